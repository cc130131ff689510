/*
 * Hosts a screen with a right-hand slide menu drawer and builds hour and minute option lists when
 * the start text is tapped. onCreate sets up the window, fills the drawer's RecyclerView,
 * registers a HomeReceiver for close-system-dialogs broadcasts and, if the float-window check
 * fails, opens the overlay permission settings. onActivityResult handles that request's return,
 * and onDestroy unregisters the receiver. The drawer is looked up by R.id.drawer_root_layout each
 * time instead of being kept in a field. Other helpers collapse the status bar panel through
 * reflection or query status-bar permission and keyguard state.
 */
package com.pro.fanqie.main.lab

import android.Manifest
import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pro.common.permission.FloatWindowPermission
import com.pro.common.utils.UiUtils
import com.pro.common.utils.XYToastUtil
import com.pro.common.utils.t
import com.pro.fanqie.R
import com.pro.fanqie.base.bean.HourBean
import com.pro.fanqie.base.bean.SlideMenuBean
import com.pro.fanqie.main.white.adapter.SlideMenuAdapter
import com.pro.fanqie.utils.HomeReceiver

import java.lang.reflect.Method
import java.util.ArrayList

class MainActivityDrawer : Activity() {

    /**
     * Set to this activity in onCreate before initSlideView runs, which the non-null assertion in
     * initSlideView depends on.
     */
    private var mContext: Context? = null
    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired on
     * the same instance.
     */
    private var mReceiver: HomeReceiver? = null

    private var select1 = 0
    private var select2 = 0

    private var TAG: String = "MainActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContentView so the full-screen bar settings are in place when the
        // layout is inflated; initWindowTheme then needs the inflated drawer root.
        UiUtils.initStartFullBar(window)
        setContentView(R.layout.activity_main_drawer)
        UiUtils.initWindowTheme(
            this,
            window,
            findViewById<DrawerLayout>(R.id.drawer_root_layout)
        )
        mContext = this
        initView()

        initSlideView()

        // Listens for ACTION_CLOSE_SYSTEM_DIALOGS, the broadcast sent when system dialogs are
        // dismissed, such as when the Home key is pressed.
        mReceiver = HomeReceiver()
        val filter = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        registerReceiver(mReceiver, filter)

        // The settings screen is opened only when the float-window check reports no permission, so
        // users who already granted it are not sent there again.
        if (!FloatWindowPermission.checkFloatPermission(mContext)) {
            requestSettingCanDrawOverlays()
        }

        findViewById<TextView>(R.id.tv_start).setOnClickListener {
            initHourOptions()
        }

        findViewById<RelativeLayout>(R.id.rl_title).setOnClickListener {

        }

    }

    private val REQUEST_CODE = 12362

    /**
     * Request code passed to startActivityForResult for the overlay settings screen and matched in
     * onActivityResult.
     */
    private var REQUEST_DIALOG_PERMISSION = 0x6a

    /**
     * 引导用户开启悬浮窗权限
     */
    private fun requestSettingCanDrawOverlays() {
        // On 8.0 and above the intent carries no package URI, so the general overlay list opens;
        // on 6.0 to 8.0 the package URI opens this app's own entry; below 6.0 nothing is started.
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.O) { //8.0以上
            startActivityForResult(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION),
                REQUEST_DIALOG_PERMISSION
            )
        } else if (sdkInt >= Build.VERSION_CODES.M) { //6.0-8.0
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
            intent.data = Uri.parse("package:" + packageName)
            startActivityForResult(intent, REQUEST_DIALOG_PERMISSION)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Matches only on the request code; resultCode and data are not read before the toast is
        // shown.
        if (requestCode == REQUEST_DIALOG_PERMISSION) {
            XYToastUtil.show("申请悬浮窗权限成功")
        }
    }

    private var mMenuList = arrayListOf<SlideMenuBean>()
    private var mAdapter: SlideMenuAdapter? = null

    private fun initSlideView() {
        val cardView = findViewById<CardView>(R.id.card_view_right_menu)
        // Toggles the right-hand drawer: it closes if it is already open and opens otherwise.
        cardView?.setOnClickListener {
            if (findViewById<DrawerLayout>(R.id.drawer_root_layout)?.isDrawerOpen(Gravity.RIGHT) == true) {
                findViewById<DrawerLayout>(R.id.drawer_root_layout)?.closeDrawer(Gravity.RIGHT);
            } else {
                findViewById<DrawerLayout>(R.id.drawer_root_layout)?.openDrawer(Gravity.RIGHT);
            }
        }

        findViewById<DrawerLayout>(R.id.drawer_root_layout)?.setDrawerListener(object :
            DrawerLayout.DrawerListener {

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // 抽屉滑动状态
            }

            override fun onDrawerOpened(drawerView: View) {
                // 抽屉被完全打开

            }

            override fun onDrawerClosed(drawerView: View) {
                // 抽屉被完全关闭

            }


            override fun onDrawerStateChanged(newState: Int) {}
        })
        // Three entries. Position 0 opens ChartActivity1, and the others only show a toast with
        // their index.
        mMenuList.add(SlideMenuBean("0", 1, "我的"))
        mMenuList.add(SlideMenuBean("0", 1, "设置"))
        mMenuList.add(SlideMenuBean("0", 1, "关于"))

        // mContext was assigned in onCreate before this method is called, so the assertion holds
        // as long as that order is kept.
        mAdapter = SlideMenuAdapter(mContext!!, mMenuList)
        //设置事件监听
        mAdapter?.setListener(object : SlideMenuAdapter.onClickMenu {
            override fun onItemClick(view: View?, position: Int) {
                if (position == 0) {
                    val intent = Intent(mContext, ChartActivity1::class.java)
                    mContext?.startActivity(intent)
                } else {
                    XYToastUtil.show("您选择了第" + position + "个菜单")
                }
                // Closes the drawer after every item tap, whichever branch ran.
                findViewById<DrawerLayout>(R.id.drawer_root_layout)?.closeDrawer(Gravity.RIGHT)
            }

        })

        val linearLayoutManager = LinearLayoutManager(mContext)
        // The RecyclerView needs a layout manager before it can show the adapter's rows.
        findViewById<RecyclerView>(R.id.rv_recycle_view).setLayoutManager(linearLayoutManager)
        findViewById<RecyclerView>(R.id.rv_recycle_view).setItemAnimator(DefaultItemAnimator())
        findViewById<RecyclerView>(R.id.rv_recycle_view).setAdapter(mAdapter)

        mAdapter?.notifyDataSetChanged()

    }

    private var options1Items: ArrayList<HourBean> = arrayListOf()
    private val options2Items: ArrayList<ArrayList<String>> = ArrayList()

    private fun initHourOptions() {
        var hourList = ArrayList<HourBean>()
        // Builds 24 hours, 0 through 23; each hour gets the same minute list.
        for (i in 0..23) {
            var hourBean = HourBean()
            hourBean.id = i.toString()
            hourBean.name = i.toString() + "小时"

            var minuteList = ArrayList<HourBean.MinuteBean>()

            for (j in 0..60) {
                // Keeps 1 and every multiple of 5 from 5 to 60, so j = 0 is skipped and each hour
                // has 13 minutes: 1, 5, 10, ..., 60.
                if (j == 1 || (j != 0 && j % 5 == 0)) {
                    var minuteBean = HourBean.MinuteBean()
                    minuteBean.id = j.toString()
                    minuteBean.name = j.toString() + "分钟"
                    minuteList.add(minuteBean)
                }
            }

            hourBean.minuteList = (minuteList)
            hourList.add(hourBean)
        }

        // Replaces any list from an earlier tap, because the method runs again each time tv_start
        // is clicked.
        options1Items = hourList

        // 每个小时对应的分钟名称列表
        for (hourBean in options1Items) {
            val minuteNames = ArrayList<String>()
            for (minuteBean in hourBean.minuteList!!) {
                var minuteName = minuteBean.name
                // A name is added only when t.e returns false.
                if (!t.e(minuteName)) {
                    minuteNames.add(minuteName!!)
                }
            }
            // Every hour has 13 named minutes here, so this check never skips an hour.
            if (minuteNames.size > 0) options2Items.add(minuteNames)
        }
    }


    private fun lock() {
        try {
            // Logs only when EXPAND_STATUS_BAR is granted; any exception from the check is caught
            // and logged.
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.EXPAND_STATUS_BAR
                ) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                Log.v(TAG, "成功了 。。。。。 ")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.v(TAG, "失败了 。。。。")
        }
    }

    fun collapsingNotification(context: Context) {
        // Returns at once if the system has no "statusbar" service.
        val service = context.getSystemService("statusbar") ?: return
        try {
            val statusBarManager = Class.forName("android.app.StatusBarManager")
            // API 16 and below expose collapse, later versions collapsePanels; the class and
            // methods are found by reflection, so a missing one throws and is caught below.
            val collapse: Method =
                if (Build.VERSION.SDK_INT <= 16) statusBarManager.getMethod("collapse") else statusBarManager.getMethod(
                    "collapsePanels"
                )
            collapse.isAccessible = true
            collapse.invoke(service)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun hideHome() {
        val mKeyguardManager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
        mKeyguardManager.isKeyguardSecure
    }

    private fun hide() {
    }

    private fun initView() {

    }

    fun createFloatView() {

    }

    override fun onDestroy() {
        // Undoes the registerReceiver call from onCreate before the activity is torn down.
        unregisterReceiver(mReceiver)
        super.onDestroy()
    }

}
