/*
 * Shows the normal-timer home page and follows the same flow as the tomato page. It inflates the
 * layout once, runs the star animation, shows the selected tag, and after a click sound and a 200
 * ms delay either requests overlay permission (strict mode without permission) or calls
 * JobManager.start() and launches. The launch uses timer type 2 and a total time of 5 * 60 = 300.
 * It also reads the launcher package name once on first inflation. Besides tag-change events, it
 * subscribes to window and permission events: a show event redisplays the last strict-mode window,
 * a permission event shows a toast, and the other events are only logged or ignored.
 */
package com.pro.fanqie.main.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.pro.common.base.CommonSelectCallBack
import com.pro.common.permission.FloatWindowPermission
import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.L
import com.pro.common.utils.UiUtils
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYToastUtil
import com.pro.common.utils.player.PlayerUtils
import com.pro.common.utils.sharePreference.SPFocusUser
import com.pro.common.widget.CircleColorView
import com.pro.fanqie.MainActivity
import com.pro.fanqie.R
import com.pro.fanqie.base.BaseFragment
import com.pro.fanqie.main.edittag.event.EventColorBean
import com.pro.fanqie.main.ok.JobManager
import com.pro.fanqie.main.ok.OkFloatWindowManager
import com.pro.fanqie.main.white.event.EventHideWindow
import com.pro.fanqie.main.white.event.EventRegisterHomeReceiver
import com.pro.fanqie.main.white.event.EventRequestDialogPermission
import com.pro.fanqie.main.white.event.EventShowWindow
import com.pro.fanqie.main.white.event.EventUnRegisterHomeReceiver
import com.pro.fanqie.utils.FanQieJavaUtils
import com.pro.fanqie.utils.FanQieUIUtils
import com.pro.fanqie.utils.JumpUtils
import com.pro.fanqie.utils.constans.FanQieConstans
import com.tendcloud.tenddata.TalkingDataSDK
import org.greenrobot.eventbus.Subscribe

class HomeNormalFragment : BaseFragment() {

    /**
     * Null when the host is not a MainActivity; the tag dialog click and the strict-mode window
     * cast both assume a non-null MainActivity.
     */
    private var mContext: MainActivity? = null

    private var mView: View? = null

    /**
     * Kept after a strict-mode launch so showMyWindow can show the same window again.
     */
    private var mOkFloatWindowManager: OkFloatWindowManager? = null

    /**
     * Never reassigned here, so every launch passes 2.
     */
    private var mTimeType = 2  //计时器类型   0 秒表    1 番茄钟     2 正常计时

    /**
     * Not changed in this class, so it stays 2; only values 2 and 0 lead to createFloatView, and
     * any other value would start JobManager without opening anything.
     */
    private var mCountDownType: Int = 2     //2 正计时    0 倒计时

    /**
     * 5 * 60 = 300, passed unchanged both to the floating window and to the count-down activity.
     */
    private var mCountDownTotalTime: Int = 5 * 60

    /**
     * Looked up once on first inflation, after init(), and not refreshed on later onCreateView
     * calls.
     */
    private var mPkgName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = activity as? MainActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated once and reused on later onCreateView calls. init() and the
        // launcher package lookup run only on that first inflation; registration and page
        // tracking run on each call, since onDestroyView ends both.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_home_normal, container, false)
            init()
            mPkgName = FanQieJavaUtils.getLauncherPackageName(mContext)
        }
        XYEventBusUtil.register(this)
        TalkingDataSDK.onPageBegin(mContext, "HomeNormalFragment")
        return mView
    }

    private fun init() {
        ranAlphaAnim()
        // Each selected tag overwrites the views, so the last selected tag in the list wins; a
        // selected tag with a null color throws at the !!.
        FanQieConstans.getProTags()?.forEach { bean ->
            if (bean?.selected == true) {
                mView?.findViewById<CircleColorView>(R.id.circle_view_color)?.setFillColor(bean?.color!!)
                mView?.findViewById<TextView>(R.id.tv_tag)?.text = (bean?.title ?: "")
            }
        }

        mView?.findViewById<RelativeLayout>(R.id.rl_tag)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                HomeTagBottomDialog(mContext!!).show()
            }
        })

        // The start click goes through the callback given to setClickBtnAnim.
        FanQieUIUtils.setClickBtnAnim(mView?.findViewById(R.id.image_start), object : CommonSelectCallBack<String>(){
            override fun onSelect(position: Int?, bean: String?) {
                start()
            }
        })

        FanQieUIUtils.setBoardSize(mView?.findViewById(R.id.image_count_down_board))

    }

    private fun start() {
        PlayerUtils.playClickEffect()
        // The check and the launch happen on mHandler 200 ms after the click sound starts.
        mHandler.postDelayed({
            startCountDownIfNotScreenShut()
        }, 200)
    }

    private fun startCountDownIfNotScreenShut() {
        val strict = SPFocusUser.getBoolean("set_up_strict", false)
        // Permission is requested only in strict mode; otherwise the timer starts whether or not
        // overlay permission is granted.
        if (!FloatWindowPermission.checkFloatPermission(mContext) && strict) {
            mContext?.requestSettingCanDrawOverlays()
        } else {
            //以下处理正常启动计时器的逻辑
            JobManager.start()
            // Both branches call createFloatView, so for counting up (2) and counting down (0) the
            // launch path is the same.
            if (mCountDownType == 2) {  //正计时
                createFloatView()
            } else if (mCountDownType == 0) { //倒计时
                createFloatView()
            }
        }
    }

    /**
     * 创建悬浮窗
     */
    private fun createFloatView() {
        val strict = SPFocusUser.getBoolean("set_up_strict", false)
        // The strict flag is read again here, separately from the check in
        // startCountDownIfNotScreenShut.
        if (strict) {
            mOkFloatWindowManager = OkFloatWindowManager(mContext as FragmentActivity, mTimeType, mCountDownTotalTime)
            mOkFloatWindowManager?.show()
        } else {
            JumpUtils.goCountDownActivity(mContext, mTimeType, mCountDownTotalTime)
        }
    }

    @Subscribe
    fun refreshTagText(bean: EventColorBean?) {
        L.v(TAG, "收到了改变标签的消息: ${bean?.bean?.title}")
        FanQieConstans.getProTags()?.forEach { tag ->
            if (tag?.selected == true) {
                // Also stores the selected tag on the shared focus item when one exists, so the
                // running session picks up the new tag.
                FanQieJavaUtils.mFocusItemBean?.tag = tag
                mView?.findViewById<CircleColorView>(R.id.circle_view_color)?.setFillColor(tag?.color!!)
                mView?.findViewById<TextView>(R.id.tv_tag)?.text = (tag?.title ?: "")
            }
        }
    }

    /**
     * Shows the window from the last strict-mode start; before any such start the field is null
     * and the event has no effect.
     */
    @Subscribe
    fun showMyWindow(event: EventShowWindow) {
        L.v(OkFloatWindowManager.TAG, "收到了show 广播 ${System.currentTimeMillis()}")
        mOkFloatWindowManager?.show()
    }

    /**
     * Only logs; the window is left as it is.
     */
    @Subscribe
    fun hideMyWindow(event: EventHideWindow) {
        L.v(OkFloatWindowManager.TAG, "收到了hide 隐藏 广播 ${System.currentTimeMillis()}")
    }

    /**
     * Only logs.
     */
    @Subscribe
    fun unregisterHomeReceiver(event: EventUnRegisterHomeReceiver) {
        L.v("TopPackage Name", "收到了广播 ${System.currentTimeMillis()}   create  window")
    }

    /**
     * Shows a toast only; it does not start the timer, so the user has to tap start again.
     */
    @Subscribe
    fun onRequestDialogPermission(event: EventRequestDialogPermission) {
        XYToastUtil.show("申请悬浮窗权限成功")
    }


    /**
     * The body is empty, so this event is received and ignored.
     */
    @Subscribe
    fun registerHomeReceiver(event: EventRegisterHomeReceiver) {
    }

    override fun onDestroyView() {
        // Errors from unregistering or page tracking are printed and swallowed, so
        // super.onDestroyView() always runs.
        try {
            XYEventBusUtil.unregister(this)
            TalkingDataSDK.onPageEnd(mContext, "HomeNormalFragment")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroyView()
    }

    private fun ranAlphaAnim() {
        // Ids that are not found add null entries, which are passed on to runStarAlphaAnim as they
        // are.
        val imageList = arrayListOf<ImageView?>()
        imageList.add(mView?.findViewById(R.id.image_star1))
        imageList.add(mView?.findViewById(R.id.image_star2))
        imageList.add(mView?.findViewById(R.id.image_star3))
        imageList.add(mView?.findViewById(R.id.image_star4))
        imageList.add(mView?.findViewById(R.id.image_star5))
        imageList.add(mView?.findViewById(R.id.image_star6))
        imageList.add(mView?.findViewById(R.id.image_star7))
        imageList.add(mView?.findViewById(R.id.image_star8))
        imageList.add(mView?.findViewById(R.id.image_star9))
        imageList.add(mView?.findViewById(R.id.image_star10))

        UiUtils.runStarAlphaAnim(imageList)
    }


}
