/*
 * Converts a colour name or enum name to StatusTyp, returning defaultValue for anything
 * unrecognised.
 */
package de.normerex.karma.models

import java.util.Locale

object StatusTypeConv {
    fun get(id: String, defaultValue: StatusTyp): StatusTyp {
        return when (id.uppercase(Locale.US)) {
            "GREEN" -> StatusTyp.good
            "RED" -> StatusTyp.alert
            "YELLOW" -> StatusTyp.warning
            else -> {
                // Falls back to the exact enum name, case-sensitive: "good" or "neutral" match,
                // while "GOOD" throws and yields defaultValue.
                try {
                    StatusTyp.valueOf(id)
                } catch (e: IllegalArgumentException) {
                    defaultValue
                }
            }
        }
    }
}
