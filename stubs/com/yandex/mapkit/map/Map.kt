/*
 * Stand-in for the Yandex MapKit, a map renderer that no registry here serves: only the members
 * that the app calls. The map keeps its camera and tells its camera listeners of each
 * move; what is in view follows from the camera and the view's size.
 */
package com.yandex.mapkit.map

import com.yandex.mapkit.ScreenPoint
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.geometry.geo.Projection
import com.yandex.mapkit.geometry.geo.Projections
import com.yandex.mapkit.layers.Layer
import com.yandex.mapkit.layers.LayerOptions
import com.yandex.mapkit.mapview.MapView
import com.yandex.mapkit.resource_url_provider.DefaultUrlProvider
import com.yandex.mapkit.tiles.TileProvider
import com.yandex.runtime.image.ImageProvider

/**
 * Keeps the camera, layers and placemarks as plain state and draws nothing, unlike MapKit. This
 * enum has only APPLICATION, while MapKit also reports GESTURES for moves the user makes.
 */
enum class CameraUpdateReason { APPLICATION }

class CameraPosition(val target: Point, val zoom: Float, val azimuth: Float, val tilt: Float)

fun interface CameraListener {
    fun onCameraPositionChanged(map: Map, position: CameraPosition, reason: CameraUpdateReason, finished: Boolean)
}

class VisibleRegion(val topLeft: Point, val topRight: Point, val bottomLeft: Point, val bottomRight: Point)

class PlacemarkMapObject(val point: Point) {
    var image: ImageProvider? = null
        private set
    var opacity = 1f

    fun setIcon(image: ImageProvider) {
        this.image = image
    }
}

class MapObjectCollection {
    val children = mutableListOf<Any>()

    fun addCollection() = MapObjectCollection().also { children.add(it) }

    fun addPlacemark(point: Point) = PlacemarkMapObject(point).also { children.add(it) }
}

class Map(private val view: MapView) {
    private val projection = Projections.createWgs84Mercator()
    private val cameraListeners = mutableListOf<CameraListener>()
    val layers = mutableListOf<Layer>()
    val mapObjects = MapObjectCollection()
    val minZoom = 0f
    val maxZoom = 20.5f
    var isRotateGesturesEnabled = true
    var isDebugInfoEnabled = false
    var cameraPosition = CameraPosition(Point(0.0, 0.0), 0f, 0f, 0f)
        private set

    val visibleRegion: VisibleRegion
        get() = VisibleRegion(
            screenToWorld(ScreenPoint(0f, 0f)), screenToWorld(ScreenPoint(view.width.toFloat(), 0f)),
            screenToWorld(ScreenPoint(0f, view.height.toFloat())),
            screenToWorld(ScreenPoint(view.width.toFloat(), view.height.toFloat()))
        )

    fun addCameraListener(listener: CameraListener) {
        cameraListeners.add(listener)
    }

    fun removeCameraListener(listener: CameraListener) {
        cameraListeners.remove(listener)
    }

    fun move(position: CameraPosition) {
        cameraPosition = position
        cameraListeners.toList().forEach { it.onCameraPositionChanged(this, position, CameraUpdateReason.APPLICATION, true) }
    }

    /**
     * This stub ignores the layer id, content type and URL provider, whereas MapKit uses them to
     * name and fetch the layer.
     */
    fun addLayer(
        layerId: String, contentType: String, options: LayerOptions, tileProvider: TileProvider,
        urlProvider: DefaultUrlProvider, projection: Projection
    ) = Layer(this, tileProvider, projection, options.active).also { layers.add(it) }

    fun screenToWorld(point: ScreenPoint): Point {
        val center = projection.toPixels(cameraPosition.target, cameraPosition.zoom)
        return projection.toPoint(
            center[0] + point.x - view.width / 2.0, center[1] + point.y - view.height / 2.0, cameraPosition.zoom
        )
    }

    fun worldToScreen(point: Point): ScreenPoint {
        val center = projection.toPixels(cameraPosition.target, cameraPosition.zoom)
        val pixels = projection.toPixels(point, cameraPosition.zoom)
        return ScreenPoint(
            (pixels[0] - center[0] + view.width / 2.0).toFloat(), (pixels[1] - center[1] + view.height / 2.0).toFloat()
        )
    }
}
