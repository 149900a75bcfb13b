/*
 * Holds one emergency equipment record, whose type and location give a screen row.
 */
package de.normerex.karma.models

import android.content.ContentValues

class FolderEmergencyEquipment(val id: String, val folderId: String, val type: String, val location: String) : Entry() {

    /**
     * folderId is stored as parentId, and need_delete is always false.
     */
    override val contentValues: ContentValues get() {
        val values = ContentValues()
        values.put("_id", id)
        values.put("type", type)
        values.put("parentId", folderId)
        values.put("location", location)
        values.put("need_delete", false)
        return values
    }

    override fun toString(): String {
        return "id = $id folderId = $folderId type = $type location = $location "
    }
}
