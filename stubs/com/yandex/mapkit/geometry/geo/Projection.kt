/*
 * Stand-in for the Yandex MapKit, a map renderer that no registry here serves: only the members
 * that the app calls.
 */
package com.yandex.mapkit.geometry.geo

import com.yandex.mapkit.geometry.Point
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sinh

/**
 * Web Mercator: a point's place on the world, in pixels of 256-pixel tiles at a zoom.
 */
class Projection {
    private fun worldSize(zoom: Float) = 256.0 * 2.0.pow(zoom.toDouble())

    fun toPixels(point: Point, zoom: Float): DoubleArray {
        val size = worldSize(zoom)
        val sinLatitude = sin(Math.toRadians(point.latitude))
        val x = (point.longitude + 180) / 360 * size
        val y = (0.5 - ln((1 + sinLatitude) / (1 - sinLatitude)) / (4 * PI)) * size
        return doubleArrayOf(x, y)
    }

    fun toPoint(x: Double, y: Double, zoom: Float): Point {
        val size = worldSize(zoom)
        return Point(Math.toDegrees(atan(sinh(PI - 2 * PI * y / size))), x / size * 360 - 180)
    }
}

object Projections {
    fun createWgs84Mercator() = Projection()
}
