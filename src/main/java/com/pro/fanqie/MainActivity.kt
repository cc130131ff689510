/*
 * Hosts the app's main screen, where a bottom bar swaps five fragments in one container. Each
 * fragment is created on its first selection, and the other fragments are hidden in the same
 * transaction after the tab icons are repainted. On the event bus the activity shows a completion
 * or non-completion dialog for timer results, each closing itself after 3000 ms, and it only logs
 * a second event. Activity results cover two flows: the return from the overlay-permission screen
 * is reposted as an event, and picked, captured or cropped images travel through outputUri to the
 * header image or MyFragment. Event bus registration and analytics page tracking start in onCreate
 * and end in onDestroy.
 */
package com.pro.fanqie

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.pro.common.base.CommonSelectCallBack
import com.pro.common.base.bean.VipBean
import com.pro.common.base.choosepicture.LocalPhotoAndCameraManager
import com.pro.common.base.config.XYConfigUtil
import com.pro.common.base.imageloader.ImgUtil
import com.pro.common.network.UrlManager
import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.L
import com.pro.common.utils.XYBitmapUtils
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYFileUtil
import com.pro.common.utils.XYStatusBarUtil
import com.pro.common.utils.XYToastUtil
import com.pro.fanqie.base.bean.AppInfoBean
import com.pro.fanqie.base.bean.EventCompleteTime
import com.pro.fanqie.main.daymatter.DayFragment
import com.pro.fanqie.main.home.FanqieDialog
import com.pro.fanqie.main.home.HomeFragment
import com.pro.fanqie.main.my.MyFragment
import com.pro.fanqie.main.ok.widget.OkCompleteDialog
import com.pro.fanqie.main.ok.widget.OkNotCompleteDialog
import com.pro.fanqie.main.record.RecordFragment
import com.pro.fanqie.main.todo.ToDoFragment
import com.pro.fanqie.main.white.WhiteActivity
import com.pro.fanqie.main.white.event.EventRequestDialogPermission
import com.pro.fanqie.main.white.event.EventUnRegisterHomeReceiver
import com.pro.fanqie.utils.FanQieDialogProxy
import com.pro.fanqie.utils.FanQieJavaUtils
import com.pro.fanqie.utils.FanQieUIUtils
import com.pro.fanqie.utils.FanQieUtils
import com.pro.fanqie.utils.dot.DotManager
import com.tendcloud.tenddata.TalkingDataSDK

import java.io.File

import kotlinx.android.synthetic.main.activity_main.*

import org.greenrobot.eventbus.Subscribe

class MainActivity : FragmentActivity() {


    /**
     * Gates the big-day tab; nothing here sets it, so it stays false and onCreate hides rl_day.
     */
    private var showDayFragment = false

    /**
     * Chooses the starting tab in onCreate: true shows both to-do controls and opens tab 0, false
     * (its value here) hides them and opens tab 1.
     */
    private var showToDoFragment = false

    /**
     * Assigned in onCreate before initView; the dialogs and the image loading dereference it, so
     * they must not run before onCreate.
     */
    private var mContext: Context? = null

    private var TAG = "MainActivity"

    /**
     * Each fragment field stays null until its tab is first selected; setFragment then creates and
     * adds the fragment, and later selections only show it. hideFragments treats null as never
     * added.
     */
    private var mHomeFragment: HomeFragment? = null

    private var mRecordFragment: RecordFragment? = null

    private var mMyFragment: MyFragment? = null

    private var mDayFragment: DayFragment? = null

    private val REQUEST_CODE = 12362
    /**
     * Reset to null on every activity result and set to the picked image's Uri for request code 4
     * before that Uri goes to the crop screen.
     */
    private var uri: Uri? = null
    /**
     * When a result is not RESULT_OK and this holds a path, onActivityResult deletes the
     * app-private file with the same file name.
     */
    private var imagePaths: String? = null
    /**
     * Shared between results: request 4 stores the crop destination here, request 3 stores the
     * captured photo, and request 69 hands whatever it holds to MyFragment.
     */
    private var outputUri: Uri? = null

    /**
     * Last header file resolved by showLocalHeader; the posted load reads this field when it runs,
     * not when it was posted.
     */
    private var mFilePath: File? = null

    private var mToDoFragment: ToDoFragment? = null
    /**
     * Order matters here: requestWindowFeature must run before setContentView, and the synthetic
     * view properties used by initView and the visibility calls resolve only after setContentView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before anything else and paired with the unregister in onDestroy; the
        // @Subscribe methods below receive events from this point on.
        XYEventBusUtil.register(this)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        // Keeps the display from sleeping while this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_main)

        //沉浸式状态栏
        XYStatusBarUtil.initWindowTheme(this)
        // Opens the analytics page span that onDestroy closes under the same page name.
        TalkingDataSDK.onPageBegin(this, "MainActivity")

        this.mContext = this
        initView()

        if (showToDoFragment) {
            rl_new_todo?.visibility = View.VISIBLE
            rl_todo?.visibility = View.VISIBLE
            setFragment(0)//待办
        } else {

            rl_new_todo?.visibility = View.GONE
            rl_todo?.visibility = View.GONE

            setFragment(1)//主页
        }

        if (!showDayFragment) {
            rl_day?.visibility = View.GONE
        }


        // Stores the absolute path of the time file inside the app's internal cache in a shared
        // static field, so other code can read it after this activity is created.
        FanQieJavaUtils.FILE_TIME_PATH = XYFileUtil.getInnerCacheFilePath(App.instance, FanQieJavaUtils.FILE_SYS_TIME_FILE_NAME)
        // Requests the VIP configuration with an empty callback, so the result is not used here.
        VipBean.getVipConfig {

        }
    }

    /**
     * Binds the bottom-bar controls to tab indexes: both to-do controls select 0,
     * image_new_homepage 1, image_new_record 2, image_new_my 3 and rl_day 4. Three of the handlers
     * also send an analytics event with a label under one shared key.
     */
    private fun initView() {
        rl_todo?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {

                setFragment(0)//待办

                val map = HashMap<String, String>()
                map["主页底部按钮"] = "点击了主页"
                DotManager.send("event_main_bottom_button_home", map)
            }
        })
        FanQieUIUtils.setClickBtnAnim(rl_new_todo, object : CommonSelectCallBack<String>() {
            override fun onSelect(position: Int?, bean: String?) {
                setFragment(0)//待办

                val map = HashMap<String, String>()
                map["主页底部按钮"] = "点击了统计"
                DotManager.send("event_main_bottom_button_record", map)

            }
        })

        FanQieUIUtils.setClickBtnAnim(image_new_homepage, object : CommonSelectCallBack<String>() {
            override fun onSelect(position: Int?, bean: String?) {
                setFragment(1)//主页

                val map = HashMap<String, String>()
                map["主页底部按钮"] = "点击了我的"
                DotManager.send("event_main_bottom_button_my", map)

            }
        })


        FanQieUIUtils.setClickBtnAnim(image_new_record, object : CommonSelectCallBack<String>() {
            override fun onSelect(position: Int?, bean: String?) {
                setFragment(2)//统计
            }
        })

        rl_day?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                setFragment(4)//大日子

                // Same ordering as in setFragment: on the first tap DayFragment is created but not
                // attached when refreshDayTab runs.
                mDayFragment?.refreshDayTab()

            }
        })

        FanQieUIUtils.setClickBtnAnim(image_new_my, object : CommonSelectCallBack<String>() {
            override fun onSelect(position: Int?, bean: String?) {
                setFragment(3)//我的
            }
        })


    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onResume() {
        super.onResume()
    }


    /**
     * Posts an empty body to the settings endpoint and, on code 200, parses the common_setting
     * string as a second JSON document; the result is only logged, and failures are ignored.
     */
    fun parseJson() {
        UrlManager.post(UrlManager.REAL_URL_SETTING, "", object : UrlManager.ResCallBack {
            override fun success(str: String?) {
                L.v(TAG, "返回的信息: $str")

                val settingResponse = XYConfigUtil.getResponseSettingBean(str)
                if (settingResponse?.code == 200) {
                    val json = settingResponse.data?.common_setting
                    L.v(TAG, "json: $json")
                    // Every backslash is removed before the second parse, so
                    // {\"focus_room_open\":1} becomes {"focus_room_open":1}; backslashes inside
                    // values are removed as well.
                    val newJson = json?.replace("\\", "")
                    L.v(TAG, "json: $newJson")

                    val settingEntity = XYConfigUtil.getResponseSettingExtBean(newJson)

                    val bean = settingEntity?.data
                    L.v(TAG, "set bean: ${bean?.focus_room_open}   ${bean?.show_location}")


                }
            }

            override fun fail(code: Int, message: String?) {

            }
        })

    }

    /**
     * Fills the shared WhiteActivity.mAppList with one AppInfoBean per launcher activity, but only
     * when the list is empty; if it already holds anything the method returns at once.
     */
    fun getAppQuery() {
        if (WhiteActivity.mAppList?.size!! > 0) {
            return
        }
        val start = System.currentTimeMillis()
        val pkgManager = mContext?.packageManager
        val filterIntent = Intent(Intent.ACTION_MAIN, null)

        filterIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        // The query for launcher activities runs on the calling thread; only the slower icon and
        // label loading moves to the worker thread below.
        var appInfos = pkgManager?.queryIntentActivities(filterIntent, 0)
        var time = System.currentTimeMillis() - start
        L.v(TAG, "花费的time: $time")

        val start2 = System.currentTimeMillis()

        // Beans are appended one at a time as each is built; an app with two launcher activities
        // yields two entries.
        Thread(Runnable {
            var id = 0
            appInfos?.forEach { appInfo ->

                val icon = appInfo.activityInfo?.loadIcon(pkgManager)

                val app_name = appInfo.activityInfo.applicationInfo.loadLabel(pkgManager).toString()
                val packageName = appInfo.activityInfo.packageName
                val className = appInfo.activityInfo.name

                val infoBean = AppInfoBean()
                // Ids are sequential strings in query-result order ("0", "1", "2" and so on) and
                // restart at 0 on each fill.
                infoBean.id = id++.toString()
                infoBean.name = app_name
                infoBean.drawable = icon
                infoBean.pkg_name = packageName
                infoBean.class_name = className
                WhiteActivity.mAppList?.add(infoBean)

                L.d("packageName", "${app_name}   $packageName   ${className} ")
            }
            time = System.currentTimeMillis() - start2
            L.v(TAG, "花费的time2: $time")
        }).start()

    }

    /**
     * Switches the visible tab in one transaction: it hides every created fragment, repaints the
     * bottom icons, then adds the selected fragment under its tag on first use or shows it
     * afterwards. An index outside 0..4 leaves all fragments hidden.
     */
    private fun setFragment(index: Int) {
        val manager = supportFragmentManager
        val trans = manager.beginTransaction()
        hideFragments(trans)

        refreshBottomUI(index)

        when (index) {
            0 -> {
                if (mToDoFragment == null) {
                    mToDoFragment = ToDoFragment()
                    trans.add(R.id.fl_content, mToDoFragment!!, "todo")
                } else {
                    trans.show(mToDoFragment!!)
                }
            }
            1 -> {
                if (mHomeFragment == null) {
                    mHomeFragment = HomeFragment()
                    trans.add(R.id.fl_content, mHomeFragment!!, "homepage")
                } else {
                    trans.show(mHomeFragment!!)
                }


            }
            2 -> {//统计
                if (mRecordFragment == null) {
                    mRecordFragment = RecordFragment()
                    trans.add(R.id.fl_content, mRecordFragment!!, "message")
                } else {
                    trans.show(mRecordFragment!!)
                }

                // refreshTab is called before the commit, so on the first selection it runs on a
                // fragment that has been created but not yet attached; the same holds for
                // MyFragment below.
                mRecordFragment?.refreshTab()
            }
            3 -> {
                if (mMyFragment == null) {
                    mMyFragment = MyFragment()
                    trans.add(R.id.fl_content, mMyFragment!!, "me")
                } else {
                    trans.show(mMyFragment!!)
                }

                mMyFragment?.refreshTab()
            }

            4 -> {//大日子
                if (mDayFragment == null) {
                    mDayFragment = DayFragment()
                    trans.add(R.id.fl_content, mDayFragment!!, "day")
                } else {
                    trans.show(mDayFragment!!)
                }
            }
        }
        // commitAllowingStateLoss does not throw when a tab is switched after the state was saved,
        // though the change may then be lost on restore. The commit is asynchronous, so the views
        // change after this method returns.
        trans.commitAllowingStateLoss()
    }

    /**
     * Hides only the fragments that were already created; a null field means that fragment was
     * never added.
     */
    private fun hideFragments(transaction: FragmentTransaction) {
        if (this.mToDoFragment != null) {
            transaction.hide(this.mToDoFragment!!)
        }
        if (this.mHomeFragment != null) {
            transaction.hide(this.mHomeFragment!!)
        }
        if (this.mRecordFragment != null) {
            transaction.hide(this.mRecordFragment!!)
        }
        if (this.mDayFragment != null) {
            transaction.hide(this.mDayFragment!!)
        }

        if (this.mMyFragment != null) {
            transaction.hide(this.mMyFragment!!)
        }
    }

    /**
     * Sets each of the four icons to its selected or normal drawable for the chosen tab. Index 0
     * shows all four as normal because the to-do controls have no icon among these, and an unknown
     * index leaves the icons unchanged.
     */
    private fun refreshBottomUI(selectIndex: Int) {

        when (selectIndex) {

            0 -> {//待办
                image_homepage.setImageResource(R.drawable.icon_home_bottom_home_normal)
                image_record.setImageResource(R.drawable.icon_home_menu_record_normal)
                image_day.setImageResource(R.drawable.icon_home_bottom_day_normal)
                image_me.setImageResource(R.drawable.icon_home_menu_my_normal)
            }
            1 -> {//主页

                image_homepage.setImageResource(R.drawable.icon_home_menu_home_selected)
                image_record.setImageResource(R.drawable.icon_home_menu_record_normal)
                image_day.setImageResource(R.drawable.icon_home_bottom_day_normal)
                image_me.setImageResource(R.drawable.icon_home_menu_my_normal)
            }
            2 -> {//统计

                image_homepage.setImageResource(R.drawable.icon_home_menu_home_normal)
                image_record.setImageResource(R.drawable.icon_home_menu_record_selected)
                image_day.setImageResource(R.drawable.icon_home_bottom_day_normal)
                image_me.setImageResource(R.drawable.icon_home_menu_my_normal)
            }
            3 -> {

                image_homepage.setImageResource(R.drawable.icon_home_menu_home_normal)
                image_record.setImageResource(R.drawable.icon_home_menu_record_normal)
                image_day.setImageResource(R.drawable.icon_home_bottom_day_normal)
                image_me.setImageResource(R.drawable.icon_home_menu_my_selected)
            }

            4 -> {
                //大日子
                image_homepage.setImageResource(R.drawable.icon_home_bottom_home_normal)
                image_record.setImageResource(R.drawable.icon_home_menu_record_normal)
                image_day.setImageResource(R.drawable.icon_home_bottom_day_pressed)
                image_me.setImageResource(R.drawable.icon_home_menu_my_normal)
            }
        }
    }


    //开启弹出框
    private var REQUEST_DIALOG_PERMISSION = 0x006a
    /**
     * From Android 8.0 the overlay settings screen opens without a package Uri, on 6.0 to 7.1 the
     * Uri names this app's package, and below 6.0 nothing is started. The return arrives in
     * onActivityResult under REQUEST_DIALOG_PERMISSION.
     */
    fun requestSettingCanDrawOverlays() {
        var sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.O) {//8.0.0以上
            var intent: Intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
            startActivityForResult(intent, REQUEST_DIALOG_PERMISSION);
        } else if (sdkInt >= Build.VERSION_CODES.M) {//6.0-8.0
            var intent: Intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, REQUEST_DIALOG_PERMISSION);
        }
    }

    /**
     * Runs two independent switches: the overlay-permission request code is answered whatever the
     * resultCode, then image results are handled only for RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_DIALOG_PERMISSION -> {
                // Posted for any result code, cancel included, so subscribers hear of every return
                // from the settings screen.
                XYEventBusUtil.post(EventRequestDialogPermission())
            }
        }

        // Cleared on every result, so a failed or cancelled pick leaves no stale Uri.
        uri = null
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Request 4 sends a picked image to the crop screen with a fresh output Uri kept
                // in outputUri; a null Uri from the picker does nothing.
                4 -> {
                    uri = LocalPhotoAndCameraManager.getUri(data)
                    if (uri != null) {
                        // 2.创建输出Uri
                        outputUri = LocalPhotoAndCameraManager.generateOutputUri()

                        LocalPhotoAndCameraManager.startPicCropActivity(uri, outputUri,mContext as FragmentActivity)
                        XYToastUtil.show("获取成功~")
                    }
                }
                // Request 3 keeps the captured photo in outputUri and shows it directly in
                // image_header; a null result shows a toast and stops.
                3 -> {
                    val fileUri = LocalPhotoAndCameraManager.afterOpenCamera(mContext as FragmentActivity)
                    if (fileUri == null) {
                        XYToastUtil.show("获取照片失败")
                        return
                    }

                    outputUri = fileUri

                    showLocalHeader(fileUri)
                }
                // Request 69 forwards outputUri, as left by an earlier request 4 or 3, to
                // MyFragment; if MyFragment was never created nothing happens.
                69 -> {
                    if (outputUri != null) {
                        mMyFragment?.showLocalHeader(outputUri)
                    }
                }
            }
        } else if (!TextUtils.isEmpty(imagePaths)) {
            try {
                // deleteFile takes a bare file name inside the app's private files directory, so
                // only the name part of imagePaths is used; any exception is swallowed.
                mContext?.deleteFile(File(imagePaths!!).name)
            } catch (e: Exception) {
            }

        }
    }

    /**
     * Turns the photo Uri into a File and loads it as a bitmap into image_header, making that view
     * visible once the bitmap is ready.
     */
    private fun showLocalHeader(fileUri: Uri?) {
        if (fileUri == null) {
            XYToastUtil.show("获取图片失败，请重新选择或选择其他图片")
            return
        }

        val path = if (fileUri.toString().contains("file://")) {
            File(fileUri.toString().replace("file://", ""))
        } else {
            val filePath = XYBitmapUtils.getPath(this, fileUri)
            File(filePath)
        }

        mFilePath = path

        // Handler() binds to the current thread's looper; called from onActivityResult that is the
        // main thread, so the load starts after this callback returns.
        val handler=Handler()
        handler.post(Runnable { ImgUtil.getInstance().loadToBitmap(mContext, mFilePath, object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                image_header.visibility = View.VISIBLE
                image_header.setImageBitmap(resource)
            }
        }) })

    }



    /**
     * Replaced by every new dialog; the delayed dismiss acts on the captured instance, not on this
     * field.
     */
    var completeDlg: OkCompleteDialog? = null
    var notCompleteDlg: OkNotCompleteDialog? = null

    /**
     * Type 2 always counts as completed; any other type, null included, counts as completed only
     * when is_auto_finished is true. Every path sends the same analytics event name with a result
     * label and the type's text.
     */
    @Subscribe
    fun showCompleteDlg(event: EventCompleteTime) {
        val type: Int? = event.type
        val isFinished = event.is_auto_finished
        if (type != 2) {

            if (isFinished) {
                showCompleteDlg()


                val map = HashMap<String, String>()
                map["计时结果"] = "完成了计时"
                map["类型"] = FanQieUtils.getCountDownTypeStr(type)
                DotManager.send("event_count_down_activity_button_exit", map)

            } else {

                val map = HashMap<String, String>()
                map["计时结果"] = "没完成计时"
                map["类型"] = FanQieUtils.getCountDownTypeStr(type)
                DotManager.send("event_count_down_activity_button_exit", map)


                showNotCompleteDlg()
            }
        } else {
            showCompleteDlg()

            val map = HashMap<String, String>()
            map["计时结果"] = "完成了计时"
            map["类型"] = FanQieUtils.getCountDownTypeStr(type)
            DotManager.send("event_count_down_activity_button_exit", map)


        }
    }

    private fun showCompleteDlg() {
        // A new dialog is built for every event, and mContext must already be set by onCreate.
        completeDlg = OkCompleteDialog(mContext!!)
        completeDlg?.let {
            it.show()
        }

        // The delayed dismiss closes the dialog shown here, even if a newer one has replaced the
        // field within 3000 ms.
        val dlg = completeDlg
        Handler(Looper.getMainLooper()).postDelayed({
            dlg?.dismiss()
        }, 3000)
    }

    private fun showNotCompleteDlg() {
        notCompleteDlg = OkNotCompleteDialog(mContext!!)
        notCompleteDlg?.let {
            it.show()
        }

        // Captured as in showCompleteDlg, so each timer dismisses its own dialog after 3000 ms.
        val dlg = notCompleteDlg
        Handler(Looper.getMainLooper()).postDelayed({
            dlg?.dismiss()
        }, 3000)
    }

    /**
     * Only logs the arrival time; nothing is unregistered.
     */
    @Subscribe
    fun unregisterHomeReceiver(event: EventUnRegisterHomeReceiver) {
        L.v("TopPackage Name", "收到了广播 ${System.currentTimeMillis()}" + "   create  window");
    }

    /**
     * super.onBackPressed is not called, so Back never closes the activity directly; it finishes
     * only through the dialog's submit button, and closing the dialog keeps the activity open.
     */
    override fun onBackPressed() {

        FanQieDialogProxy.showCommonFanqieDialog(
            this, "提示",
            "确定退出 不再专注了？", "取消", "退出",
            object : FanqieDialog.CommonDlgCallback {
                override fun onClose(dialog: FanqieDialog?) {

                }

                override fun onSubmit(dialog: FanqieDialog?) {
                    finish()
                }

            })

    }

    /**
     * Ends the analytics page span and removes the event bus registration made in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        TalkingDataSDK.onPageEnd(this, "MainActivity")
        XYEventBusUtil.unregister(this)
    }

}
