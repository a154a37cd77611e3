/*
 * A Kotlin front for Localization.get that returns each key's display text.
 */
package common.lib.locale

import base.core.i18n.Localization

object Localizer {
    fun localize(key: String): String = Localization.get(key)
}
