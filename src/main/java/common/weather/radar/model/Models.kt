/*
 * Value types for the radar map: the camera target with its fractional zoom, a marker's point and
 * drawable, the visible region's four corners and bounds, and pixel-to-coordinate conversion.
 */
package common.weather.radar.model

import android.graphics.Point
import base.geo.map.model.LatLng
import base.geo.map.model.LatLngBounds

data class CameraState(val target: LatLng, val zoom: Float)

data class MarkerOptions(val position: LatLng, val resourceId: Int)

data class VisibleRegion2(
    val bounds: LatLngBounds,
    val topRight: LatLng,
    val bottomRight: LatLng,
    val bottomLeft: LatLng,
    val topLeft: LatLng
)

interface MapProjection {
    fun fromScreenLocation(p: Point): LatLng
    fun toScreenLocation(location: LatLng): Point
}
