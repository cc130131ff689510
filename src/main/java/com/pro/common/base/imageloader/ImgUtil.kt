package com.pro.common.base.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.bumptech.glide.request.target.SimpleTarget
import java.io.File

/** Image loading: decodes a file and hands the Bitmap to the Glide target. */
object ImgUtil {
    fun getInstance() = this

    fun loadToBitmap(ctx: Context?, file: File?, target: SimpleTarget<Bitmap>) {
        BitmapFactory.decodeFile(file?.path ?: return)?.let { target.onResourceReady(it, null) }
    }
}
