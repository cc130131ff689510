/*
 * Updates the record screen's time-dimension header for the day, week, month or year view, and
 * opens the "more" popup menu. showVerTimeTitle writes the date label for the current dimension.
 * setVerStyle and setZheXianStyle pick which dimension tab is highlighted, and both pass every tab
 * through setSelectStyle. The object holds no state, so callers must pass the right root view and
 * call these again whenever the dimension or date changes.
 */
package com.pro.fanqie.main.record.util

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.t
import com.pro.common.utils.time.TimeCalendarUtil
import com.pro.common.utils.time.TimeFormatUtil
import com.pro.fanqie.R
import com.pro.fanqie.main.breath.BreathActivity
import com.pro.fanqie.utils.constans.FanQieConstans
import com.pro.fanqie.utils.JumpUtils

import java.util.Date

object FanQieRecordUIUtil{
    /**
     * Picks a date pattern for the dimension and writes the result into tv_record_time_content.
     * The label is set only when t.e returns false for the formatted string. A type outside the
     * four constants, or a null mView, leaves the label unchanged.
     */
    fun showVerTimeTitle(type: Int, mView: View?, mCurDate: Date?) {
        // 时间维度：0 日，1 周，2 月，3 年
        if (type == FanQieConstans.TYPE_DAY) {
            val string = TimeFormatUtil.formatDate(mCurDate, "yyyy-MM-dd")
            if (!t.e(string)){
                mView?.findViewById<TextView>(R.id.tv_record_time_content)?.text = string
            }
        } else if (type == FanQieConstans.TYPE_WEEK) {
            // The week label is the begin and end of the week from TimeCalendarUtil, each
            // formatted as yyyy-MM-dd and joined by " - ". This gives a two-date range rather than
            // a single date.
            val string = TimeFormatUtil.formatDate(TimeCalendarUtil.getBeginDayOfWeek(mCurDate), "yyyy-MM-dd")+ " - " + TimeFormatUtil.formatDate(TimeCalendarUtil.getEndDayOfWeek(mCurDate), "yyyy-MM-dd")
            if ( !t.e(string)){
                mView?.findViewById<TextView>(R.id.tv_record_time_content)?.text = string
            }
        } else if (type == FanQieConstans.TYPE_MONTH) {
            val string = TimeFormatUtil.formatDate(mCurDate, "yyyy-MM")
            if ( !t.e(string)){
                mView?.findViewById<TextView>(R.id.tv_record_time_content)?.text = string
            }
        } else if (type == FanQieConstans.TYPE_YEAR) {
            val string = TimeFormatUtil.formatDate(mCurDate, "yyyy")
            if ( !t.e(string)){
                mView?.findViewById<TextView>(R.id.tv_record_time_content)?.text = string
            }
        }
    }

    /**
     * 设置上部维度样式
     */
    fun setVerStyle(type: Int, mView: View?) {
        // 时间维度：0 日，1 周，2 月，3 年
        if (type == FanQieConstans.TYPE_DAY) {
            // Each branch marks exactly one tab as selected and the other three as unselected, so
            // the previous highlight is cleared in the same call. An unknown type changes nothing.
            setSelectStyle(mView?.findViewById(R.id.tv_title_day),mView?.findViewById(R.id.tv_title_line_day),true)
            setSelectStyle(mView?.findViewById(R.id.tv_title_week),mView?.findViewById(R.id.tv_title_line_week),false)
            setSelectStyle(mView?.findViewById(R.id.tv_title_month),mView?.findViewById(R.id.tv_title_line_month),false)
            setSelectStyle(mView?.findViewById(R.id.tv_title_year),mView?.findViewById(R.id.tv_title_line_year),false)
        } else if (type == FanQieConstans.TYPE_WEEK) {
            setSelectStyle(mView?.findViewById(R.id.tv_title_day),mView?.findViewById(R.id.tv_title_line_day),false)
            setSelectStyle(mView?.findViewById(R.id.tv_title_week),mView?.findViewById(R.id.tv_title_line_week),true)
            setSelectStyle(mView?.findViewById(R.id.tv_title_month),mView?.findViewById(R.id.tv_title_line_month),false)
            setSelectStyle(mView?.findViewById(R.id.tv_title_year),mView?.findViewById(R.id.tv_title_line_year),false)
        } else if (type == FanQieConstans.TYPE_MONTH) {
            setSelectStyle(mView?.findViewById(R.id.tv_title_day),mView?.findViewById(R.id.tv_title_line_day),false)
            setSelectStyle(mView?.findViewById(R.id.tv_title_week),mView?.findViewById(R.id.tv_title_line_week),false)
            setSelectStyle(mView?.findViewById(R.id.tv_title_month),mView?.findViewById(R.id.tv_title_line_month),true)
            setSelectStyle(mView?.findViewById(R.id.tv_title_year),mView?.findViewById(R.id.tv_title_line_year),false)
        } else if (type == FanQieConstans.TYPE_YEAR) {
            setSelectStyle(mView?.findViewById(R.id.tv_title_day),mView?.findViewById(R.id.tv_title_line_day),false)
            setSelectStyle(mView?.findViewById(R.id.tv_title_week),mView?.findViewById(R.id.tv_title_line_week),false)
            setSelectStyle(mView?.findViewById(R.id.tv_title_month),mView?.findViewById(R.id.tv_title_line_month),false)
            setSelectStyle(mView?.findViewById(R.id.tv_title_year),mView?.findViewById(R.id.tv_title_line_year),true)
        }
    }

    /**
     * 设置折线图Title维度样式
     */
    fun setZheXianStyle(type: Int, mView: View?) {
        // 时间维度：1 周，2 月，3 年
        if (type == FanQieConstans.TYPE_WEEK) {
            // Only the week, month and year branches exist here, so TYPE_DAY or any other value
            // leaves the trend tabs as they were.
            setSelectStyle(mView?.findViewById(R.id.tv_trend_title_week),mView?.findViewById(R.id.tv_title_line_week),true)
            setSelectStyle(mView?.findViewById(R.id.tv_trend_title_month),mView?.findViewById(R.id.tv_title_line_month),false)
            setSelectStyle(mView?.findViewById(R.id.tv_trend_title_year),mView?.findViewById(R.id.tv_title_line_year),false)
        } else if (type == FanQieConstans.TYPE_MONTH) {
            setSelectStyle(mView?.findViewById(R.id.tv_trend_title_week),mView?.findViewById(R.id.tv_title_line_week),false)
            setSelectStyle(mView?.findViewById(R.id.tv_trend_title_month),mView?.findViewById(R.id.tv_title_line_month),true)
            setSelectStyle(mView?.findViewById(R.id.tv_trend_title_year),mView?.findViewById(R.id.tv_title_line_year),false)
        } else if (type == FanQieConstans.TYPE_YEAR) {
            setSelectStyle(mView?.findViewById(R.id.tv_trend_title_week),mView?.findViewById(R.id.tv_title_line_week),false)
            setSelectStyle(mView?.findViewById(R.id.tv_trend_title_month),mView?.findViewById(R.id.tv_title_line_month),false)
            setSelectStyle(mView?.findViewById(R.id.tv_trend_title_year),mView?.findViewById(R.id.tv_title_line_year),true)
        }
    }

    /**
     * 显示右上角更多弹出框
     */
    fun showMorePopWin(mContext: FragmentActivity?, mView: View?, date: Date) {
        // The layout is inflated with a null root, so its size comes from the WRAP_CONTENT values
        // given to the PopupWindow. The final true makes the window focusable.
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.item_pop_window_record_more, null)
        val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        //设置进出动画
        popupWindow.animationStyle = R.style.popwin_anim_style
        //测量View的宽高
        view.measure(0, 0)
        // Every menu entry starts its target screen first and then dismisses the popup, so the
        // window does not outlive the action.
        view.findViewById<LinearLayout>(R.id.ll_music)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                JumpUtils.goRecordCalendarActivity(mContext)
                popupWindow.dismiss()
            }
        })
        view.findViewById<LinearLayout>(R.id.ll_edit_tag)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                // The same date passed into showMorePopWin is forwarded, so the day screen opens
                // on the date the caller is showing.
                JumpUtils.goRecordDayActivity(mContext, date)
                popupWindow.dismiss()
            }
        })
        view.findViewById<LinearLayout>(R.id.ll_breath)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                // The explicit intent targets BreathActivity. If mContext is null, the safe call
                // skips startActivity but the popup is still dismissed.
                val intent1 = Intent(mContext, BreathActivity::class.java)
                mContext?.startActivity(intent1)
                popupWindow.dismiss()
            }
        })
        val pointX: Int = view.measuredWidth
        val pointY: Int = view.measuredHeight
        val list: MutableList<String> = mutableListOf();
        // Uses the width of rl_more in pixels. If mView or the anchor is missing, it falls back to
        // 150. A view that has not been laid out yet reports width 0.
        var rightX = mView?.findViewById<RelativeLayout>(R.id.rl_more)?.width?:150
        // Offsets the popup by half the gap between the anchor width and 50 dp. For example, with
        // rightX 150 and dp2px(50) returning 100, marX is (150 - 100) / 2 = 25 px. If the anchor
        // is narrower than 50 dp, the offset becomes negative.
        var marX = (rightX - XYDisplayUtil.dp2px(50)) / 2;
        // Shows the popup below rl_more, shifted marX pixels horizontally and 8 dp down.
        popupWindow.showAsDropDown(mView?.findViewById<RelativeLayout>(R.id.rl_more), marX, XYDisplayUtil.dp2px(8))
    }

    /**
     * 设置条件样式
     */
    fun setSelectStyle(textView: TextView?,line:TextView?, select: Boolean) {
        // Both colors are read from the text view's own resources. When textView is null, both
        // values are null.
        val normalColor = textView?.resources?.getColor(R.color.record_text_color_gray)
        val selectColor = textView?.resources?.getColor(R.color.record_text_color_orange)

        if (select) {
            // Kotlin skips evaluating the argument of a safe call on a null receiver, so this !!
            // is reached only when textView is non-null. In that case the color has already been
            // resolved.
            textView?.setTextColor(selectColor!!)
            line?.visibility = View.VISIBLE
        } else {
            textView?.setTextColor(normalColor!!)
            // INVISIBLE rather than GONE keeps the underline's space, so the tabs do not shift
            // when the selection moves.
            line?.visibility = View.INVISIBLE
        }
    }

}
