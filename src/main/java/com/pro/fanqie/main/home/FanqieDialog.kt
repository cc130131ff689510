/*
 * Shows a centered white dialog at 90% of the width with an info text and cancel and submit
 * buttons. initView grows the board image to fit the info text and wires both buttons. Each button
 * notifies the optional CommonDlgCallback and then dismisses the dialog. The chainable setters
 * return the dialog itself. A setter changes nothing when findViewById does not find its view.
 */
package com.pro.fanqie.main.home

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import com.pro.common.base.CommonSelectCallBack
import com.pro.common.dialog.AbsDialog
import com.pro.common.dialog.AbsDialogBuilder
import com.pro.common.utils.L
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.widget.StrokeTextView
import com.pro.fanqie.R
import com.pro.fanqie.utils.FanQieUIUtils
import com.pro.fanqie.utils.constans.FanQieConstans

class FanqieDialog(val mContext: Context) : AbsDialog(mContext, getBuilder()) {
    companion object {
        fun getBuilder(): AbsDialogBuilder {
            return AbsDialog.getBuilder()
                .setLayoutId(R.layout.dialog_fanqie)
                .setWidthPercent(0.9f)
                .setBgColor(Color.TRANSPARENT)
                .setBgColor(Color.WHITE)
                .setLocation(FanQieConstans.CENTER)
        }
    }

    private var mCallBack: CommonDlgCallback? = null

    override fun initView() {
        findViewById<TextView?>(R.id.tv_info)?.let {
            // Stretch the board image once the info text has been laid out
            it.post {
                // post defers this until tv_info has a measured height. If the view is missing, 40
                // px is used. For example, an info height of 60 px gives a board height of
                // dp2px(156) + 60.
                val infoHeight = (findViewById<TextView?>(R.id.tv_info))?.height ?: 40
                val lp = (findViewById<ImageView?>(R.id.image_board))?.layoutParams
                lp?.height = XYDisplayUtil.dp2px(156) + infoHeight
                findViewById<ImageView?>(R.id.image_board)?.layoutParams = lp
                L.v("FanQieConstans", "板子高度:: $infoHeight   ${lp?.height}")
            }
        }
        FanQieUIUtils.setClickBtnAnim(findViewById<StrokeTextView>(R.id.tv_cancle), object : CommonSelectCallBack<String>() {
            override fun onSelect(position: Int?, bean: String?) {
                // The callback runs before dismiss. With no callback set, the button only
                // dismisses the dialog.
                mCallBack?.onClose(this@FanqieDialog)
                this@FanqieDialog.dismiss()
            }
        })
        FanQieUIUtils.setClickBtnAnim(findViewById<StrokeTextView>(R.id.tv_submit), object : CommonSelectCallBack<String>() {
            override fun onSelect(position: Int?, bean: String?) {
                mCallBack?.onSubmit(this@FanqieDialog)
                this@FanqieDialog.dismiss()
            }
        })
    }

    fun setTitle(text: String?): FanqieDialog {

        return this
    }

    fun setInfo(text: String?): FanqieDialog {
        findViewById<TextView?>(R.id.tv_info)?.let {
            // A null text is shown as an empty string.
            it.text = text ?: ""
        }
        return this
    }

    fun setCloseButtonText(text: String?): FanqieDialog {
        findViewById<StrokeTextView?>(R.id.tv_cancle)?.let {
            it.text = text ?: ""
        }

        // The same text goes to the plain TextView text and to the StrokeTextView's own content.
        // The second call receives the text unchanged, even when it is null.
        findViewById<StrokeTextView?>(R.id.tv_cancle)?.setTextContent(text)
        return this
    }

    fun setSubmitButtonText(text: String?): FanqieDialog {
        findViewById<StrokeTextView?>(R.id.tv_submit)?.let {
            it.text = text ?: ""
        }
        findViewById<StrokeTextView?>(R.id.tv_submit)?.setTextContent(text)
        return this
    }

    fun setCallback(l: CommonDlgCallback?): FanqieDialog {
        mCallBack = l
        return this
    }

    /**
     * The default empty bodies let an implementer override only the events it needs. initView only
     * calls onClose and onSubmit.
     */
    interface CommonDlgCallback {
        fun onClose(dialog: FanqieDialog?) {}
        fun onSubmit(dialog: FanqieDialog?) {}
        fun onSubmitOneButton(dialog: FanqieDialog?) {}
    }
}
