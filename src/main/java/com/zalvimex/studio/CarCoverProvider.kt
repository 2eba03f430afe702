/*
 * Exposes cover images only through openFile. The last path segment is the key, an optional side
 * parameter sets the size, and Localizer.loadCoverBytes supplies the bytes. A new thread writes
 * the bytes into one end of a pipe while the caller gets the read end at once. Every other
 * provider operation does nothing or returns null, and onCreate keeps the application context in a
 * static field.
 */
package com.zalvimex.studio

import android.annotation.SuppressLint
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Log

import androidx.media3.common.PostedTask

import app.media.ByteSizedLruCache
import app.media.Localizer

import java.io.FileNotFoundException

/**
 * Serves cover images read-only as JPEG data, written through a pipe.
 */
class CarCoverProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        appContext = context?.applicationContext
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun getType(uri: Uri): String = "image/jpeg"

    override fun query(
            uri: Uri,
            projection: Array<out String>?,
            selection: String?,
            selectionArgs: Array<out String>?,
            sortOrder: String?
    ): Cursor? = null

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        if (mode != "r") {
            throw FileNotFoundException("Read only")
        }

        // A URI with no path segments has no key and fails here. For a path ending in abc with
        // side=1000, the key is abc and side becomes 512; side=10 gives 64, and side=abc gives
        // 256.
        val key = uri.lastPathSegment ?: throw FileNotFoundException()

        // Requested image side, clamped to 64..512; 256 when absent or invalid.
        val side = uri.getQueryParameter("side")

            ?.let { it.toIntOrNull() }

            ?.coerceIn(64, 512)

                ?: 256

        val started = System.currentTimeMillis()
        val bytes = Localizer.loadCoverBytes(side, key)
        Log.i(
                "CarCover", "${
            if (bytes == null) {
                "none"
            } else {
                "${bytes.size} bytes"
            }
        }" +
                        " in ${System.currentTimeMillis() - started} ms: $key"
        )
        // A missing cover is reported as FileNotFoundException carrying the key.
        if (bytes == null) {
            throw FileNotFoundException(key)
        }
        // Returning the read end at once lets the caller start reading while the new thread writes
        // the bytes into writer, so openFile does not wait for the copy.
        val (reader, writer) = ParcelFileDescriptor.createPipe()
        Thread(PostedTask(this, writer, bytes)).start()
        return reader
    }

    companion object {

        /** In-memory cover cache. */
        @JvmField
        val imageCache = ByteSizedLruCache(4 * 1024 * 1024, 0)

        @JvmField
        val eagle: List<String> = listOf(
                "com.google.android.projection.gearhead",
                "com.android.car.media"
            )
        @JvmField
        val lineage = Any()

        @SuppressLint("StaticFieldLeak")
        @JvmField
        var appContext: Context? = null
    }
}
