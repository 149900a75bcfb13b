/*
 * Wraps one SQLiteData instance and two handles taken from it: a writable handle for inserts,
 * updates, deletes and batch writes, and a readable handle for queries. The constructor opens both
 * handles and requests write-ahead logging. closeConnect closes and clears them, and openConnect
 * must run before further use. Each write method checks the writable handle and returns -1 or null
 * when it is missing, while query passes the readable handle on unchecked. Writes call
 * notifyChange on the given Uri and queries register their cursor on it, so observers of that Uri
 * reload. The batch methods lock on the writable handle and run the whole array in one
 * transaction.
 */
package de.normerex.karma.sql

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteQueryBuilder
import android.net.Uri
import java.util.concurrent.TimeUnit

class SYBD(context: Context) {
    /**
     * Passed as nullColumnHack to every insertWithOnConflict call here. It is never assigned, so
     * it stays null.
     */
    private var NULL_COLUMN_HACK: String? = null
    private var db: SQLiteData? = null
    private var dbWritable: SQLiteDatabase? = null
    private var dbReadable: SQLiteDatabase? = null
    private lateinit var context: Context
    /**
     * Milliseconds that openWritable sleeps between failed attempts.
     */
    private val TIME_OUT = 200
    /**
     * Attempts to open the writable handle before giving up, with TIME_OUT between them.
     */
    private val OPEN_ATTEMPTS = 10

    init {
        this.context = context

        this.db = SQLiteData (context)

        if (this.db != null) {
            // Both handles come from the same SQLiteData instance, and closeConnect closes them
            // separately.
            this.dbWritable = this.db!!.writableDatabase
            this.dbReadable = this.db!!.readableDatabase

            if (this.dbWritable != null) {
                // Asks SQLite for write-ahead logging on this connection. The returned cursor is
                // only closed and never read.
                val c = this.dbWritable!!.rawQuery("PRAGMA journal_mode = WAL;", null)
                c?.close()
            }
        }
    }

    /**
     * Rebuilds only what is missing or closed. After closeConnect all three fields are null, so a
     * new SQLiteData is made and both handles are fetched again, while a handle that is still open
     * is kept. Synchronized on this object, like openWritable and closeConnect.
     */
    @Synchronized
    fun openConnect(context: Context) { // Try to get connect from DB
        if (this.db == null) {
            this.db = SQLiteData (context)
        }

        if ((this.db != null && this.dbWritable == null) || !dbWritable!!.isOpen) {
            this.openWritable(context)
        }

        if ((this.db != null && this.dbReadable == null) || !dbReadable!!.isOpen) {
            this.dbReadable = this.db!!.readableDatabase
        }
    }

    /**
     * Retries recursively on SQLiteException with attempt counting from 1. With TIME_OUT 200 and
     * OPEN_ATTEMPTS 10 there are at most 9 sleeps, 1800 ms in all, before it returns and leaves
     * dbWritable as it was.
     */
    @Synchronized
    private fun openWritable(context: Context, attempt: Int = 1) {

        try {
            if (this.db != null) this.dbWritable =
                this.db!!.writableDatabase else {
                this.db = SQLiteData (context)
                this.dbWritable = this.db!!.writableDatabase
            }
        } catch (ex: SQLiteException) {
            ex.printStackTrace()
            // database may be locked: wait a moment and try again, OPEN_ATTEMPTS attempts in all
            if (attempt >= OPEN_ATTEMPTS) return
            try {
                TimeUnit.MILLISECONDS.sleep(TIME_OUT.toLong())
                openWritable(context, attempt + 1)
            } catch (e: InterruptedException) {
                // An interrupt during the sleep ends the retries at once, with no further attempt.
                e.printStackTrace()
            }

        }

    }

    /**
     * Closes the writable handle, then the readable one, then the SQLiteData instance. Each field
     * is set to null so that openConnect knows to recreate it.
     */
    @Synchronized
    fun closeConnect() {

        if (this.dbWritable != null) {
            this.dbWritable!!.close()
            this.dbWritable = null
        }

        if (this.dbReadable != null) {
            this.dbReadable!!.close()
            this.dbReadable = null
        }

        if (this.db != null) {
            this.db!!.close()
            this.db = null
        }

    }

    /**
     * Writes with CONFLICT_REPLACE, so a row that clashes on a unique key is removed and the new
     * one is stored. Returns null when there is no writable handle, when the insert fails, or when
     * uri is null.
     */
    fun insert(
        uri: Uri?,
        tableName: String?,
        values: ContentValues?
    ): Uri? {
        var result: Uri? = null

        if (this.dbWritable != null) {
            val lastId = this.dbWritable!!.insertWithOnConflict(tableName, NULL_COLUMN_HACK, values, SQLiteDatabase.CONFLICT_REPLACE)

            // insertWithOnConflict gives -1 on failure. An id of 5 with a non-null uri yields that
            // uri with /5 appended, and that uri is what gets notified.
            if (lastId > 0 && uri != null) {
                result = ContentUris.withAppendedId(uri, lastId)
                context.contentResolver.notifyChange(result!!, null)
            }
        }

        return result
    }

    /**
     * Builds the query over tableName with no GROUP BY or HAVING and runs it on dbReadable. The
     * caller owns the returned cursor and must close it.
     */
    fun query(
        uri: Uri?,
        tableName: String?,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor {
        val queryBuilder = SQLiteQueryBuilder()
        queryBuilder.tables = tableName

        val c = queryBuilder.query(
            this.dbReadable, projection, selection,
            selectionArgs, null, null, sortOrder
        )

        // make sure that potential listeners are getting notified
        c.setNotificationUri(context.contentResolver, uri)

        return c
    }

    /**
     * Same as the other query, plus a LIMIT clause passed through as text, such as "10".
     */
    fun query(
        uri: Uri?,
        tableName: String?,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
        limit: String?
    ): Cursor {
        val queryBuilder = SQLiteQueryBuilder()
        queryBuilder.tables = tableName

        val c = queryBuilder.query(
            this.dbReadable, projection, selection,
            selectionArgs, null, null, sortOrder, limit
        )

        // make sure that potential listeners are getting notified
        c.setNotificationUri(context.contentResolver, uri)

        return c
    }

    /**
     * Returns -1 without a writable handle. Otherwise it returns the update count, which stays 0
     * even when the fallback insert adds a row. notifyChange runs in both cases.
     */
    fun update(
        uri: Uri,
        tableName: String?,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        var rowsUpdated = -1

        if (this.dbWritable != null) {
            rowsUpdated = this.dbWritable!!.update(tableName, values, selection, selectionArgs)

            // nothing to update: insert the row instead
            if (rowsUpdated <= 0) {
                // insertOrThrow throws on failure, so an update that matches nothing and cannot be
                // inserted escapes this method as an exception.
                dbWritable!!.insertOrThrow(tableName, null, values)
            }

            context.contentResolver.notifyChange(uri, null)
        }

        return rowsUpdated
    }

    /**
     * Returns -1 without a writable handle, otherwise the number of deleted rows. A null selection
     * matches, and so deletes, every row.
     */
    fun delete(uri: Uri?, tableName: String?, selection: String?, selectionArgs: Array<String>?): Int {
        var rowsDeleted = -1

        if (this.dbWritable != null) {
            rowsDeleted = this.dbWritable!!.delete(tableName, selection, selectionArgs)

            if (uri != null) {
                context.contentResolver.notifyChange(uri, null)
            }
        }

        return rowsDeleted
    }

    /**
     * Counts only rows that really went in: three values where one clashes with an existing row
     * return 2. Returns 0 for a null array or a failed batch, and -1 without a writable handle.
     */
    fun bulkInsertConflictIgnore(uri: Uri, table: String?, values: Array<ContentValues>?): Int {
        var rowsInsert = 0

        // Copied into a local so that the same handle is locked and used throughout, even if
        // closeConnect clears the field meanwhile.
        val dbWritable = this.dbWritable
        if (dbWritable != null) {

            // Every row runs in one transaction. On any exception the batch rolls back, the
            // exception is only printed and 0 is returned; notifyChange is skipped because it
            // follows setTransactionSuccessful.
            synchronized(dbWritable) {
                if (values != null) {
                    try {
                        dbWritable.beginTransaction()
                        for (value in values) {
                            val id = dbWritable.insertWithOnConflict(
                                table, NULL_COLUMN_HACK, value,
                                SQLiteDatabase.CONFLICT_IGNORE
                            )

                            // A row skipped by CONFLICT_IGNORE returns -1 and is not counted.
                            if (id > 0) {
                                rowsInsert += 1
                            }
                        }
                        dbWritable.setTransactionSuccessful()
                        context.contentResolver.notifyChange(uri, null)

                    } catch (e: Exception) {
                        e.printStackTrace()
                        rowsInsert = 0
                    } finally {
                        dbWritable.endTransaction()
                    }
                }
            }
            return rowsInsert
        }

        return -1
    }

    /**
     * Inserts new rows and updates existing ones, but the count holds only the inserted rows. An
     * existing row without "_id" is left unchanged. A batch that fails is rolled back and counts 0.
     */
    fun bulkInsertConflictUpdate(uri: Uri, table: String?, values: Array<ContentValues>?): Int {
        var rowsUpdated = 0

        val dbWritable = this.dbWritable
        if (dbWritable != null) {
            synchronized(dbWritable) {
                if (values != null) {
                    try {
                        dbWritable.beginTransaction()
                        for (value in values) {
                            val id = dbWritable.insertWithOnConflict(
                                table, NULL_COLUMN_HACK, value,
                                SQLiteDatabase.CONFLICT_IGNORE
                            )

                            if (id > 0) {
                                //new value that was inserted here
                                rowsUpdated += 1
                            } else {
                                //this entry exists in DB, so update it instead
                                if (value.containsKey("_id")) {
                                    val rowId: String? = value.getAsString("_id")

                                    if (value.containsKey("parentId")) {
                                        val parentId: String? = value.getAsString("parentId")

                                        if (value.containsKey("custom_id")) {
                                            val customId: String? = value.getAsString("custom_id")
                                            // The match narrows with each key present. A value
                                            // with _id 7 and parentId 3 but no custom_id uses
                                            // "_id=? AND parentId=?" with the arguments 7 and 3.
                                            // Update results are not added to the count.
                                            val selection = "_id=? AND parentId=? AND custom_id=?"

                                            // toString on a null String? gives the text "null",
                                            // which then becomes the bound argument.
                                            dbWritable.update(table, value, selection, arrayOf(rowId.toString(), parentId.toString(), customId.toString()))
                                        } else {
                                            val selection = "_id=? AND parentId=?"

                                            dbWritable.update(table, value, selection, arrayOf(rowId.toString(), parentId.toString()))
                                        }
                                    } else {
                                        val selection = "_id=?"
                                        dbWritable.update(table, value, selection, arrayOf(rowId.toString()))
                                    }
                                }
                            }
                        }
                        dbWritable.setTransactionSuccessful()
                        context.contentResolver.notifyChange(uri, null)

                    } catch (e: Exception) {
                        e.printStackTrace()
                        rowsUpdated = 0
                    } finally {
                        dbWritable.endTransaction()
                    }
                }
            }
            return rowsUpdated
        }

        return -1
    }

    /**
     * Updates each value by its "_id" through update, so a value that matches no row is inserted
     * instead, and each call also sends its own notifyChange. Returns 0 with a writable handle,
     * whatever happened, and -1 without one.
     */
    fun bulkUpdate(uri: Uri, table: String?, values: Array<ContentValues>?): Int {
        val dbWritable = this.dbWritable
        if (dbWritable != null) {
            synchronized(dbWritable) {
                if (values != null) {
                    try {
                        dbWritable.beginTransaction()
                        for (value in values) {
                            val rowId: String? = value.getAsString("_id")

                            val selection = "_id=?"
                            // This runs inside the open transaction on the same handle, so an
                            // exception from the inner insertOrThrow rolls back the whole batch.
                            update(uri, table, value, selection, arrayOf(rowId.toString()))
                        }
                        dbWritable.setTransactionSuccessful()
                        context.contentResolver.notifyChange(uri, null)

                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        dbWritable.endTransaction()
                    }
                }
            }
            return 0
        }
        return -1
    }

    /**
     * Stores every value with CONFLICT_REPLACE in one transaction. Returns 0 with a writable
     * handle, even after a rolled-back failure, and -1 without one.
     */
    fun bulkInsert(uri: Uri, table: String?, values: Array<ContentValues>?): Int {
        val dbWritable = this.dbWritable
        if (dbWritable != null) {
            synchronized(dbWritable) {
                if (values != null) {
                    try {
                        dbWritable.beginTransaction()
                        for (value in values) {
                            dbWritable.insertWithOnConflict(
                                table, NULL_COLUMN_HACK, value,
                                SQLiteDatabase.CONFLICT_REPLACE
                            )
                        }
                        dbWritable.setTransactionSuccessful()
                        context.contentResolver.notifyChange(uri, null)

                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        dbWritable.endTransaction()
                    }
                }
            }
            return 0
        }
        return -1
    }
}
