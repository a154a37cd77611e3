/*
 * Stand-in for the Yandex MapKit, a map renderer that no registry here serves: only the members
 * that the app calls.
 */
package com.yandex.runtime.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

class ImageProvider private constructor(val image: Bitmap) {
    companion object {
        @JvmStatic
        fun fromResource(context: Context, resourceId: Int) =
            ImageProvider(BitmapFactory.decodeResource(context.resources, resourceId))
    }
}
