package com.pro.common.base.choosepicture

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import com.pro.common.CommonModule

/**
 * Picture intents for the avatar: album (request 4), camera (request 3) and crop (request 69).
 * Camera and crop write to new MediaStore images, so the other apps get content Uris.
 */
object LocalPhotoAndCameraManager {
    private var cameraUri: Uri? = null

    private fun newImageUri(ctx: Context) =
        ctx.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues())

    fun openAlbum(activity: Activity) =
        activity.startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 4)

    fun openCamera(activity: Activity) {
        cameraUri = newImageUri(activity)
        activity.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri), 3)
    }

    /** The Uri the camera wrote its photo to. */
    fun afterOpenCamera(activity: FragmentActivity): Uri? = cameraUri

    fun getUri(data: Intent?): Uri? = data?.data

    fun generateOutputUri(): Uri? = newImageUri(CommonModule.app)

    /** Copies the picked picture to [out], then asks a crop app to crop it there in place. */
    fun startPicCropActivity(src: Uri?, out: Uri?, activity: FragmentActivity) {
        val resolver = activity.contentResolver
        resolver.openInputStream(src ?: return)?.use { input -> resolver.openOutputStream(out ?: return)?.use { input.copyTo(it) } }
        val crop = Intent("com.android.camera.action.CROP").setDataAndType(out, "image/*")
            .putExtra("crop", "true").putExtra("aspectX", 1).putExtra("aspectY", 1)
            .putExtra(MediaStore.EXTRA_OUTPUT, out)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        runCatching { activity.startActivityForResult(crop, 69) }
    }
}
