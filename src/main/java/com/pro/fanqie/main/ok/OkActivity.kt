/*
 * Shows the full-screen countdown screen. onCreate reads the time type and total seconds from the
 * intent, packs them with the views and mCallback into an OkHolderParam, and hands that to
 * OkHolder, which runs the timer and reports back through mCallback. The bottom buttons switch
 * between three panels: progress and tip, the music list, and the exit confirmation. A session
 * ends either when the timer finishes or when the user confirms exit. Both paths go through
 * completeCountDown, which saves through JobManager, releases the player and holder, finishes the
 * activity, and may post EventCompleteTime.
 */
package com.pro.fanqie.main.ok

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.FragmentActivity

import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.L
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYStatusBarUtil
import com.pro.common.utils.player.LoopMediaPlayer
import com.pro.fanqie.R
import com.pro.fanqie.base.bean.EventCompleteTime
import com.pro.fanqie.main.ok.model.OkHolderParam
import com.pro.fanqie.main.ok.model.OkListener
import com.pro.fanqie.utils.dot.DotManager

import kotlinx.android.synthetic.main.activity_ok.*

import java.util.HashMap

class OkActivity : FragmentActivity() {

    /**
     * Read from the intent with a default of 0. It is passed to number_view and to the posted
     * EventCompleteTime.
     */
    private var mTimeType: Int? = null
    /**
     * Defaults to 100 when the extra is absent. It is set in onCreate before init_view, which
     * dereferences it with !!.
     */
    private var mCountDownTotalTimeSec: Int? = null

    private var mViewHolder: OkHolder? = null

    private var mContext: FragmentActivity? = null

    /**
     * OkHolder calls these methods. runAnim, showTime and showTotalCountDownSec do nothing here.
     */
    private var mCallback = object : OkListener {
        override fun runAnim() {

        }

        // is_rest chooses a text-only tip; otherwise the holder hides its animation and shows the
        // text.
        override fun showTips(text: String, is_rest: Boolean) {
            if (is_rest) {
                mViewHolder?.onlyShowText(text)
            } else {
                mViewHolder?.hideAnim(text)
            }
        }

        // The progress fraction is ignored. Milliseconds are truncated to whole seconds, so 59,999
        // ms shows as 59.
        override fun showProgress(progress: Float, millionTime: Long) {
            number_view?.setContent(mTimeType, (millionTime / 1000).toInt())
        }

        override fun showProgress(millionTime: Long) {
            number_view?.setContent(mTimeType, (millionTime / 1000).toInt())
        }

        override fun showTime(time_str: String) {
        }

        // A timer-driven finish passes true, so the posted event is marked as auto-finished.
        override fun finishCountDown() {
            completeCountDown(true)
        }

        override fun showTotalCountDownSec(totalSec: Int) {
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A window feature must be requested before content is set, so this runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        // Keeps the screen awake for as long as this activity's window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_ok)
        XYStatusBarUtil.initWindowTheme(this)
        mContext = this
        // The local copy shadows the field; it is kept for params and then stored on the field.
        var mTimeType = intent?.getIntExtra("sp_key_time_type", 0)
        this.mTimeType = mTimeType

        var mCountDownTotalTimeSec = intent?.getIntExtra("sp_key_time_total_second", 100)
        this.mCountDownTotalTimeSec = mCountDownTotalTimeSec
        init_view()
        // 初始化逻辑
        var params = OkHolderParam()
        params.context = mContext
        params.recyclerView = recycle_view_music
        params.tv_show_tip = tv_show_tip
        params.tv_title = tv_title_normal
        params.image_new_clock = image_new_clock
        params.mTimeType = mTimeType
        params.mCountDownTotalTimeSec = mCountDownTotalTimeSec
        params.number_view = number_view
        params.mCallback = mCallback
        // Order matters: init sets up state before the entry animation and the timer start.
        OkHolder(params).apply {
            mViewHolder = this
            // 初始化所有逻辑
            init()
            // 进场动画
            showAnim()
            // 定时逻辑
            startTimer()
        }

        // 设置板子高度
        tv_info?.post {
            // Inside post the view has been laid out, so height is real. 40 is used only if the
            // view is gone. The board equals this height plus 156dp.
            var tv_info_height = tv_info?.height ?: 40
            var params: ViewGroup.LayoutParams? = image_board?.getLayoutParams()
            params?.height = tv_info_height + XYDisplayUtil.dp2px(156)
            image_board?.setLayoutParams(params)
            L.v("FanQieConstans", "板子高度:: " + tv_info_height + "   " + params?.height)
        }
    }

    // 定义点击事件
    private fun init_view() {

        /** Home按钮*/
        rl_new_homepage?.setOnClickListener(object : CommonClickListener() {
            // Each bottom button shows its own panel, hides the others and sends an analytics
            // event.
            override fun realClick(v: View) {
                rl_progress_green?.visibility = View.VISIBLE
                tv_show_tip?.visibility = View.VISIBLE
                recycle_view_music?.visibility = View.GONE
                ll_exit?.visibility = View.INVISIBLE

                var params = HashMap<String, String>()
                params.put("计时主页", "点击了Home")
                DotManager.send("event_count_down_activity_button_home", params)
            }
        })

        rl_new_record?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                rl_progress_green?.visibility = View.GONE
                tv_show_tip?.visibility = View.GONE
                recycle_view_music?.visibility = View.VISIBLE
                ll_exit?.visibility = View.INVISIBLE

                var params = HashMap<String, String>()
                params.put("计时主页", "点击了音乐按钮")
                DotManager.send("event_count_down_activity_button_music", params)
            }
        })

        rl_new_my?.setOnClickListener(object : CommonClickListener() {
            // Shows the exit confirmation; the timer keeps running until it is confirmed.
            override fun realClick(v: View) {
                rl_progress_green?.visibility = View.GONE
                tv_show_tip?.visibility = View.GONE
                recycle_view_music?.visibility = View.GONE
                ll_exit?.visibility = View.VISIBLE

                var params = HashMap<String, String>()
                params.put("计时主页", "点击了退出按钮")
                DotManager.send("event_count_down_activity_button_exit", params)
            }
        })

        // 点击空白处恢复计时界面
        rl_root?.setOnClickListener(object : CommonClickListener() {
            // Restores the progress panel like Home, but sends no event.
            override fun realClick(v: View) {
                rl_progress_green?.visibility = View.VISIBLE
                tv_show_tip?.visibility = View.VISIBLE
                recycle_view_music?.visibility = View.GONE
                ll_exit?.visibility = View.INVISIBLE
            }
        })

        tv_cancel?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                rl_progress_green?.visibility = View.VISIBLE
                tv_show_tip?.visibility = View.VISIBLE
                recycle_view_music?.visibility = View.GONE
                ll_exit?.visibility = View.INVISIBLE
            }
        })

        // Confirmed exit ends the session with autoComplete false.
        tv_submit?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                completeCountDown(false)
                mContext?.finish()
            }
        })


        // 设置初始时间
        number_view?.setInitText(mCountDownTotalTimeSec!!)
    }

    // 结束倒计时
    fun completeCountDown(autoComplete: Boolean) {
        // JobManager.end returns -2 for sessions under a minute; in that case no event is posted.
        // Results 0 and -1 both post one.
        val end = JobManager.end()
        LoopMediaPlayer.release()
        mViewHolder?.releaseAll()
        finish()
        if (end != -2) {
            val time = EventCompleteTime()
            time.type = mTimeType
            time.set_auto_finished(autoComplete)
            XYEventBusUtil.post(time)
        }
    }

    /**
     * Back does not leave the screen; it opens the exit confirmation panel instead.
     */
    override fun onBackPressed() {
        rl_progress_green?.visibility = View.GONE
        tv_show_tip?.visibility = View.GONE
        recycle_view_music?.visibility = View.GONE
        ll_exit?.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        // Releases the player here too, for destruction that does not pass through
        // completeCountDown.
        LoopMediaPlayer.release()
        super.onDestroy()
    }
}
