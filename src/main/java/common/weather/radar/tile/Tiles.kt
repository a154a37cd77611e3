/*
 * TileOverlayOptions pairs a TileSource, which gives bytes by x, y and zoom z, with a url and a
 * starting visibility. TileOverlay is the handle of an added overlay.
 */
package common.weather.radar.tile

interface TileOverlay {
    val isVisible: Boolean
    fun clearTileCache()
    fun setVisible(visible: Boolean)
    fun remove()
}

/**
 * Gives a tile's bytes, or null when it has none.
 */
fun interface TileSource {
    fun getTile(x: Int, y: Int, z: Int): ByteArray?
}

class TileOverlayOptions(val tileSource: TileSource, val url: String, val visible: Boolean)
