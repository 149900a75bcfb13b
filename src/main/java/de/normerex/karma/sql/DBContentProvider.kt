/*
 * Exposes the app's tables through a content provider whose Uri encodes the table and the
 * operation. Every call goes on to SYBD with a table name read from the Uri path. The companion
 * builds three kinds of Uri: a plain table, a table with a '#' row limit, or two tables joined by
 * _JOIN_ with an ON clause. Fragments such as #ConflictIgnore pick the bulk insert variant.
 * getTableName and getNumberOfRows parse these formats back, so the builders and the parsers must
 * change together.
 */
package de.normerex.karma.sql

import android.annotation.SuppressLint
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

class DBContentProvider : ContentProvider() {
    private val LEFT_JOIN = " LEFT JOIN "
    private lateinit var sybd: SYBD

    /**
     * Returns false when no context is available and leaves sybd unset. Any later call then throws
     * UninitializedPropertyAccessException when it reaches sybd.
     */
    override fun onCreate(): Boolean {
        val context = context
        return if (context != null) {
            sybd = SYBD(context)
            true
        } else {
            false
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return sybd.insert(uri, getTableName(uri), values)
    }

    @SuppressLint("Recycle")
    override fun query(uri: Uri,
                       projection: Array<String>?,
                       selection: String?,
                       selectionArgs: Array<String>?,
                       sortOrder: String?): Cursor? {
        val urlStr = uri.toString()
        return if (urlStr.contains(HASH)) {
            sybd.query(uri, getTableName(uri), projection, selection, selectionArgs, sortOrder, getNumberOfRows(uri))
        } else {
            sybd.query(uri, getTableName(uri), projection, selection, selectionArgs, sortOrder)
        }
    }


    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return sybd.update(uri, getTableName(uri), values, selection, selectionArgs)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return sybd.delete(uri, getTableName(uri), selection, selectionArgs)
    }

    override fun getType(uri: Uri): String {
        return ""
    }

    override fun bulkInsert(uri: Uri, values: Array<ContentValues>): Int {
        // A Uri with none of the three fragments goes to the plain bulk insert. An #Initialized
        // Uri inserts nothing and returns -1.
        return when {
            uri.toString().contains(CONFLICT_IGNORE) -> {
                sybd.bulkInsertConflictIgnore(uri, getTableName(uri), values)
            }
            uri.toString().contains(CONFLICT_UPDATE) -> {
                sybd.bulkInsertConflictUpdate(uri, getTableName(uri), values)
            }
            uri.toString().contains(INITIALIZED) -> {
                -1
            }
            else -> {
                sybd.bulkInsert(uri, getTableName(uri), values)
            }
        }
    }


    // Strips a '#' suffix from the path and turns a join path into a LEFT JOIN clause
    private fun getTableName(uri: Uri?): String? {
        var tableName: String?
        val path = uri?.lastPathSegment
        if (path != null) {
            tableName = path
            if (path.contains(HASH)) {
                tableName = path.substring(0, path.indexOf(HASH) - 1)
            }
            // Example: the path "sensor_JOIN_event ON (sensor.id = event.sensorId) " becomes
            // "sensor LEFT JOIN event ON (sensor.id = event.sensorId) ", which SYBD receives as
            // the table expression.
            return if (path.contains(JOIN)) {
                path.replace(JOIN, LEFT_JOIN)
            } else tableName
        }
        return null
    }

    // Row limit is the number after '#'
    private fun getNumberOfRows(uri: Uri): String {
        var numberOfRows = ""
        try {
            numberOfRows = uri.toString().substring(uri.toString().indexOf(HASH) + 1, uri.toString().length)
            val integer = numberOfRows.toInt()
            numberOfRows = integer.toString()
        } catch (ignored: ClassCastException) {
        }
        return numberOfRows
    }

    companion object {
        private const val AUTHORITY = "de.normerex.karma.karma"
        private const val AUTHORITY_CONTENT = "content://$AUTHORITY/%s"
        const val JOIN = "_JOIN_"
        /**
         * The two tables are joined by JOIN and followed by the ON condition. Because of this
         * layout, the whole join lands in the Uri's last path segment.
         */
        private const val AUTHORITY_CONTENT_JOIN = "content://" + AUTHORITY + "/" + "%s" + JOIN + "%s ON (%s = %s) "
        private const val AUTHORITY_CONTENT_ROW_LIMIT = "content://$AUTHORITY/%s#%s"

        fun getUrl(tableName: String): Uri {
            val urlString = String.format(AUTHORITY_CONTENT, tableName)
            return Uri.parse(urlString)
        }

        fun getUrlRowsLimit(tableName: String, limitTo: Int): Uri {
            val urlString = String.format(AUTHORITY_CONTENT_ROW_LIMIT, tableName, limitTo)
            return Uri.parse(urlString)
        }

        fun getUrl(tableName: String, tableName2: String, keyFullName: String, key2FullName: String): Uri {
            val urlString = String.format(AUTHORITY_CONTENT_JOIN, tableName, tableName2, keyFullName, key2FullName)
            return Uri.parse(urlString)
        }

        /**
         * Format for a table-qualified column. For example, "sensor" and "id" give "sensor.id".
         */
        const val TABLE_LINK_ON = "%s.%s"
        const val HASH = "#"
        const val CONFLICT_IGNORE = "#ConflictIgnore"
        const val CONFLICT_UPDATE = "#ConflictUpdate"
        private const val CONFLICT_DO_UPDATE = "#ConflictDoUpdate"
        const val INITIALIZED = "#Initialized"
    }
}
