/*
 * Extends AdCallbackBase with a ViewGroup that every implementer must expose as adContainer.
 */
package app.ad.adapter

import android.view.ViewGroup
import app.ads.AdCallbackBase

interface AdSetting : AdCallbackBase {

    val adContainer: ViewGroup

}
