/*
 * Bottom dialog offering three picture choices that hands the chosen one to
 * LocalPhotoAndCameraManager, which starts the camera or album for a result on the host activity.
 * The results come back to that activity's onActivityResult with request 3 for the camera and 4
 * for the album, so the host must handle both codes.
 */
package com.pro.common.dialog

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.pro.common.base.choosepicture.LocalPhotoAndCameraManager
import com.pro.fanqie.R
import com.pro.fanqie.utils.constans.FanQieConstans

/** Bottom menu for a picture: take a photo (request 3), pick one from the album (request 4) or cancel. */
class CommonBottomMenuDialog(private val activity: FragmentActivity, private val title: String) : AbsDialog(
    activity, AbsDialog.builder.setLayoutId(R.layout.common_dialog_bottom_menu).setWidthPercent(1f).setLocation(FanQieConstans.BOTTOM)
) {
    fun showChooseDialog() = show()

    override fun initView() {
        findViewById<TextView>(R.id.tv_menu_title).text = title
        findViewById<View>(R.id.tv_menu_camera).setOnClickListener {
            // Dismisses before starting the other activity, so the menu is gone when the user
            // returns.
            dismiss()
            LocalPhotoAndCameraManager.openCamera(activity)
        }
        findViewById<View>(R.id.tv_menu_album).setOnClickListener {
            dismiss()
            LocalPhotoAndCameraManager.openAlbum(activity)
        }
        findViewById<View>(R.id.tv_menu_cancel).setOnClickListener { dismiss() }
    }
}
