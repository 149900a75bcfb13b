package de.normerex.karma.models

import android.content.ContentValues

/**
 * A folder's link to one related record (sensor, coach, office hours, ...): a row of the link
 * tables, with the folder id in parentId and the related record's id in _id.
 */
class FolderData(val folderId: String, val id: String, val type: String, val folderName: String) : Entry() {

    override val contentValues: ContentValues get() {
        val values = ContentValues()
        values.put("parentId", folderId)
        values.put("_id", id)
        values.put("type", type)
        values.put("name", folderName)
        values.put("need_delete", false)
        return values
    }

    override fun toString(): String {
        return "folderId = $folderId id = $id type = $type name = $folderName"
    }
}
