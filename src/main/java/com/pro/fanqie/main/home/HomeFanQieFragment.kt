/*
 * Shows the tomato-timer home page: it inflates its layout once, starts a twinkle animation on ten
 * star images, shows the selected tag's color and title, and wires the start button. A tap plays a
 * click sound and, 200 ms later, reads the "set_up_strict" preference. If strict mode is on and
 * overlay permission is missing, it asks MainActivity for the permission; otherwise it calls
 * JobManager.start() and then opens either a floating window (strict) or the count-down activity
 * (not strict). Both launches use timer type 1 and total time 0. While the view exists, the
 * fragment listens on the event bus for EventColorBean, so tag changes made elsewhere redraw the
 * tag display.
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
import com.pro.common.utils.player.PlayerUtils
import com.pro.common.utils.sharePreference.SPFocusUser
import com.pro.common.widget.CircleColorView
import com.pro.fanqie.MainActivity
import com.pro.fanqie.R
import com.pro.fanqie.base.BaseFragment
import com.pro.fanqie.main.edittag.event.EventColorBean
import com.pro.fanqie.main.ok.JobManager
import com.pro.fanqie.main.ok.OkFloatWindowManager
import com.pro.fanqie.utils.FanQieJavaUtils
import com.pro.fanqie.utils.FanQieUIUtils
import com.pro.fanqie.utils.JumpUtils
import com.pro.fanqie.utils.constans.FanQieConstans
import com.tendcloud.tenddata.TalkingDataSDK
import org.greenrobot.eventbus.Subscribe

/**
 * 番茄钟界面
 */
class HomeFanQieFragment : BaseFragment() {

    /**
     * Set by a safe cast in onCreate, so it is null when the host is not a MainActivity; the tag
     * click handler and createFloatView assume it is non-null.
     */
    private var mContext: MainActivity? = null

    /**
     * Replaced by a new manager on each strict-mode start; the previous instance is not shown
     * again from here.
     */
    private var mOkFloatWindowManager: OkFloatWindowManager? = null

    private var mView: View? = null

    /**
     * Never reassigned in this class, so every launch passes 1.
     */
    private var mTimeType = 1  //计时器类型   0 秒表    1 番茄钟     2 默认

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = activity as? MainActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated once and kept for later onCreateView calls; init() runs only on
        // that first inflation. Event-bus registration and page tracking run on each call, since
        // onDestroyView ends both.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_home_fan_qie, container, false)
            init()
        }
        XYEventBusUtil.register(this)
        TalkingDataSDK.onPageBegin(mContext, "HomeFanQieFragment")
        return mView
    }

    private fun init() {
        ranAlphaAnim()
        mView?.findViewById<RelativeLayout>(R.id.rl_tag)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                HomeTagBottomDialog(mContext!!).show()
            }
        })

        // Every selected tag overwrites the same two views, so if two tags are selected the later
        // one in the list is what shows; a selected tag must have a non-null color or the !!
        // throws.
        FanQieConstans.getProTags()?.forEach { bean ->
            if (bean?.selected == true) {
                mView?.findViewById<CircleColorView>(R.id.circle_view_color)?.setFillColor(bean?.color!!)
                mView?.findViewById<TextView>(R.id.tv_tag)?.text = (bean?.title ?: "")
            }
        }

        // start() runs from the callback handed to setClickBtnAnim rather than from a plain click
        // listener.
        FanQieUIUtils.setClickBtnAnim(mView?.findViewById(R.id.image_start), object : CommonSelectCallBack<String>(){
            override fun onSelect(position: Int?, bean: String?) {
                start()
            }
        })

        FanQieUIUtils.setBoardSize(mView?.findViewById(R.id.image_count_down_board))

    }

    private fun start() {
        PlayerUtils.playClickEffect()
        // The permission check and the launch run on mHandler 200 ms after the click sound is
        // started, not inside the click itself.
        mHandler.postDelayed({
            startCountDownIfNotScreenShut()
        }, 200)
    }

    /**
     * 严格模式下没有悬浮窗权限时先申请权限，否则启动计时器
     */
    private fun startCountDownIfNotScreenShut() {
        val strict = SPFocusUser.getBoolean("set_up_strict", false)
        // The permission is requested only when both conditions hold; without strict mode the
        // timer starts even if overlay permission is missing.
        if (!FloatWindowPermission.checkFloatPermission(mContext) && strict) {
            mContext?.requestSettingCanDrawOverlays()
        } else {
            //以下处理正常启动计时器的逻辑
            JobManager.start()
            // createFloatView reads the strict flag again, so it decides between window and
            // activity on its own.
            createFloatView()
        }
    }

    /**
     * Receives events only between register in onCreateView and unregister in onDestroyView.
     */
    @Subscribe
    fun refreshTagText(bean: EventColorBean?) {
        L.v(TAG, "收到了改变标签的消息: ${bean?.bean?.title}")
        FanQieConstans.getProTags()?.forEach { tag ->
            if (tag?.selected == true) {
                // Besides redrawing, copies the selected tag onto the shared focus item; nothing
                // is copied when mFocusItemBean is null.
                FanQieJavaUtils.mFocusItemBean?.tag = tag
                mView?.findViewById<CircleColorView>(R.id.circle_view_color)?.setFillColor(tag?.color!!)
                mView?.findViewById<TextView>(R.id.tv_tag)?.text = (tag?.title ?: "")
            }
        }
    }

    /**
     * 创建悬浮窗
     */
    private fun createFloatView() {
        val strict = SPFocusUser.getBoolean("set_up_strict", false)
        if (strict) {
            // The cast needs a non-null FragmentActivity host; the total time passed here is
            // always 0.
            mOkFloatWindowManager = OkFloatWindowManager(mContext as FragmentActivity, mTimeType, 0)
            mOkFloatWindowManager?.show()
        } else {
            // Without strict mode no window is kept; the count-down activity gets the same type
            // and total time.
            JumpUtils.goCountDownActivity(mContext, mTimeType, 0)
        }
    }

    private fun ranAlphaAnim() {
        // findViewById results are added as they are, so a missing star id puts a null entry in
        // the list.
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

    override fun onDestroyView() {
        // Failures while unregistering or ending page tracking are only printed, so
        // super.onDestroyView() still runs.
        try {
            XYEventBusUtil.unregister(this)
            TalkingDataSDK.onPageEnd(mContext, "HomeFanQieFragment")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroyView()
    }
}
