/*
 * Base for stored records, each giving readable text and column values.
 */
package de.normerex.karma.models

import android.content.ContentValues
import androidx.databinding.BaseObservable

abstract class Entry : BaseObservable() {
    abstract override fun toString(): String
    abstract val contentValues: ContentValues?
}
