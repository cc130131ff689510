/*
 * Shows a centered tips dialog with an info text, a background board and two buttons. Callers
 * chain setInfo, the button-text setters and setCallback, each of which returns the dialog.
 * initView sizes the board to the laid-out text and wires both buttons to report to the stored
 * callback before dismissing.
 */
package com.pro.fanqie.main.my.dlg

import android.content.Context
import android.graphics.Color
import com.pro.common.base.CommonSelectCallBack
import com.pro.common.dialog.AbsDialog
import com.pro.common.dialog.AbsDialogBuilder
import com.pro.common.utils.L
import com.pro.common.utils.XYDisplayUtil
import com.pro.fanqie.R
import com.pro.fanqie.utils.FanQieUIUtils
import kotlinx.android.synthetic.main.dialog_re_li_tips.*
import com.pro.fanqie.utils.constans.FanQieConstans

/**
 *  热力图提示框
 */
class ReLiTipsDialog(val mContext: Context) : AbsDialog(mContext, builder) {
    override fun initView() {
        // 等提示文字排版完成后，按其高度调整背景板高度
        tv_info?.post {
            // This runs inside the posted block, so the text view has already been laid out; if
            // the view is gone, 40 px is assumed. A 60 px text gives a board of dp2px(113) + 60.
            var infoHeight = tv_info?.height ?: 40
            var lp = image_board?.layoutParams
            lp?.height = XYDisplayUtil.dp2px(113) + infoHeight
            // Reassigning layoutParams is what makes the view apply the new height.
            image_board?.layoutParams = lp
            L.v("FanQieConstans", "板子高度:: ${infoHeight}   ${lp?.height}")

        }
        // The callback is told before dismiss, so it still sees the open dialog; with no callback
        // set, either button only dismisses.
        FanQieUIUtils.setClickBtnAnim(tv_cancle, object : CommonSelectCallBack<String>() {
            override fun onSelect(position: Int?, bean: String?) {
                mCallBack?.onClose(this@ReLiTipsDialog)
                dismiss()
            }
        })
        FanQieUIUtils.setClickBtnAnim(tv_submit, object : CommonSelectCallBack<String>() {
            override fun onSelect(position: Int?, bean: String?) {
                mCallBack?.onSubmit(this@ReLiTipsDialog)
                dismiss()
            }
        })
    }

    /**
     * 设置提示信息
     */
    fun setInfo(text: String?): ReLiTipsDialog {
        // Null becomes empty text.
        tv_info?.text = text ?: ""
        return this
    }


    /**
     * 设置关闭按钮文字
     */
    fun setCloseButtonText(text: String?): ReLiTipsDialog {
        tv_cancle?.text = text ?: ""
        tv_cancle?.setTextContent(text)
        return this
    }

    /**
     * 设置确认按钮文字
     */
    fun setSubmitButtonText(text: String?): ReLiTipsDialog {
        tv_submit?.text = text ?: ""
        tv_submit?.setTextContent(text)
        return this
    }

    /**
     * 设置标题（当前无效果）
     */
    fun setTitle(text: String?): ReLiTipsDialog {
        return this
    }

    /**
     * Stays null until setCallback is called; passing null clears it again.
     */
    private var mCallBack: CommonDlgCallback? = null

    /**
     * 设置回调
     */
    fun setCallback(l: CommonDlgCallback?): ReLiTipsDialog {
        this.mCallBack = l
        return this
    }

    /**
     * 回调
     */
    interface CommonDlgCallback {
        /**
         * Every method has an empty default body, so implementers override only the events they
         * need.
         */
        fun onClose(dialog: ReLiTipsDialog) {}
        fun onSubmitOneButton(dialog: ReLiTipsDialog) {}
        fun onSubmit(dialog: ReLiTipsDialog) {}
    }


    companion object {
        /**
         * This is a getter, so the chain is rebuilt on each read. It asks for a 90%-width,
         * centered dialog from this layout.
         */
        val builder: AbsDialogBuilder
            get() = AbsDialog.builder
                .setLayoutId(R.layout.dialog_re_li_tips)
                .setWidthPercent(0.9f)
                .setBgColor(Color.TRANSPARENT)
                .setBgColor(Color.WHITE)
                .setLocation(FanQieConstans.CENTER)
    }

}
