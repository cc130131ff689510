package com.pro.fanqie.utils

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pro.common.base.CommonSelectCallBack
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYScreenUtil

object FanQieUIUtils {

    interface AnimListener {
        fun onAnimEnd()
    }

    /**
     * A click calls cb.onSelect while the view shrinks a little and springs back.
     */
    fun setClickBtnAnim(view: View?, cb: CommonSelectCallBack<*>) {
        view?.setOnClickListener { v ->
            v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(80).withEndAction {
                v.animate().scaleX(1f).scaleY(1f).setDuration(80)
            }
            cb.onSelect(0, null)
        }
    }

    /**
     * Fits the board image to the screen width less 16dp on each side, keeping the image's ratio.
     */
    fun setBoardSize(view: View?) {
        val lp = view?.layoutParams ?: return
        lp.width = XYScreenUtil.WIDTH - XYDisplayUtil.dp2px(32)
        val d = (view as? ImageView)?.drawable
        if (d != null && d.intrinsicWidth > 0 && d.intrinsicHeight > 0) {
            lp.height = lp.width * d.intrinsicHeight / d.intrinsicWidth
        }
        view.layoutParams = lp
    }

    fun showAlphaAnim(view: TextView?, l: AnimListener) = fade(view, 1f, l)

    fun hideAphaAnim(view: TextView?, l: AnimListener) = fade(view, 0f, l)

    private fun fade(view: TextView?, alpha: Float, l: AnimListener) {
        view?.animate()?.alpha(alpha)?.setDuration(500)?.withEndAction { l.onAnimEnd() }
    }
}
