/*
 * Runs a breathing screen that keeps the display on and cycles a tip text with fade animations.
 * The first tip is faded in as soon as the screen opens. Pressing start hides the button, starts
 * the BreathView animation and starts a NormalTimerUtil whose callbacks are posted to the main
 * thread. Every tenth callback fades the current tip out, swaps in the next tip from
 * FanQieConstans.getBreathTips() once the fade ends, and fades it back in. The close button and
 * the back key both open a confirmation dialog before finishing. onDestroy releases the view,
 * stops the timer and releases any music still playing.
 */
package com.pro.fanqie.main.breath

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.XYStatusBarUtil
import com.pro.common.utils.player.LoopMediaPlayer
import com.pro.common.utils.time.NormalTimerUtil
import com.pro.common.widget.StrokeTextView
import com.pro.fanqie.R
import com.pro.fanqie.main.home.FanqieDialog
import com.pro.fanqie.main.music.ChooseMusicSheetFragment
import com.pro.fanqie.utils.FanQieDialogProxy
import com.pro.fanqie.utils.FanQieUIUtils
import com.pro.fanqie.utils.constans.FanQieConstans
import com.pro.fanqie.utils.dot.DotManager
import com.pro.fanqie.widget.BreathView
import com.tendcloud.tenddata.TalkingDataSDK
import java.util.HashMap

class BreathActivity : FragmentActivity() {

    /**
     * Stays null until start is pressed, which is why onDestroy uses a safe call.
     */
    private var mNormalTimer: NormalTimerUtil? = null
    /**
     * Set to true when a fade-in completes and to false when the hide animation has swapped the
     * text and started the next fade-in.
     */
    private var mShowTips = false
    private var mTipsIndex = 0
    /**
     * Counts timer callbacks. refreshTips treats each callback as one second.
     */
    private var mTipsSecond = 0
    /**
     * Bound to the main looper, so refreshTips and its animations run on the UI thread whichever
     * thread the timer calls back on.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private val mTips = FanQieConstans.getBreathTips()
    /**
     * Holds the next tip until the fade-out ends, because the text is only replaced while the view
     * is invisible.
     */
    private var mText = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before content is added; requesting a window feature after setContentView
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_breath)
        XYStatusBarUtil.initWindowTheme(this)
        TalkingDataSDK.onPageBegin(this, "BreathActivity")
        init()
        // Starts the tip fully transparent so that showAnim has something to fade in.
        findViewById<TextView>(R.id.tv_show_tip)?.alpha = 0.0f
        showAnim()
    }

    private fun init() {
        findViewById<RelativeLayout>(R.id.rl_close)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                showExitTips()
            }
        })

        findViewById<StrokeTextView>(R.id.tv_real_start)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                // Hiding the button stops a second press, which would create another timer and
                // overwrite the reference to the first one, leaving that timer unstopped.
                findViewById<StrokeTextView>(R.id.tv_real_start)?.visibility = View.GONE
                findViewById<BreathView>(R.id.time_progress)?.startThread()
                startCountDown()

                val map = HashMap<String, String>()
                map["冥想开始"] = "点击了"
                DotManager.send("event_breath_start", map)
            }
        })

        findViewById<ImageView>(R.id.cv_music)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                ChooseMusicSheetFragment().show(supportFragmentManager, "choose_music")
            }

        })
    }

    fun startCountDown() {
        mNormalTimer = NormalTimerUtil(0, 1000, object : NormalTimerUtil.Callback {
            override fun callback(count: Long?) {
                mHandler.post {
                    refreshTips()
                }
            }
        })
        mNormalTimer?.start()
    }

    fun refreshTips() {
        // With three tips, callbacks 10, 20 and 30 show tips[0], tips[1] and tips[2]. At 40 the
        // index has reached 3, so it wraps to 0 and tips[0] is shown again.
        mTipsSecond++
        if (mTipsSecond % 10 == 0) {
            if (mTipsIndex >= mTips.size) {
                mTipsIndex = 0
            }
            // The text is chosen before hideAnim starts but applied only in its end callback.
            mText = mTips[mTipsIndex]
            hideAnim()
            mTipsIndex++
        }
    }

    private fun showAnim() {
        FanQieUIUtils.showAlphaAnim(findViewById<TextView>(R.id.tv_show_tip), object : FanQieUIUtils.AnimListener {
            override fun onAnimEnd() {
                mShowTips = true
            }
        })
    }

    private fun hideAnim() {
        FanQieUIUtils.hideAphaAnim(findViewById<TextView>(R.id.tv_show_tip), object : FanQieUIUtils.AnimListener {
            override fun onAnimEnd() {
                findViewById<TextView>(R.id.tv_show_tip)?.text = mText
                showAnim()
                mShowTips = false
            }
        })
    }

    override fun onBackPressed() {
        showExitTips()
    }

    /**
     * Submitting finishes the activity, so cleanup happens in onDestroy. Closing the dialog leaves
     * the timer and the animation running.
     */
    private fun showExitTips() {
        FanQieDialogProxy.showCommonFanqieDialog(this, "提示", "确定退出 不再冥想了？", "取消", "退出", object : FanqieDialog.CommonDlgCallback {
            override fun onSubmit(dlg: FanqieDialog?) {
                finish()
            }

            override fun onClose(dlg: FanqieDialog?) {

            }
        })
    }

    override fun onDestroy() {
        findViewById<BreathView>(R.id.time_progress)?.release()
        // Stopping the timer prevents further posts to mHandler after the views are gone.
        mNormalTimer?.stop()
        if (LoopMediaPlayer.isPlaying()) {
            LoopMediaPlayer.release()
        }
        TalkingDataSDK.onPageEnd(this, "BreathActivity")
        super.onDestroy()
    }
}
