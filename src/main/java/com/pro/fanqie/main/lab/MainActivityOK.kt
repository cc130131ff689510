/*
 * Runs a lab screen with a right-side slide-out menu, a ten-second countdown display and a
 * periodic timer, and asks for the draw-over-other-apps permission. onCreate wires the views,
 * builds the menu, creates both timers and registers a HomeReceiver for the close-system-dialogs
 * broadcast, which onDestroy unregisters. The buttons share mType to pick the active mode: the
 * countdown buttons set 0 and the periodic-timer buttons set 2, and initShowTimeView reads it to
 * choose the reset text. Each start, stop or reset handler halts the other timer first, so
 * starting one mode stops the other.
 */
package com.pro.fanqie.main.lab

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.View

import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.pro.common.permission.FloatWindowPermission
import com.pro.common.utils.UiUtils
import com.pro.common.utils.XYToastUtil
import com.pro.common.utils.time.CountDownTimerManager
import com.pro.common.utils.time.NormalTimerUtil
import com.pro.common.utils.time.TimeUtil
import com.pro.fanqie.R
import com.pro.fanqie.base.bean.SlideMenuBean
import com.pro.fanqie.main.white.adapter.SlideMenuAdapter
import com.pro.fanqie.utils.HomeReceiver
import kotlinx.android.synthetic.main.activity_main_ok.*

class MainActivityOK : Activity(){
    private lateinit var mReceiver: HomeReceiver;
    private val REQUEST_CODE = 12362;
    // Passed with the overlay-settings request and matched again in onActivityResult, so both
    // places must keep using this same field.
    private var REQUEST_DIALOG_PERMISSION = 106;
    private var mContext: Context ?= null;
    private var mCountDownTimer:CountDownTimerManager ?= null
    // The countdown runs for 10000 ms, with a tick every 100 ms.
    private var mCountDownTotalTime:Long = 10000
    private var mCountDownIntervalTime:Long = 100


    private var mNormalTimer:NormalTimerUtil ?= null
    // The periodic timer starts after a 0 ms delay and then fires every 1000 ms.
    private var mNormalTimeDelay:Long = 0
    private var mNormalTimePeriod:Long = 1000
    private var mHandler = Handler(Looper.getMainLooper())
    private var mAdapter: SlideMenuAdapter ?= null
    private var mMenuList: ArrayList<SlideMenuBean> = ArrayList()

    // Display mode shared by the button handlers and initShowTimeView: 0 is the countdown shown
    // with milliseconds, 2 is the periodic timer shown without them, and any other value leaves
    // the text unchanged.
    private var mType:Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        UiUtils.initStartFullBar(window);
        // The content view is set before initWindowTheme because drawer_root_layout and the other
        // synthetic view references resolve only from it.
        setContentView(R.layout.activity_main_ok);
        UiUtils.initWindowTheme(this, window, drawer_root_layout);
        // mContext must be assigned before initSlideView, which dereferences it with !!. The timer
        // calls in initView's handlers are null-safe because the timers are only created later in
        // init.
        mContext = this;
        initView();
        initSlideView();
        init();
        mReceiver = HomeReceiver();
        var filter = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mReceiver, filter);
        // The overlay settings screen is opened only when the permission is missing.
        if (!FloatWindowPermission.checkFloatPermission(mContext)) {
            requestSettingCanDrawOverlays();
        }
    }

    private fun initView() {
        initShowTimeView()
        tv_float_go.setOnClickListener {
            createFloatView()
        }
        tv_float_go1.setOnClickListener {
        }
        tv_float_go2.setOnClickListener {
        }
        // mType is set before initShowTimeView so the reset text matches the mode being started.
        tv_countdown_start.setOnClickListener {
            mType = 0
            mNormalTimer?.stop();
            initShowTimeView()
            mCountDownTimer?.start();
        }
        tv_countdown_stop.setOnClickListener {
            mType = 0
            mNormalTimer?.stop();
            mCountDownTimer?.cancel();
        }
        tv_countdown_reset.setOnClickListener {
            mType = 0
            mNormalTimer?.stop();
            mCountDownTimer?.cancel();
            initShowTimeView()
        }

        // stop is called before start, so pressing start while the periodic timer runs always goes
        // through a stop first.
        tv_normal_timer_start.setOnClickListener {
            mType = 2
            mCountDownTimer?.cancel();
            initShowTimeView()
            mNormalTimer?.stop();
            mNormalTimer?.start();
        }
        tv_normal_timer_stop.setOnClickListener {
            mType = 2
            mCountDownTimer?.cancel();
            initShowTimeView()
            mNormalTimer?.stop();
        }
        tv_normal_timer_reset.setOnClickListener {
            mType = 2
            mCountDownTimer?.cancel();
            mNormalTimer?.stop();
            initShowTimeView()
        }
    }

    fun createFloatView() {}

    private fun requestSettingCanDrawOverlays() {
        // From Android O the overlay intent is sent without a package URI; from M up to O it
        // carries "package:" plus this app's package name so that app's entry opens; below M
        // nothing is requested.
        var sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.O) {
            startActivityForResult(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION), REQUEST_DIALOG_PERMISSION );
        } else if (sdkInt >= Build.VERSION_CODES.M) {
            var intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + packageName));
            startActivityForResult(intent, REQUEST_DIALOG_PERMISSION)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_DIALOG_PERMISSION) {
            XYToastUtil.show("申请悬浮窗权限成功")
        }
    }

    private fun initSlideView() {
        // Tapping the card toggles the right-hand drawer: it closes when open and opens otherwise.
        card_view_right_menu?.setOnClickListener {
            if (drawer_root_layout?.isDrawerOpen(Gravity.RIGHT) == true) {
                drawer_root_layout?.closeDrawer(Gravity.RIGHT)
            } else {
                drawer_root_layout?.openDrawer(Gravity.RIGHT)
            }
        }
        drawer_root_layout?.setDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            override fun onDrawerOpened(drawerView: View) {
            }

            override fun onDrawerClosed(drawerView: View) {
            }

        })
        // The three entries are added before the adapter is built, so positions 0 to 2 in the
        // click handler below map to them in this order.
        mMenuList.add(SlideMenuBean("0", 1, "我的"))
        mMenuList.add(SlideMenuBean("0", 1, "设置"))
        mMenuList.add(SlideMenuBean("0", 1, "关于"))
        mAdapter = SlideMenuAdapter(mContext!!, mMenuList)
        mAdapter?.setListener( object : SlideMenuAdapter.onClickMenu {
            override fun onItemClick(view: View?, position: Int) {
                // Position 0 opens ChartActivity1. Any other position shows its index in a toast.
                // The drawer closes in both cases.
                if (position == 0) {
                    val intent = Intent(mContext, ChartActivity1::class.java)
                    mContext?.startActivity(intent);
                } else
                    XYToastUtil.show("您选择了第" + position + "个菜单")
                drawer_root_layout?.closeDrawer(Gravity.RIGHT)
            }
        })
        val manager = LinearLayoutManager(mContext);
        rv_recycle_view.layoutManager = manager
        rv_recycle_view.itemAnimator = DefaultItemAnimator()
        rv_recycle_view.adapter = mAdapter
        mAdapter?.notifyDataSetChanged()
    }

    private fun init() {
        mCountDownTimer = CountDownTimerManager(mCountDownTotalTime, mCountDownIntervalTime);
        mCountDownTimer?.setCallback(object : CountDownTimerManager.Callback {
            override fun onTick(millionTime: Long?) {
                // A null or non-positive tick returns early, so the !! calls below never see null.
                if ((millionTime ?: 0L) <= 0L) return;
                // Split the remaining milliseconds into hours, minutes and seconds
                val h = millionTime?.div(3600000L)
                val m = millionTime?.minus(h!!.times(3600000L))!!.div(60000L);
                var s = millionTime!!.minus(h!!.times(3600000L)).minus(m!!.times(60000L))!!.div(1000L)
                // The milliseconds are the remainder padded to three digits, so 3723456 ms gives
                // h=1, m=2, s=3, "456" and shows "01:02:03.456", and 42 ms shows "00:00:00.042".
                val ms = (millionTime % 1000).toString().padStart(3, '0')
                val showText = TimeUtil.getTwoCharTime(h) + ":" + TimeUtil.getTwoCharTime(m) + ":" + TimeUtil.getTwoCharTime(s) + "." + ms;
                // The callback may run off the main thread, so the view update is posted to the UI
                // thread, where view changes must happen.
                runOnUiThread{
                    tv_show_time?.text = showText
                    tv_time?.setContent(showText)
                }
            }

            override fun onFinish() {
                // When the countdown ends the display goes back to the reset text of the current
                // mode.
                initShowTimeView()
            }
        })

        mNormalTimer = NormalTimerUtil(mNormalTimeDelay, mNormalTimePeriod, object : NormalTimerUtil.Callback {
            override fun callback(count: Long?) {
                runOnUiThread{
                    when(mType) {

                    }
                }
            }
        })


    }

    private fun initShowTimeView() {
        when(mType) {
            0 -> {tv_show_time?.text = "00:00:00.000";}
            2 -> {tv_show_time?.text = "00:00:00"}
        }
    }

    override fun onDestroy() {
        // Undoes what onCreate set up: both timers are stopped and the receiver registered there
        // is unregistered before super.onDestroy runs.
        mCountDownTimer?.cancel()
        mNormalTimer?.stop()
        unregisterReceiver(mReceiver);
        super.onDestroy()
    }
}
