/*
 * Adapts the Yandex MapKit map to the YoMap interface used by the weather radar code, translating
 * camera, marker, projection, visible-region, zoom and tile-overlay calls into MapKit calls.
 * createMapFragment must run first: it initializes MapKit, builds the MapView, attaches it to the
 * given container and assigns the lateinit map and mapView that most other members read.
 * loadMapAsync then marks the adapter initialized and publishes readiness through onMapReady on
 * the main dispatcher. Each tile overlay wraps the radar tile source in a MapKit TileProvider
 * whose loads wait on the main scope, and all overlays share the companion's layerVersion.
 */
package yo.host.map

import android.app.Activity
import android.view.ViewGroup
import android.widget.Toast
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.RawTile
import com.yandex.mapkit.TileId
import com.yandex.mapkit.Version
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.geometry.geo.Projection
import com.yandex.mapkit.geometry.geo.Projections
import com.yandex.mapkit.layers.Layer
import com.yandex.mapkit.layers.LayerOptions
import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.Map
import com.yandex.mapkit.map.MapObjectCollection
import com.yandex.mapkit.mapview.MapView
import com.yandex.mapkit.resource_url_provider.DefaultUrlProvider
import com.yandex.mapkit.tiles.TileProvider
import com.yandex.runtime.image.ImageProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import base.geo.map.model.LatLng
import common.lib.core.AppConfig
import common.lib.core.Reporter
import common.lib.core.event.Listener
import common.lib.core.event.ObservableValue
import common.lib.locale.Localizer
import common.weather.radar.YoMap
import common.weather.radar.IUISettings
import common.weather.radar.model.CameraState
import common.weather.radar.model.MapProjection
import common.weather.radar.model.MarkerOptions
import common.weather.radar.model.VisibleRegion2
import common.weather.radar.tile.TileOverlay
import common.weather.radar.tile.TileOverlayOptions
import common.weather.radar.log.Log
import yo.host.map.YoYandexMapKt.toPoint
import yo.host.map.YoYandexMapKt.toScreenPoint
import yo.host.map.YoYandexMapKt.toYaLatLng
import yo.host.map.YoYandexMapKt.toYoBounds
import yo.host.map.YoYandexMapKt.toYoLatLng

class YoYandexMap(private val activity: Activity) : YoMap {
    /**
     * setMinZoom and setMaxZoom only store values that the getters return; they never constrain
     * the MapKit map, which this flag reports.
     */
    override val supportsSettingMinMaxZoom: Boolean = false

    /**
     * At most one MapKit camera listener stays attached: both branches detach the previously
     * stored one before anything else happens.
     */
    override fun setOnCameraChangeListener(onCameraChange: Listener<CameraState>?) {
        if (onCameraChange == null) {
            cameraListener?.let { map.removeCameraListener(it) }
        } else {
            // The listener is kept in a field so the null branch, dispose and the next call can
            // remove this exact instance.
            cameraListener?.let { map.removeCameraListener(it) }
            // Fires on every camera update, including intermediate ones, because the finished flag
            // is not checked; only target and zoom reach the CameraState.
            val cameraListener = CameraListener { map, position, cameraUpdateSource, finished ->
                val yoTarget = toYoLatLng(position.target)
                onCameraChange.onEvent(CameraState(yoTarget, position.zoom))
            }
            map.addCameraListener(cameraListener)
            this.cameraListener = cameraListener
        }
    }

    override fun addMarkerFromResource(markerOptions: MarkerOptions) {
        // Each call replaces mapObjects with a new child collection, so the field only refers to
        // the latest marker's collection while earlier ones stay on the map.
        mapObjects = map.mapObjects.addCollection()
        val marker = mapObjects.addPlacemark(toYaLatLng(markerOptions.position))

        marker.setIcon(
            ImageProvider.fromResource(
                activity, markerOptions.resourceId
            )
        )
        marker.opacity = 0.9f
    }

    override fun loadMapAsync() {
        initialized = true
        // Launching on Dispatchers.Main means onMapReady observers are notified on a later
        // main-thread turn, not inside this call.
        mainThreadScope.launch {
            onMapReady.set(true)
        }

    }

    /**
     * MapKit styles are not applied; the call is a no-op.
     */
    override fun loadStyle(styleId: Int) {
    }

    private lateinit var map: Map

    /**
     * Set by loadMapAsync; dispose touches map only when this is true, since map is lateinit.
     */
    private var initialized = false
    /**
     * Shared by readiness notification and tile building, so both run on the Android main thread.
     */
    internal val mainThreadScope = CoroutineScope(Dispatchers.Main)
    private var cameraListener: CameraListener? = null
    private lateinit var mapView: MapView
    /**
     * Reading this before the first addMarkerFromResource throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mapObjects: MapObjectCollection

    override val onMapReady = ObservableValue<Boolean>()

    override val isMapServiceAvailable: Boolean
        get() = true


    /**
     * Since isMapServiceAvailable always returns true, reaching this shows a generic localized
     * error toast and reports the call.
     */
    override fun showErrorDialog() {
        Toast.makeText(activity, Localizer.localize("Error"), Toast.LENGTH_LONG).show()
        Reporter.logger.report("YandexMapKit should not call this method")
    }

    override val applyTransparencyToTiles: Boolean
        get() = true

    override fun addTileOverlay(tileOverlayOptions: TileOverlayOptions): TileOverlay {
        val tileProvider: TileProvider = object : TileProvider {
            // MapKit calls this off the main thread for each tile it needs, blocking that thread
            // until the tile is built.
            override fun load(tileId: TileId, version: Version, cacheId: String): RawTile {
                Log.log("YoRadar::YoYandexMap", "getTile: ${tileId.x},${tileId.y} zoom=${tileId.z}")

                // The tile is built on the main scope while the loader thread waits for it.
                return runBlocking  {
                    // The source is queried on the main thread; a null tile becomes an empty tile.
                    mainThreadScope.async {
                        // Every tile carries the shared layerVersion, which must match the version
                        // passed to invalidate for MapKit to accept it.
                        val images =
                            RawTile(
                                Version(
                                    layerVersion
                                ), "", RawTile.State.OK, tileOverlayOptions.tileSource.getTile(
                                    tileId.x, tileId.y, tileId.z
                                ) ?: ByteArray(0)
                            )

                        images
                    }.await()
                }
            }

        }

        // This is one lazily created LayerOptions reused by every overlay, so setting active here
        // mutates the options all layers were given.
        val layerOptions = layerOptions
        layerOptions.active = tileOverlayOptions.visible
        // The overlay URL serves as the layer id; tiles are declared PNG and placed with the WGS84
        // Mercator projection.
        val yandexLayer: Layer = map.addLayer(
            tileOverlayOptions.url, "image/png",
            layerOptions, tileProvider, resourceUrlProvider, projection
        )
        // Invalidating a visible layer starts tile loading right away; hidden layers wait until
        // setVisible clears and invalidates them.
        if (tileOverlayOptions.visible) {
            yandexLayer.invalidate(layerVersion)
        }


        val tileOverlay = object : TileOverlay {

            var visibilityFlag: Boolean = false
            override val isVisible: Boolean
                get() = visibilityFlag

            override fun clearTileCache() {
                yandexLayer.clear()
                yandexLayer.invalidate(layerVersion)
            }

            // resetRequested makes the clear and reload happen at most once: an overlay created
            // hidden starts with false, so its first setVisible(true) activates and reloads the
            // layer, and later toggles only activate or deactivate it; one created visible starts
            // true and never reloads here.
            override fun setVisible(visible: Boolean) {
                visibilityFlag = visible
                yandexLayer.activate(visible)
                if (!resetRequested) {
                    resetRequested = true
                    clearTileCache()
                }
            }

            override fun remove() {
                yandexLayer.remove()
            }

            var tileProvider: TileProvider? = null
            var tileLayer: Layer? = null
            var resetRequested: Boolean = false
        }

        tileOverlay.visibilityFlag = tileOverlayOptions.visible
        tileOverlay.tileProvider = tileProvider
        tileOverlay.tileLayer = yandexLayer
        // Mirrors the initial invalidate above, so a visible overlay is not cleared again on its
        // first setVisible.
        tileOverlay.resetRequested = tileOverlayOptions.visible

        return tileOverlay
    }

    /**
     * Forwards lifecycle to both the view and MapKit; requires createMapFragment to have assigned
     * mapView.
     */
    override fun onStart() {
        mapView.onStart()
        MapKitFactory.getInstance().onStart()
    }

    override fun onStop() {
        mapView.onStop()
        MapKitFactory.getInstance().onStop()
    }


    override fun createMapFragment(mapContainerId: Int) {
        // MapKit requires the API key to be set before initialize.
        MapKitFactory.setApiKey("YOUR_YANDEX_MAPKIT_API_KEY")
        MapKitFactory.initialize(activity);
        mapView = MapView(activity)
        val frameLayout = activity.findViewById<ViewGroup>(mapContainerId)
        frameLayout.addView(mapView)
        map = mapView.map
        // MapKit's debug info overlay follows the app's debug configuration.
        map.isDebugInfoEnabled = AppConfig.debug
    }

    override fun dispose() {
        if (initialized) {
            cameraListener?.let { map.removeCameraListener(it) }
            cameraListener = null
        }
    }

    override fun moveCamera(target: LatLng, zoom: Int) {
        val yaLatLng = Point(target.latitude, target.longitude)
        // The integer zoom becomes a float, azimuth and tilt are reset to 0, and the move is
        // applied without animation.
        map.move(CameraPosition(yaLatLng, zoom.toFloat(), 0F, 0F))
    }

    override fun getCameraPosition(): CameraState {
        val ya = map.cameraPosition
        val yoLatLng = toYoLatLng(ya.target)
        return CameraState(yoLatLng, ya.zoom)
    }

    /**
     * Conversions go through mapView, so they reflect the view's current camera and size at call
     * time.
     */
    fun getMapProjection(): MapProjection {
        return object : MapProjection {
            override fun fromScreenLocation(p: android.graphics.Point): LatLng =
                toYoLatLng(mapView.screenToWorld(toScreenPoint(p)))

            override fun toScreenLocation(location: LatLng): android.graphics.Point =
                toPoint(mapView.worldToScreen(toYaLatLng(location)))
        }
    }


    override fun setMaxZoom(value: Int) {
        _maxZoom = value
    }

    /**
     * -1 means no value was stored; then the map's float limit is truncated, so a map maxZoom of
     * 19.5 returns 19.
     */
    override fun getMaxZoom(): Int {
        return if (_maxZoom == -1)
            (map.maxZoom).toInt()
        else
            _maxZoom

    }


    override fun setMinZoom(value: Int) {
        _minZoom = value
    }

    override fun getMinZoom(): Int {
        return if (_minZoom == -1)
            (map.minZoom).toInt()
        else
            _minZoom
    }

    /**
     * -1 marks an unset limit for the zoom getters.
     */
    private var _minZoom: Int = -1
    private var _maxZoom: Int = -1

    override val visibleRegion: VisibleRegion2
        get() {
            // The bounds are derived from the whole MapKit region, and the four corners are
            // converted one by one in the order VisibleRegion2 expects.
            val yaVisibleRegion = map.visibleRegion
            val yoVisibleRegion = VisibleRegion2(
                toYoBounds(yaVisibleRegion),
                toYoLatLng(yaVisibleRegion.topRight),
                toYoLatLng(yaVisibleRegion.bottomRight),
                toYoLatLng(yaVisibleRegion.bottomLeft),
                toYoLatLng(yaVisibleRegion.topLeft)
            )
            return yoVisibleRegion
        }


    /**
     * Created on first access, which needs map to be assigned already; rotation reads and writes
     * go straight to the map.
     */
    override val uISettings: IUISettings by lazy {
        object : IUISettings {
            override var rotateGesturesEnabled: Boolean
                get() = map.isRotateGesturesEnabled
                set(value) {
                    map.isRotateGesturesEnabled = value
                }

            /**
             * Zoom controls always report false and the setter discards its value.
             */
            override var zoomControlsEnabled: Boolean
                get() = false
                set(value) {
                    //ignore
                }
        }
    }

    private val layerOptions: LayerOptions by lazy { LayerOptions() }


    private val projection: Projection by lazy { Projections.createWgs84Mercator() }

    private val resourceUrlProvider: DefaultUrlProvider by lazy { DefaultUrlProvider() }


    companion object {
        /**
         * Its setter is private and nothing in this class reassigns it, so every tile and
         * invalidate uses this same version string.
         */
        var layerVersion = "0.0.0"
            private set
    }
}
