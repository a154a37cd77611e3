/*
 * Stand-in for the Yandex MapKit, a map renderer that no registry here serves: only the members
 * that the app calls.
 */
package com.yandex.mapkit.tiles

import com.yandex.mapkit.RawTile
import com.yandex.mapkit.TileId
import com.yandex.mapkit.Version

interface TileProvider {
    fun load(tileId: TileId, version: Version, cacheId: String): RawTile
}
