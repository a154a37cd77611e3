/*
 * Stand-in for the Yandex MapKit, a map renderer that no registry here serves: only the members
 * that the app calls.
 */
package com.yandex.mapkit

import android.content.Context

class MapKitFactory private constructor() {
    fun onStart() {}

    fun onStop() {}

    companion object {
        private val instance = MapKitFactory()
        private var apiKey: String? = null

        @JvmStatic
        fun setApiKey(apiKey: String) {
            this.apiKey = apiKey
        }

        @JvmStatic
        fun initialize(context: Context) {
            checkNotNull(apiKey) { "setApiKey must be called before initialize" }
        }

        @JvmStatic
        fun getInstance() = instance
    }
}

class Version(val value: String)

data class TileId(val x: Int, val y: Int, val z: Int)

class RawTile(val version: Version, val etag: String, val state: State, val rawData: ByteArray) {
    enum class State { OK }
}

class ScreenPoint(val x: Float, val y: Float)
