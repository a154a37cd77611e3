/*
 * Stand-in for the Yandex MapKit, a map renderer that no registry here serves: only the members
 * that the app calls. A layer loads the tiles in view through its TileProvider on a
 * loader thread, never the main thread, and keeps them until clear.
 */
package com.yandex.mapkit.layers

import android.util.Log
import com.yandex.mapkit.TileId
import com.yandex.mapkit.RawTile
import com.yandex.mapkit.Version
import com.yandex.mapkit.geometry.geo.Projection
import com.yandex.mapkit.map.Map
import com.yandex.mapkit.tiles.TileProvider
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.Future

class LayerOptions {
    var active = true
}

class Layer(
    private val map: Map,
    private val tileProvider: TileProvider,
    private val projection: Projection,
    var active: Boolean
) {
    val tiles = ConcurrentHashMap<TileId, RawTile>()
    private val loader = Executors.newSingleThreadExecutor()
    private var loading: Future<*>? = null

    val isLoading: Boolean
        get() = loading?.isDone == false

    fun invalidate(version: String) {
        val zoom = map.cameraPosition.zoom.toInt()
        val region = map.visibleRegion
        val topLeft = projection.toPixels(region.topLeft, zoom.toFloat())
        val bottomRight = projection.toPixels(region.bottomRight, zoom.toFloat())
        val last = (1 shl zoom) - 1
        val ids = ((topLeft[0] / 256).toInt().coerceIn(0, last)..(bottomRight[0] / 256).toInt().coerceIn(0, last)).flatMap { x ->
            ((topLeft[1] / 256).toInt().coerceIn(0, last)..(bottomRight[1] / 256).toInt().coerceIn(0, last)).map { y ->
                TileId(x, y, zoom)
            }
        }
        loading = loader.submit {
            for (id in ids) {
                try {
                    tiles[id] = tileProvider.load(id, Version(version), "")
                } catch (e: Exception) {
                    Log.w("MapKit", "Tile $id failed to load", e)
                }
            }
        }
    }

    fun clear() = tiles.clear()

    fun activate(active: Boolean) {
        this.active = active
    }

    fun remove() {
        map.layers.remove(this)
        loader.shutdown()
    }
}
