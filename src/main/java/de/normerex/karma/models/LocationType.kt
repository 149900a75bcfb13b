/*
 * Labelled location row, with matirial marking first-aid kit rows rather than extinguishers.
 */
package de.normerex.karma.models

class LocationType(title: String, description: String, matirial: Boolean) : EmergencyItem() {
    val title: String
    val description: String
    val matirial: Boolean

    init {
        this.title = title
        this.description = description
        this.matirial = matirial

    }
}
