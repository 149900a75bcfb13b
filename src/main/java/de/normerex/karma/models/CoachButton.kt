/*
 * Lists the three channels for contacting a coach.
 */
package de.normerex.karma.models

enum class CoachButton {
    phone, mail, message
}
