/*
 * Describes the map the radar screen drives: making its view in a container, loading it, moving
 * the camera, adding markers and tile overlays, zoom limits and lifecycle. The tests call
 * createMapFragment before loadMapAsync, and onMapReady holds true once the map can take calls.
 */
package common.weather.radar

import common.lib.core.event.Listener
import common.lib.core.event.ObservableValue
import base.geo.map.model.LatLng
import common.weather.radar.model.CameraState
import common.weather.radar.model.MarkerOptions
import common.weather.radar.model.VisibleRegion2
import common.weather.radar.tile.TileOverlay
import common.weather.radar.tile.TileOverlayOptions

/**
 * A map that the radar screen drives, whatever the map service under it.
 */
interface YoMap {
    val supportsSettingMinMaxZoom: Boolean
    val onMapReady: ObservableValue<Boolean>
    val isMapServiceAvailable: Boolean
    val applyTransparencyToTiles: Boolean
    val visibleRegion: VisibleRegion2
    val uISettings: IUISettings

    fun createMapFragment(mapContainerId: Int)
    fun loadMapAsync()
    fun loadStyle(styleId: Int)
    fun showErrorDialog()
    fun setOnCameraChangeListener(onCameraChange: Listener<CameraState>?)
    /**
     * The zoom is a whole level here, while CameraState reports it as a Float.
     */
    fun moveCamera(target: LatLng, zoom: Int)
    fun getCameraPosition(): CameraState
    fun addMarkerFromResource(markerOptions: MarkerOptions)
    /**
     * The returned handle is how the overlay is later shown, hidden, cleared or removed.
     */
    fun addTileOverlay(tileOverlayOptions: TileOverlayOptions): TileOverlay
    /**
     * Callers can check supportsSettingMinMaxZoom before relying on these setters.
     */
    fun setMaxZoom(value: Int)
    fun getMaxZoom(): Int
    fun setMinZoom(value: Int)
    fun getMinZoom(): Int
    fun onStart()
    fun onStop()
    fun dispose()
}
