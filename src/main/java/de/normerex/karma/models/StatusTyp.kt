/*
 * Status levels; good, warning and alert correspond to the green, yellow and red status strings.
 */
package de.normerex.karma.models

enum class StatusTyp {
    good,
    warning,
    alert,
    neutral
}
