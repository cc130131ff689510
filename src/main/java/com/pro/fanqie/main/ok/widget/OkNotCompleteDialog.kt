/*
 * A centered dialog using dialog_ok_not_complete at 80% width and 50% height that can't be
 * cancelled by the user, plays one Lottie animation and restores full background alpha on dismiss.
 */
package com.pro.fanqie.main.ok.widget

import android.app.Activity
import android.content.Context

import com.airbnb.lottie.LottieAnimationView
import com.pro.common.dialog.AbsDialog
import com.pro.common.dialog.AbsDialogBuilder
import com.pro.common.utils.UiUtils
import com.pro.fanqie.R
import com.pro.fanqie.utils.constans.FanQieConstans

class OkNotCompleteDialog(val mContext: Context) : AbsDialog(mContext, builder) {

    private var mCallBack: CommonDlgCallback? = null

    override fun initView() {
        findViewById<LottieAnimationView>(R.id.lottie_3)?.playAnimation()

        setCancelable(false)

    }

    interface CommonDlgCallback {
        fun onSubmit(dialog: OkNotCompleteDialog?)
        fun onClose(dialog: OkNotCompleteDialog?)
    }

    /**
     * The alpha is reset only when the context is an Activity.
     */
    override fun dismiss() {
        if (mContext is Activity) {
            UiUtils.setBackgroundAlpha(mContext, 1f)
        }
        super.dismiss()
    }


    companion object {
        var TAG = "HomeTagBottomDialog"

        /**
         * This is a getter, so every access, including the super-constructor argument, builds a
         * fresh builder.
         */
        val builder: AbsDialogBuilder
            get() = AbsDialog.getBuilder()
                .setLayoutId(R.layout.dialog_ok_not_complete)
                .setWidthPercent(0.8f)
                .setHeightPercent(0.5f)
                .setLocation(FanQieConstans.CENTER)

    }
}
