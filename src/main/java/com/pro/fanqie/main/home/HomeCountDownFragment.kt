/*
 * Sets up a focus countdown: a seek bar picks a length in 5-minute steps, a tag row shows the
 * selected colour tag, and the start button launches the countdown. The seek bar listener keeps
 * mCountDownTotalTime in seconds, and start() reads it after a short delay, passing it to a
 * floating window manager in strict mode or to the countdown activity otherwise. Tag changes
 * arrive as EventBus events and repaint the tag row from FanQieConstans' tag list. The fragment
 * registers with the bus in onCreateView and unregisters in onDestroyView, so these two calls come
 * in pairs.
 */
package com.pro.fanqie.main.home

import android.app.usage.UsageStatsManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.pro.common.base.CommonSelectCallBack
import com.pro.common.permission.FloatWindowPermission
import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.L
import com.pro.common.utils.UiUtils
import com.pro.common.utils.XYContextUtils
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYToastUtil
import com.pro.common.utils.player.PlayerUtils
import com.pro.common.utils.sharePreference.SPFocusUser
import com.pro.common.utils.time.TimeUtil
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

/**
 * 倒计时页面
 */
class HomeCountDownFragment : BaseFragment() {

    private var mView: View? = null
    private var mContext: MainActivity? = null
    /**
     * start() calls createFloatView only when this is 0 or 2; nothing here assigns it, so it stays
     * 0.
     */
    private var mCountDownType = 0//倒计时的模式
    /**
     * The default of 300 seconds matches the "00:05" text that init() writes; in debug builds
     * onCreate replaces it with 3 seconds.
     */
    private var mCountDownTotalTime = 5 * 60//倒计时的总时长，单位是 秒
    /**
     * Seek bar progress is divided by this value, so each block of 4 progress steps adds 5
     * minutes: progress 0 to 3 gives 5 minutes, and progress 7 gives (1 + 1) * 5 = 10 minutes.
     */
    private var mTimeInterval = 4 //倒计时的进度条的时间间隔的数量。现在是 4 等份

    private var mPkgName: String? = null
    private var mUsageStatsManager: UsageStatsManager? = null

    private var mOkFloatWindowManager: OkFloatWindowManager? = null //悬浮窗的管理类


    /**
     * This value is passed unchanged to OkFloatWindowManager and goCountDownActivity, and nothing
     * here changes it from 0.
     */
    private var mTimeType = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast leaves mContext null under any other host activity, and later code that
        // forces it non-null, such as the tag dialog, depends on a MainActivity host.
        mContext = activity as? MainActivity

        if (FanQieConstans.DEBUG) {
            mCountDownTotalTime = 3
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // The view is inflated and wired up only once; later calls hand back the cached view
        // without initialising again, but register and begin the page again, since
        // onDestroyView ended both.
        if (mView == null) {

            mView = inflater.inflate(R.layout.fragment_home_count_down, container, false)

            init()

            //获取桌面应用的包名和使用情况统计服务
            mPkgName = FanQieJavaUtils.getLauncherPackageName(mContext)
            mUsageStatsManager = mContext?.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager

        }
        XYEventBusUtil.register(this)
        TalkingDataSDK.onPageBegin(mContext, "HomeCountDownFragment")

        return mView
    }


    private fun init() {

        //初始化时间为 0小时 ，5 分钟
        mView?.findViewById<TextView?>(R.id.tv_hour)?.text = "00"
        mView?.findViewById<TextView?>(R.id.tv_minute)?.text = "05"


        //星星随机闪烁
        ranAlphaAnim()

        //拖动选择时间
        mView?.findViewById<SeekBar?>(R.id.seekbar2)?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                //设置时间，5分钟为最小单位
                var allTime: Int = (progress / mTimeInterval + 1) * 5//总共的时间 单位为 分钟
                var hourPart = allTime / 60
                var minutePart = allTime % 60

                var s1 = TimeUtil.getTwoCharTime(hourPart.toLong())
                var s2 = TimeUtil.getTwoCharTime(minutePart.toLong())

                L.v(TAG, "进度:: $s1:$s2    $progress    $allTime")

                //DEBUG 方便测试
                if (FanQieConstans.DEBUG) {
                    // In debug builds the time is divided by 10, so 5 minutes becomes 30 seconds
                    // and the display no longer matches the real length.
                    mCountDownTotalTime = (hourPart * 60 + minutePart) * 60 / 10
                } else {
                    mCountDownTotalTime = (hourPart * 60 + minutePart) * 60
                }

                mView?.findViewById<TextView?>(R.id.tv_hour)?.text = s1
                mView?.findViewById<TextView?>(R.id.tv_minute)?.text = s2


            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })


        //初始化选中的是哪个标签
        var proTags = FanQieConstans.getProTags()
        if (proTags != null) {
            // Each selected tag overwrites the views, so if several tags are marked selected, the
            // last one wins. The color!! throws if a selected tag has no colour.
            for (colorTagBean in proTags) {

                if (colorTagBean?.selected == true) {
                    //找到被选中的标签了
                    mView?.findViewById<CircleColorView?>(R.id.circle_view_color)?.setFillColor(colorTagBean?.color!!)
                    mView?.findViewById<TextView?>(R.id.tv_tag)?.text = colorTagBean?.title ?: ""
                }
            }
        }


        //点击修改标签
        mView?.findViewById<RelativeLayout?>(R.id.rl_tag)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                HomeTagBottomDialog(mContext!!).show()
            }
        })


        //点击开始按钮
        FanQieUIUtils.setClickBtnAnim(mView?.findViewById<ImageView>(R.id.image_start), object : CommonSelectCallBack<String?>() {
            override fun onSelect(position: Int?, bean: String?) {
                start()
            }
        })

        FanQieUIUtils.setBoardSize(mView?.findViewById<ImageView>(R.id.image_count_down_board))
    }


    /**
     * 倒计时模式下，点击开始按钮的回调
     */
    private fun start() {
        PlayerUtils.playClickEffect()//播放点击音效

        // The work is posted 200 ms later on mHandler, after the click sound has started, so the
        // permission check and navigation happen after the tap feedback.
        mHandler.postDelayed(Runnable {

            val isCheckStrict = SPFocusUser.getBoolean("set_up_strict", false)
            // The overlay permission is needed only in strict mode, because the non-strict path
            // opens an activity instead of a floating window.
            if (!FloatWindowPermission.checkFloatPermission(mContext) && isCheckStrict) {

                //严格模式下没有悬浮窗权限，先去申请
                mContext?.requestSettingCanDrawOverlays()

            } else {
                // JobManager.start() runs before the mode check, so it runs even when
                // mCountDownType matches neither branch.
                JobManager.start()

                //倒数计时
                if (mCountDownType == 2) {

                    createFloatView()

                } else if (mCountDownType == 0) {

                    createFloatView()
                }
            }
        }, 200)
    }


    /**
     * 严格模式下显示悬浮窗，否则跳转到倒计时页面
     */
    private fun createFloatView() {
        val isCheckStrict = SPFocusUser.getBoolean("set_up_strict", false)
        // Because of the delayed post, the activity may no longer be usable when this runs, so the
        // method returns without showing anything.
        if (!XYContextUtils.isActivityValid(mContext)) {
            return
        }
        if (isCheckStrict) {
            // Each strict-mode start replaces the stored manager, and showMyWindow only reaches
            // the most recent one.
            mOkFloatWindowManager = OkFloatWindowManager(mContext as FragmentActivity, mTimeType, mCountDownTotalTime)
            mOkFloatWindowManager?.show()
        } else {
            JumpUtils.goCountDownActivity(mContext, mTimeType, mCountDownTotalTime)
        }
    }


    /****************************************
     * 事件
     */


    //更换完标签，更新界面
    @Subscribe
    fun refreshTagText(event: EventColorBean?) {
        L.v(TAG, "收到了改变标签的消息: " + event?.bean?.title)
        // Unlike init(), this handler also writes the selected tag into the shared focus item, so
        // the next countdown carries the new tag.
        var proTags = FanQieConstans.getProTags()
        if (proTags != null) {
            for (colorTagBean in proTags) {

                if (colorTagBean?.selected == true) {
                    //找到被选中的标签了
                    //更新当前的标签配置
                    FanQieJavaUtils.mFocusItemBean?.tag = colorTagBean

                    mView?.findViewById<CircleColorView?>(R.id.circle_view_color)?.setFillColor(colorTagBean?.color!!)
                    mView?.findViewById<TextView?>(R.id.tv_tag)?.text = colorTagBean?.title ?: ""
                }
            }
        }
    }


    /**
     * 收到广播显示窗口
     */
    @Subscribe
    fun showMyWindow(event: EventShowWindow) {
        L.v(OkFloatWindowManager.TAG, "收到了show 广播 " + System.currentTimeMillis())
        // Before any strict-mode start the manager is null, so this event does nothing.
        mOkFloatWindowManager?.show()
    }

    /**
     * 收到了 隐藏 的广播
     */
    @Subscribe
    fun hideMyWindow(event: EventHideWindow) {
        L.v(OkFloatWindowManager.TAG, "收到了hide 隐藏 广播 " + System.currentTimeMillis())
    }

    /**
     * 收到了注册的广播
     */
    @Subscribe
    fun registerHomeReceiver(event: EventRegisterHomeReceiver) {
    }

    /**
     * 收到了反注册的广播
     */
    @Subscribe
    fun unregisterHomeReceiver(event: EventUnRegisterHomeReceiver) {
        L.v("TopPackage Name", "收到了广播 " + System.currentTimeMillis() + "   create  window")
    }


    /**
     * 申请悬浮窗权限
     */
    @Subscribe
    fun onRequestDialogPermission(event: EventRequestDialogPermission) {
        XYToastUtil.show("申请悬浮窗权限成功")
    }


    override fun onDestroyView() {
        // Unregistering and ending the analytics page are wrapped together, so a failure in either
        // still reaches super.onDestroyView. A failed unregister also skips onPageEnd.
        try {
            XYEventBusUtil.unregister(this)

            TalkingDataSDK.onPageEnd(mContext, "HomeCountDownFragment")
        } catch (e:Exception) {
            e.printStackTrace()
        }

        super.onDestroyView()
    }


    //随机闪烁
    private fun ranAlphaAnim() {
        var imgs = arrayListOf<ImageView?>()
        imgs.add(mView?.findViewById<ImageView?>(R.id.image_star1))
        imgs.add(mView?.findViewById<ImageView?>(R.id.image_star2))
        imgs.add(mView?.findViewById<ImageView?>(R.id.image_star3))
        imgs.add(mView?.findViewById<ImageView?>(R.id.image_star4))
        imgs.add(mView?.findViewById<ImageView?>(R.id.image_star5))
        imgs.add(mView?.findViewById<ImageView?>(R.id.image_star6))
        imgs.add(mView?.findViewById<ImageView?>(R.id.image_star7))
        imgs.add(mView?.findViewById<ImageView?>(R.id.image_star8))
        imgs.add(mView?.findViewById<ImageView?>(R.id.image_star9))
        imgs.add(mView?.findViewById<ImageView?>(R.id.image_star10))


        // The ten star views are handed over in a fixed order. Any id missing from the layout adds
        // a null entry to the list.
        UiUtils.runStarAlphaAnim(imgs)
    }

}
