/*
 * Pairs a Bitmap with an optional parameter of any type.
 */
package payload

import android.graphics.Bitmap

class BitmapPayload(val data: Bitmap, val param: Any?)
