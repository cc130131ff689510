/*
 * A centered dialog built from dialog_ok_complete that can't be cancelled by the user, starts
 * three Lottie animations when its view is set up and restores the background alpha when
 * dismissed.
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

/**
 * 弹框
 * */
class OkCompleteDialog(val mContext: Context) : AbsDialog(mContext, builder) {

    private var mCallBack: CommonDlgCallback? = null

    /**
     * Each findViewById result is null-checked, so an animation id absent from the layout is just
     * skipped.
     */
    override fun initView() {
        findViewById<LottieAnimationView>(R.id.lottie_3)?.playAnimation()
        findViewById<LottieAnimationView>(R.id.lottie_6)?.playAnimation()
        findViewById<LottieAnimationView>(R.id.lottie_8)?.playAnimation()


        // Back presses and outside touches won't close it, so it has to be closed from code.
        setCancelable(false)

    }

    interface CommonDlgCallback {
        fun onSubmit(dialog: OkCompleteDialog?)
        fun onClose(dialog: OkCompleteDialog?)
    }

    /**
     * For an Activity context, the background alpha goes back to 1 (fully opaque) before the
     * dialog closes; other contexts skip this step.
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
         * This is a getter, so every access builds a new builder. The dialog is 80% of the screen
         * wide and 50% high, placed with setLocation(FanQieConstans.CENTER).
         */
        val builder: AbsDialogBuilder
            get() = AbsDialog.getBuilder()
                .setLayoutId(R.layout.dialog_ok_complete)
                .setWidthPercent(0.8f)
                .setHeightPercent(0.5f)
                .setLocation(FanQieConstans.CENTER)

    }
}
