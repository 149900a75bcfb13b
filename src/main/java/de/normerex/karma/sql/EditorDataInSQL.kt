/*
 * Wraps the app's ContentResolver so that callers can insert, update and delete rows in tables
 * served by DBContentProvider, addressing each table by the URI that DBContentProvider.getUrl
 * builds from its name. Appending "#ConflictUpdate" to a table name, or passing
 * "Folder#Initialized", selects a different URI and so a different provider path. Deletion can be
 * two-step: the updateDeleteTrue methods set need_delete=1 on matching rows, and deleteIsTrue
 * later removes only rows carrying that flag.
 */
package de.normerex.karma.sql

import android.content.ContentValues
import android.database.sqlite.SQLiteConstraintException

import de.normerex.karma.basic.App
import de.normerex.karma.models.Entry
import de.normerex.karma.util.Log

import java.util.LinkedList

object EditorDataInSQL {
    private val TAG = EditorDataInSQL::class.java.name
    /**
     * Built once in init and shared by every marking update below, so it must not be modified by
     * callers.
     */
    private val setNeedDeleteTrue: ContentValues
    private val WHERE_PARENT_ID = "parentId=?"
    private val WHERE_RELATIONSHIPS_ID = "relationships_id=?"
    private val WHERE_DELETE_TRUE = "need_delete=1"
    private val WHERE_ID_IS_NULL = "_id IS NULL"

    init {
        setNeedDeleteTrue = ContentValues()
        setNeedDeleteTrue.put("need_delete", true)
    }

    // push() adds at the head, so the values come out in reverse order of the entries.
    private fun getContentValues(data: List<Entry>?) =
            LinkedList<ContentValues>().apply {
                // A null or empty list gives an empty array, and entries whose contentValues is
                // null are skipped; for entries a, b, c the array comes out as c, b, a.
                data?.takeIf { it.isNotEmpty() }
                        ?.forEach { entry -> entry?.contentValues?.let { push(it) } }
            }.toTypedArray()

    /**
     * Same as the List overload, including the reversed order.
     */
    private fun getContentValues(data:  Array<Entry>?) =
            LinkedList<ContentValues>().apply {
                data?.takeIf { it.isNotEmpty() }
                        ?.forEach { entry -> entry?.contentValues?.let { push(it) } }
            }.toTypedArray()

    fun insertData(table: String, data: Entry?) {
        // A null entry inserts nothing, and the URI returned by insert is discarded.
        data?.let {
            App.instance.contentResolver.insert(DBContentProvider.getUrl(table), it.contentValues)
        }
    }

    /**
     * Returns -1 without calling the provider when the list is null or empty; otherwise it returns
     * the count that bulkInsert reports.
     */
    fun bulkInsertConflictReplace(table: String, data: List<Entry>?): Int =
            data?.takeIf { it.isNotEmpty() }?.let {
                App.instance.contentResolver
                        .bulkInsert(DBContentProvider.getUrl(table), getContentValues(it))
            } ?: -1

    fun bulkInsertConflictUpdateCv(table: String, data: List<ContentValues >): Int {
        val contentResolver = App.instance.contentResolver
        // There is no empty check here, so an empty list still reaches bulkInsert.
        val url = DBContentProvider.getUrl(table+"#ConflictUpdate")
        return contentResolver.bulkInsert(url, data.toTypedArray())
    }

    fun initializedDB(): Int {
        val contentResolver = App.instance.contentResolver
        // Sends no rows; any effect comes from the provider's handling of this URI.
        val url = DBContentProvider.getUrl("Folder#Initialized")
        return contentResolver.bulkInsert(url, LinkedList<ContentValues>().toTypedArray())
    }

    /**
     * Same as bulkInsertConflictReplace except for the #ConflictUpdate URI, and it also returns -1
     * for null or empty input.
     */
    fun bulkInsertConflictUpdate(table: String, data: List<Entry>?): Int =
            data?.takeIf { it.isNotEmpty() }?.let {
                App.instance.contentResolver
                        .bulkInsert(DBContentProvider.getUrl(table + "#ConflictUpdate"), getContentValues(it))

            } ?: -1

    /**
     * Passes the ContentValues in their given order, with no reversal.
     */
    fun bulkInsertConflictReplaceContentValue(table: String, data: List<ContentValues>?): Int =
            data?.takeIf { it.isNotEmpty() }?.let {
                App.instance.contentResolver
                        .bulkInsert(DBContentProvider.getUrl(table), it.toTypedArray())
            } ?: -1

    /**
     * The array overload returns Unit, so the inserted count is lost.
     */
    fun bulkInsertConflictReplace(table: String, data: Array<Entry>?) {
        data?.takeIf { it.isNotEmpty() }?.let {
            App.instance.contentResolver
                    .bulkInsert(DBContentProvider.getUrl(table), getContentValues(it))
        }

    }

    /**
     * Unlike insertData, the entry must be non-null.
     */
    fun insertConflictReplace(table: String, data: Entry){
        App.instance.contentResolver.insert(DBContentProvider.getUrl(table), data.contentValues)
    }


    fun deleteAll(table: String) {
        // With no selection the provider is asked to delete every row; the deleted count is only
        // logged.
        Log.d(TAG, "deleteAll $table size = ${App.instance.contentResolver.delete(DBContentProvider.getUrl(table), null, null)}")
    }

    internal fun deleteInfoInTable(table: String, where: String): Int {
        return App.instance.contentResolver
                .delete(DBContentProvider.getUrl(table), where, null)
    }

    /**
     * The count is only logged, and the method returns 0 whatever was deleted.
     */
    internal fun deleteInfoInTableWhereIdNull(table: String): Int {
        Log.d(TAG, "delete $table =  " + App.instance.contentResolver
                .delete(DBContentProvider.getUrl(table), WHERE_ID_IS_NULL, null))
        return 0
    }


    fun updateDeleteTrue(table: String, parentId: String): Int {
        // A SQLiteConstraintException becomes -1, while other exceptions propagate to the caller.
        try {
            return App.instance.contentResolver.update(
                    DBContentProvider.getUrl(table),
                    setNeedDeleteTrue, WHERE_PARENT_ID,
                    arrayOf(parentId))
        } catch (c: SQLiteConstraintException) {
            Log.e("SYBD", "Update " + c.message)
            return -1
        }

    }
    fun updateDeleteTrueSensor( folderId: String): Int {
        try {
            // The table is fixed to "Sensors", and rows are matched by relationships_id instead of
            // parentId.
            return App.instance.contentResolver.update(
                    DBContentProvider.getUrl("Sensors"),
                    setNeedDeleteTrue, WHERE_RELATIONSHIPS_ID,
                    arrayOf(folderId))
        } catch (c: SQLiteConstraintException) {
            Log.e("SYBD", "Update " + c.message)
            return -1
        }

    }

    /**
     * Performs the same update as updateDeleteTrue(table, parentId).
     */
    fun updateDeleteTrueParentId(table: String, parentId: String): Int {
        try {
            return App.instance.contentResolver.update(
                    DBContentProvider.getUrl(table),
                    setNeedDeleteTrue, WHERE_PARENT_ID,
                    arrayOf(parentId))
        } catch (c: SQLiteConstraintException) {
            Log.e("SYBD", "Update " + c.message)
            return -1
        }

    }

    fun updateDeleteTrue(table: String): Int {
        try {
            // A null selection marks every row in the table.
            return App.instance.contentResolver
                    .update(DBContentProvider.getUrl(table),
                            setNeedDeleteTrue, null, null)
        } catch (c: SQLiteConstraintException) {
            Log.e("SYBD", "Update " + c.message)
            return -1
        }

    }

    fun update(table: String, cV: ContentValues, where: String): Int {
        try {
            // No selection arguments are passed, so any values must already be written into the
            // where string.
            return App.instance.contentResolver
                    .update(DBContentProvider.getUrl(table),
                             cV, where, null)
        } catch (c: SQLiteConstraintException) {
            Log.e("SYBD", "Update " + c.message)
            return -1
        }

    }

    /**
     * Удаляет записи, у которых need_delete равен 1,
     * т.е. они помечены на удаление.
     */
    fun deleteIsTrue(table: String): Int {
        // Only removes rows that an earlier updateDeleteTrue call has marked.
        return EditorDataInSQL.deleteInfoInTable(table, EditorDataInSQL.WHERE_DELETE_TRUE)
    }

    fun deleteParentId(table: String, parentId: String): Int {
        // Deletes at once by parentId, without marking rows first.
        return App.instance.contentResolver
                .delete(DBContentProvider.getUrl(table), EditorDataInSQL.WHERE_PARENT_ID, arrayOf(parentId))
    }

}
