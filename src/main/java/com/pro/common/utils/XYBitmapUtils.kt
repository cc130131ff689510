/*
 * Resolves image Uris to file paths and decodes files into Bitmaps.
 */
package com.pro.common.utils

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import com.pro.common.CommonModule

object XYBitmapUtils {
    /** File path of a file or media content Uri. */
    fun getPath(ctx: Context?, uri: Uri): String? {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        // Content Uris are queried for the DATA column; the result is null when the provider
        // returns no cursor or no row.
        return (ctx ?: CommonModule.app).contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
    }

    /**
     * A null path or an undecodable file gives null.
     */
    fun openImage(path: String?): Bitmap? = path?.let { BitmapFactory.decodeFile(it) }
}
