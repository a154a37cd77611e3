/*
 * Stand-in for the Yandex MapKit, a map renderer that no registry here serves: only the members
 * that the app calls.
 */
package com.yandex.mapkit.mapview

import android.content.Context
import android.widget.FrameLayout
import com.yandex.mapkit.ScreenPoint
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.Map

class MapView(context: Context) : FrameLayout(context) {
    val map = Map(this)

    fun onStart() {}

    fun onStop() {}

    fun screenToWorld(point: ScreenPoint) = map.screenToWorld(point)

    fun worldToScreen(point: Point) = map.worldToScreen(point)
}
