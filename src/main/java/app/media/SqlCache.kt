/*
 * Wraps an existing SQLite file and exposes statement execution plus queries that come back as
 * lists of column-name-to-value maps. Booleans are turned into 1 or 0 before they are bound. It
 * must be closed to release the connection.
 */
package app.media

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import java.io.Closeable
import java.io.File

// ── SQLite store ─────────────────────────────────────────────────────────────

class SqlCache(file: File) : Closeable {
    /**
     * Without CREATE_IF_NECESSARY, opening fails if the file does not already exist.
     */
    val database = SQLiteDatabase.openDatabase(
        file.path,
        null,
        SQLiteDatabase.OPEN_READWRITE or SQLiteDatabase.NO_LOCALIZED_COLLATORS
    )

    init {
        // Use the rollback journal instead of WAL
        database.rawQuery("PRAGMA journal_mode=DELETE", null).use { cursor ->
            cursor.moveToFirst()
        }
    }

    fun execSql(sql: String, vararg args: Any?) {
        // Map booleans to 0/1 integers for the args array
        database.execSQL(sql, args.map { if (it is Boolean) (if (it) 1 else 0) else it }.toTypedArray())
    }

    fun query(sql: String, vararg args: Any?): List<Map<String, Any?>> {
        // Every argument is bound as its toString() text (booleans as 1 or 0), so comparisons
        // rely on SQLite type affinity.
        val cursor = database.rawQuery(sql, args.map { if (it is Boolean) (if (it) "1" else "0") else it.toString() }.toTypedArray())
        return cursor.use { c ->
            val rows = mutableListOf<Map<String, Any?>>()
            while (c.moveToNext()) {
                // The map keeps column order; if two columns share a name, the later one
                // overwrites the earlier.
                val row = mutableMapOf<String, Any?>()
                (0 until c.columnCount).forEach { i ->
                    val name = c.getColumnName(i)
                    // Values keep SQLite's storage class, so integers come back as Long and reals
                    // as Double, never Int or Float.
                    val value = when (c.getType(i)) {
                        Cursor.FIELD_TYPE_INTEGER -> c.getLong(i)
                        Cursor.FIELD_TYPE_FLOAT -> c.getDouble(i)
                        Cursor.FIELD_TYPE_BLOB -> c.getBlob(i)
                        Cursor.FIELD_TYPE_NULL -> null
                        else -> c.getString(i)
                    }
                    row[name] = value
                }
                rows += row
            }
            rows
        }
    }

    override fun close() {
        database.close()
    }
}
