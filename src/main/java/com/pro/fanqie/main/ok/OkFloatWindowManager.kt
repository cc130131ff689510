/*
 * Shows a full-screen overlay window holding a countdown board, and removes it when the countdown
 * ends. The constructor builds the layout and an OkHolder, passing it the board's views and a
 * callback. show() adds the window, starts the holder's animation and timer. The holder reports
 * ticks and tips back through the callback, which updates the flip-number view. hide() ends the
 * job, releases the player and holder, removes the window and, unless JobManager.end() returns -2,
 * posts an EventCompleteTime to the event bus.
 */
package com.pro.fanqie.main.ok

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.cjt2325.cameralibrary.util.ScreenUtils
import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.L
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYScreenUtil
import com.pro.common.utils.player.LoopMediaPlayer
import com.pro.common.widget.StrokeTextView
import com.pro.fanqie.R
import com.pro.fanqie.base.bean.EventCompleteTime
import com.pro.fanqie.main.ok.model.OkHolderParam
import com.pro.fanqie.main.ok.model.OkListener
import com.pro.fanqie.widget.NumberFlipViewGood

class OkFloatWindowManager constructor(context: FragmentActivity, timeType: Int, countDownTotalTimeSec: Int) {

    /**
     * Set first from the activity in the constructor, then replaced from the application context
     * each time initView runs.
     */
    private var mWindowManager: WindowManager?

    private var mTimeType: Int? = null
    private var mContext: FragmentActivity? = null
    private var mOkFloatWindowLayout: OkFloatWindowLayout? = null
    private var mViewHolder: OkHolder? = null
    private var mCountDownTotalTimeSec: Int? = null
    private var mLayoutParams: WindowManager.LayoutParams? = null
    /**
     * Stops show() from adding the same layout twice; hide() resets it so the window can be shown
     * again.
     */
    private var isShowing: Boolean = false

    companion object {
        var TAG = "OkManager"
        var START_TIME: Long = System.currentTimeMillis()
        var START_APP_NAME: String? = null
        /**
         * Set false when the window is added and true when hide() runs; it is static, so it is
         * shared by every instance.
         */
        var HAS_EXITED = false
    }

    // Declared before the init block so it is already set when init() hands it to the holder
    private val mCallback: OkListener = object : OkListener {
        override fun showTotalCountDownSec(totalSec: Int) {

        }

        // Rest tips only replace the text, while other tips go through hideAnim with the new text.
        override fun showTips(text: String, is_rest: Boolean) {
            if(is_rest){
                mViewHolder?.onlyShowText(text)
            }else{
                mViewHolder?.hideAnim(text)
            }
        }

        override fun showTime(time_str: String) {
        }

        // Integer division drops the partial second, so 59_999 ms shows as 59.
        override fun showProgress(millionTime: Long) {
            mOkFloatWindowLayout?.findViewById<NumberFlipViewGood>(R.id.number_view)?.setContent(mTimeType,(millionTime / 1000).toInt())
        }

        // A countdown that runs out ends the window with autoComplete true, which the completion
        // event records as an automatic finish.
        override fun finishCountDown() {
            hide(true)
        }

        override fun showProgress(progress: Float, millionTime: Long) {
            mOkFloatWindowLayout?.findViewById<NumberFlipViewGood>(R.id.number_view)?.setContent(mTimeType,(millionTime / 1000).toInt())
        }

        override fun runAnim() {
        }

    }

    init {
        mContext = context
        mTimeType = timeType
        mCountDownTotalTimeSec = countDownTotalTimeSec
        mWindowManager = mContext?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        init()
    }

    fun init() {
        // Requires the activity passed to the constructor, so it must not be called once mContext
        // is null.
        mOkFloatWindowLayout = OkFloatWindowLayout(mContext!!)
        val okHolderParam = OkHolderParam()
        okHolderParam.context = mContext
        okHolderParam.recyclerView = mOkFloatWindowLayout?.findViewById(R.id.recycle_view_music)
        okHolderParam.tv_show_tip = mOkFloatWindowLayout?.findViewById(R.id.tv_show_tip)
        okHolderParam.tv_title = mOkFloatWindowLayout?.findViewById<StrokeTextView>(R.id.tv_title_normal)
        okHolderParam.image_new_clock = mOkFloatWindowLayout?.findViewById(R.id.image_new_clock)
        okHolderParam.mTimeType = mTimeType
        okHolderParam.mCountDownTotalTimeSec = mCountDownTotalTimeSec
        okHolderParam.number_view = mOkFloatWindowLayout?.findViewById(R.id.number_view)
        okHolderParam.mCallback = mCallback
        mViewHolder = OkHolder(okHolderParam)
        mViewHolder?.init()
        // A manual submit ends the window with autoComplete false.
        mOkFloatWindowLayout?.findViewById<StrokeTextView>(R.id.tv_submit)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                hide(false)
            }
        })

        mOkFloatWindowLayout?.findViewById<NumberFlipViewGood>(R.id.number_view)?.setInitText(mCountDownTotalTimeSec!!)

        // Posting waits until tv_info has been laid out, so its real height can be read. If the
        // view is already gone, 40 is used instead. The board becomes that height plus 156 dp; for
        // example, a 60 px tip at density 3 gives 60 + 468 = 528 px.
        mOkFloatWindowLayout?.findViewById<TextView>(R.id.tv_info)?.post({
            val tipHeight = mOkFloatWindowLayout?.findViewById<TextView>(R.id.tv_info)?.height ?: 40
            val imageBoard = mOkFloatWindowLayout?.findViewById<ImageView>(R.id.image_board)
            val layoutParam = imageBoard?.layoutParams
            layoutParam?.height = tipHeight + XYDisplayUtil.dp2px(156)
            mOkFloatWindowLayout?.findViewById<ImageView>(R.id.image_board)?.layoutParams = layoutParam
            L.v("FanQieConstans", "板子高度:: $tipHeight   ${layoutParam?.height}")
        })

    }

    private fun initView() {
        HAS_EXITED = false
        // Fresh params are built on every show, and the orientation is locked to portrait.
        mLayoutParams = WindowManager.LayoutParams()
        // From API 26 on, only TYPE_APPLICATION_OVERLAY is allowed for app overlays. Older
        // releases use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mLayoutParams?.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            mLayoutParams?.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
        }
        mWindowManager = mContext?.applicationContext?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        mLayoutParams?.format = PixelFormat.TRANSLUCENT
        mLayoutParams?.flags = mLayoutParams!!.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN or
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        mLayoutParams?.gravity = Gravity.START or Gravity.TOP

        mLayoutParams?.x = 0
        mLayoutParams?.y = 0

        mLayoutParams?.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Only wh[1] and the ScreenUtils width size the window. The other metrics are only logged.
        val wh = XYScreenUtil.getAccurateScreenDpi(mContext)
        val screenWidth = XYScreenUtil.getScreenWidth(mContext)
        val navigationHeight = XYScreenUtil.getNavigationHeight(mContext)
        val statusBarHeight = XYScreenUtil.getStatusBarHeight(mContext)
        val bottomStatusHeight = XYScreenUtil.getBottomStatusHeight(mContext)

        L.v(TAG, "acc: ${wh[1]}    common: $screenWidth    na: $navigationHeight       sb: $statusBarHeight      bo: $bottomStatusHeight")
        mLayoutParams?.height = wh[1]
        mLayoutParams?.width = ScreenUtils.getScreenWidth(mContext)
        // The animation starts only after the layout is attached to the window manager.
        mWindowManager?.addView(mOkFloatWindowLayout, mLayoutParams)
        isShowing = true
        mViewHolder?.showAnim()
    }

    fun show() {
        L.v(TAG, "准备创建窗口 ...")
        // A second call while the window is visible does nothing, so the timer is never started
        // twice.
        if (!isShowing) {
            initView()
            mViewHolder?.startTimer()
        }
    }


    fun reCountDown(totalSec:Int){

    }

    fun hide(autoComplete: Boolean) {
        // The job is ended first because its result decides below whether the completion event is
        // sent.
        val result = JobManager.end()
        LoopMediaPlayer.release()
        mViewHolder?.releaseAll()
        // removeView throws if the layout is not attached, for example when hide runs before show
        // or runs twice. The exception is caught so that the flags below are still reset.
        try {
            mWindowManager?.removeView(mOkFloatWindowLayout)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        isShowing = false
        HAS_EXITED = true
        mViewHolder?.releaseAll()
        // A result of -2 suppresses the event. Any other result posts the time type and whether
        // the countdown finished by itself.
        if (result != -2) {
            val eventCompleteTime = EventCompleteTime()
            eventCompleteTime.type = mTimeType
            eventCompleteTime.set_auto_finished(autoComplete)
            XYEventBusUtil.post(eventCompleteTime)
        }
    }

}
