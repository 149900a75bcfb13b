/*
 * Builds the rows for an emergency screen from stored equipment and contacts. initData() resets
 * the list, then adds all equipment rows before any contact rows, each group in input order.
 * Entries whose type matches none of the known strings are skipped. Each matching entry adds its
 * own row, while the single-item fields keep only the latest match of their kind.
 */
package de.normerex.karma.models

import android.content.Context
import de.normerex.karma.karma.R

class Emergencyv2 {

    var clinic: EmergencyItem? = null
    var doctor: EmergencyItem? = null
    /**
     * Mixed row list; initData() returns this same instance, so a caller's reference is cleared
     * and refilled by the next call.
     */
    var datalist = ArrayList<Any>()
    var firstAidFireExtinguishers: EmergencyItem? = null
    var firstAidMaterialLocation: EmergencyItem?= null
    var firstAidRoom: String? = null
    var firstAiders = ArrayList<FirstAider>()

    /**
     * Either list may be null or empty; that group then adds no rows.
     */
    fun initData(context: Context, folderEmergencyContact: List<FolderEmergencyContact>?, folderEmergencyEquipment: List<FolderEmergencyEquipment>?): List<Any> {
        datalist.clear()
        firstAiders.clear()
        if (folderEmergencyEquipment != null && folderEmergencyEquipment.size > 0) {
            for (equipment in folderEmergencyEquipment) {
                if(equipment.type == "first_aid_kit"){
                    // The flag is true for first-aid kit rows and false for extinguisher rows, so
                    // a row's kind can be told apart.
                    firstAidMaterialLocation = LocationType(context.getString(R.string.first_aid_kit), equipment.location, true)
                    datalist.add(firstAidMaterialLocation!!)
                }
                if(equipment.type == "extinguisher"){
                    firstAidFireExtinguishers = LocationType(context.getString(R.string.extinguisher), equipment.location, false)
                    datalist.add(firstAidFireExtinguishers!!)
                }
            }
        }
        if (folderEmergencyContact != null && folderEmergencyContact.size > 0) {
            for (item in folderEmergencyContact) {
                if (item.type == "first_aider") {
                    val firstAider = FirstAider(item)
                    firstAiders.add(firstAider)
                    // Each first aider gets its own row: a one-entry list, as the adapter shows a
                    // row's first entry.
                    datalist.add(arrayListOf(firstAider))
                }
                if (item.type == "doctor") {
                    doctor = Doctor(item)
                    datalist.add(doctor!!)
                }
                if (item.type == "clinic") {
                    clinic = Clinic(item)
                    datalist.add(clinic!!)
                }
            }
        }
        return datalist
    }
}
