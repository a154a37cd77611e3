/*
 * Radar code's debug logging, passed to Logger.debug with the caller's tag.
 */
package common.weather.radar.log

import base.core.Logger

object Log {
    fun log(tag: String, message: String) = Logger.debug(tag, message)
}
