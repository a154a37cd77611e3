/*
 * Kotlin entry points over the base layer. AppConfig.debug reads Debug.enabled on each access, and
 * Reporter logs reports at error level.
 */
package common.lib.core

import base.core.Logger
import base.core.common.Debug

object AppConfig {
    val debug: Boolean
        get() = Debug.enabled
}

object Reporter {
    val logger = ReportLogger()

    class ReportLogger {
        fun report(message: String) = Logger.severe(message)
    }
}
