/*
 * Marker interface that extends AdListener2 and adds no members of its own.
 */
package app.ad.adapter

import app.ads.AdListener2

interface AdViewListener : AdListener2 {

}
