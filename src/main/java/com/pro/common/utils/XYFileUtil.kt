package com.pro.common.utils

import android.content.Context
import com.pro.common.CommonModule
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/** Objects kept in files with Java serialisation. */
object XYFileUtil {
    fun getInnerCacheFilePath(ctx: Context?, name: String): String = File((ctx ?: CommonModule.app).cacheDir, name).absolutePath

    /** The object stored at path, or null when there is none or it can't be read. */
    fun readObject(path: String?): Any? = if (path == null || !File(path).exists()) null else try {
        ObjectInputStream(File(path).inputStream().buffered()).use { it.readObject() }
    } catch (e: Exception) {
        L.e("XYFileUtil", "readObject $path: $e")
        null
    }

    fun saveObject(obj: Serializable, path: String?): Boolean = path != null && try {
        val f = File(path)
        f.parentFile?.mkdirs()
        ObjectOutputStream(f.outputStream().buffered()).use { it.writeObject(obj) }
        true
    } catch (e: Exception) {
        L.e("XYFileUtil", "saveObject $path: $e")
        false
    }

    fun delete(path: String?) = path != null && File(path).delete()
}
