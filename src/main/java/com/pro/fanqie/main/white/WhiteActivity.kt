/*
 * Shows a grid of launchable apps and a horizontal strip of apps the user has picked, both backed
 * by lists in the companion object that outlive any single activity instance. On create, the
 * activity shows a loading dialog only when the app list is empty, then wires both RecyclerViews
 * to their adapters, then calls getAppQuery. getAppQuery loads icons and labels on a worker thread
 * and posts the result back to fill the shared list and refresh the grid. Tapping a grid item
 * appends it to the selection unless it is already there, and tapping a selected item opens a
 * delete dialog. The adapters must exist before getAppQuery runs, because it dereferences the grid
 * adapter.
 */
package com.pro.fanqie.main.white

import android.app.ActivityManager
import android.app.usage.UsageStats
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.pro.fanqie.widget.LoadingDialog
import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.L
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYStatusBarUtil
import com.pro.fanqie.R
import com.pro.fanqie.base.bean.AppInfoBean
import com.pro.fanqie.main.white.adapter.AppListAdapter
import com.pro.fanqie.main.white.adapter.AppSelectAdapter
import com.pro.fanqie.main.white.event.EventRequestDialogPermission
import com.pro.fanqie.widget.DeleteDialog
import com.pro.fanqie.widget.GridSpacingItemDecoration
import kotlinx.android.synthetic.main.activity_white.*

class WhiteActivity : FragmentActivity(), View.OnClickListener {

    private var TAG = "WhiteListActivity"
    private var mContext: Context? = null

    // onActivityResult compares against this code; a match posts EventRequestDialogPermission
    // whatever the result code.
    private var REQUEST_DIALOG_PERMISSION = 106

    var mStatsList: ArrayList<UsageStats>? = null

    private var mAppListAdapter: AppListAdapter? = null

    var mAppSelectAdapter: AppSelectAdapter? = null

    private var mLoadingDialog: LoadingDialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_white)
        XYStatusBarUtil.initWindowTheme(this)

        mContext = this

        // mAppList is shared across instances, so on a later opening it is already filled, no
        // dialog is created, and getAppQuery takes its early-return path.
        if (mAppList.size <= 0) {
            mLoadingDialog = LoadingDialog(mContext, null).apply { show() }
        }

        val viewCloseBtn = findViewById<RelativeLayout>(R.id.rl_close)
        viewCloseBtn?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                finish()
            }
        })

        initAppListRecycleView()
        initAppSelectRecycleView()

        getAppQuery()
    }

    fun initAppListRecycleView() {
        // Five columns, matching the span count passed to the spacing decoration below.
        val manager = GridLayoutManager(mContext, 5, GridLayoutManager.VERTICAL, false)

        val gap = XYDisplayUtil.dp2px(5)
        recycler_app_list.addItemDecoration(GridSpacingItemDecoration(5, gap, false))

        // 列表自身尺寸不随内容变化，提升性能
        recycler_app_list.setHasFixedSize(true)
        // The adapter is given mAppList itself; getAppQuery later clears and refills that list in
        // place and then calls notifyDataSetChanged instead of building a new adapter.
        mAppListAdapter = AppListAdapter(mContext!!, mAppList)

        mAppListAdapter!!.setListener(object : AppListAdapter.ClickListener {
            override fun add(position: Int) {
                var bean = mAppList[position]
                // Tapping the same grid entry twice passes the same bean object, so contains finds
                // it and the selection is not duplicated.
                if (mAppSelect.contains(bean)) {
                    return
                }

                mAppSelect.add(mAppList[position])
                mAppSelectAdapter?.notifyDataSetChanged()

                // After an add this always holds; it scrolls the strip to the new last item, e.g.
                // with 3 selected it scrolls to index 2.
                if (mAppSelect.size > 0) {
                    recycler_selected?.smoothScrollToPosition(mAppSelect.size - 1)
                }
            }
        })

        //设置管理器
        recycler_app_list.layoutManager = manager
        recycler_app_list.adapter = mAppListAdapter

        mAppListAdapter!!.notifyDataSetChanged()

    }

    private fun initAppSelectRecycleView() {

        val manager = LinearLayoutManager(mContext)
        manager.setOrientation(LinearLayoutManager.HORIZONTAL)

        mAppSelectAdapter = AppSelectAdapter(mContext!!, mAppSelect)
        mAppSelectAdapter?.apply {
            setListener(object : AppSelectAdapter.ClickListener {
                override fun add(position: Int) {
                    // Removal is wired to the negative button, while the positive button does
                    // nothing.
                    DeleteDialog(
                        mContext,
                        DeleteDialog.builder,
                        object : DeleteDialog.Callback {
                            override fun onPositiveBtnClick(dialog: DeleteDialog) {

                            }

                            override fun onNegativeBtnClick(dialog: DeleteDialog) {
                                // The bounds check guards against a stale position: position 4
                                // with 3 selected items removes nothing, but the strip is still
                                // refreshed.
                                if (position >= 0 && position < mAppSelect.size) {
                                    mAppSelect.removeAt(position)
                                }
                                mAppSelectAdapter!!.notifyDataSetChanged()

                            }
                        }).apply {
                        setCancelable(true)
                        show()
                    }
                }
            })
        }

        recycler_selected.layoutManager = manager
        recycler_selected.setAdapter(mAppSelectAdapter)

        mAppSelectAdapter!!.notifyDataSetChanged()
    }

    // Lists every installed application, not only launchable ones, and appends to mAppList without
    // clearing it, numbering ids from 0.
    fun getAllApp() {
        var index = 0
        val packages =
            mContext?.getPackageManager()?.getInstalledApplications(0)
        packages?.forEach {
            val appLabel: String? =
                it.loadLabel(mContext?.getPackageManager()).toString()
            val appIcon: Drawable? =
                it.loadIcon(mContext?.getPackageManager())
            var bean = AppInfoBean()
            bean.id = (index++).toString()
            bean.name = appLabel ?: ""
            bean.drawable = appIcon
            bean.pkg_name = it.packageName
            bean.class_name = it.className

            mAppList.add(bean)

            L.d("packageName", "$appLabel   ${it.packageName}   ${it.className}   ${it.targetSdkVersion}")
        }
    }

    fun getAppQuery() {
        if (mAppList.size > 0) {
            mAppListAdapter!!.notifyDataSetChanged()
            mLoadingDialog?.dismiss()
            return
        }

        // Start of a timing measurement for the launcher query, logged as "花费的time" below; it is
        // reset afterwards to time the worker.
        var currentTime = System.currentTimeMillis()
        val pckMan = mContext?.getPackageManager()
        val mainIntent = Intent(Intent.ACTION_MAIN, null)
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        // If the PackageManager is null, this stays null and the worker posts an empty list.
        var pockageApps: List<ResolveInfo>? = null

        if (pckMan != null) {
            pockageApps = pckMan.queryIntentActivities(mainIntent, 0)
        }

        var costTime = System.currentTimeMillis() - currentTime
        L.v(TAG, "花费的time: ${costTime}")
        currentTime = System.currentTimeMillis()

        // Cleared before the worker starts; the worker fills its own list, which replaces
        // mAppList on the main thread, so entries are not appended twice.
        mAppList.clear()

        // Loading an icon and label for every launcher activity is slow, so it runs on a worker
        // thread; the filled list and the adapter refresh are posted back.
        Thread {
            // Beans are collected into a local list so the shared mAppList is not touched from the
            // worker thread.
            val apps = ArrayList<AppInfoBean>()
            pockageApps?.forEachIndexed { index, appinfo ->
                val icon = appinfo.activityInfo?.loadIcon(pckMan)
                val rapp_name = appinfo.activityInfo.applicationInfo.loadLabel(pckMan).toString()
                val packName = appinfo.activityInfo.packageName
                val className = appinfo.activityInfo.name

                var bean = AppInfoBean()
                // The id is the entry's position in the query result, e.g. the third resolved
                // activity gets "2".
                bean.id = index.toString()
                bean.name = rapp_name
                bean.drawable = icon
                bean.pkg_name = packName
                bean.class_name = className

                apps.add(bean)

                L.d("packageName", "$rapp_name   $packName   $className ")
            }

            costTime = System.currentTimeMillis() - currentTime
            L.v(TAG, "花费的time2: ${costTime}")

            // Adapter notification and dialog dismissal must run on the UI thread, so the swap
            // into mAppList happens there too.
            Handler(Looper.getMainLooper()).post {
                mAppList.clear()
                mAppList.addAll(apps)
                mAppListAdapter!!.notifyDataSetChanged()
                mLoadingDialog?.dismiss()
            }
        }.start()
    }

    // Gathers home-screen package names and the packages of every running process, and returns
    // true on the first name found in both lists.
    fun isHome(): Boolean {
        val homes: MutableList<String> = getHomes()
        val am: ActivityManager =
            getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningProcesses = am.runningAppProcesses

        val mHomes: MutableList<String> = ArrayList()
        // Each process can host several packages, so all of their names are flattened into one
        // list.
        for (processInfo in runningProcesses) {
            val pkgList: Array<String> = processInfo.pkgList
            mHomes.addAll(pkgList)
        }
        for (home in homes) {
            L.v(TAG, "home:: $home")
            for (mHome in mHomes) {
                L.v(TAG, " app:: $mHome")
                if (home.equals(mHome)) {
                    return true
                }
            }
        }
        return false
    }

    // MATCH_DEFAULT_ONLY keeps only activities that also accept CATEGORY_DEFAULT, so each package
    // name is one that can answer the home intent.
    fun getHomes(): MutableList<String> {
        val names: MutableList<String> = ArrayList()
        val packageManager: PackageManager = getPackageManager()
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        val resolveInfo: MutableList<ResolveInfo> =
            packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        for (ri in resolveInfo) {
            names.add(ri.activityInfo.packageName)
        }
        return names
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_DIALOG_PERMISSION) {
            XYEventBusUtil.post(EventRequestDialogPermission())
        }
    }

    override fun onClick(v: View?) {

    }

    // The worker may not have finished yet, so the loading dialog is dismissed here rather than
    // left on a window that is going away.
    override fun onDestroy() {
        super.onDestroy()
        mLoadingDialog?.dismiss()
    }

    // These lists are static, so selections and loaded apps persist across instances of this
    // activity.
    companion object {
        /**
         * Its size decides in onCreate whether a loading dialog is shown, and in getAppQuery
         * whether a fresh query runs.
         */
        var mAppList = ArrayList<AppInfoBean>()
        var mAppSelect = ArrayList<AppInfoBean>()
        var mAppSelectAdd = ArrayList<AppInfoBean>()

        var appName: String? = ""
    }

}
