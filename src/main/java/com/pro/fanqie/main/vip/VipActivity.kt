/*
 * Builds the membership screen: a four-column grid of privileges on top and a list of privilege
 * rows below, both filled from VipBean data. onCreate sets up the window and calls init to fill
 * both lists. The two init methods then attach adapters to those same list objects, and a config
 * request finally refreshes the grid. Each adapter keeps the list it was given, so the lists are
 * only cleared and refilled, never replaced.
 */
package com.pro.fanqie.main.vip

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pro.common.base.activity.CommonBaseActivity
import com.pro.common.base.bean.VipBean
import com.pro.common.utils.UiUtils
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYToastUtil
import com.pro.fanqie.R
import com.pro.fanqie.main.vip.adapter.VipPrivilegeBottomAdapter
import com.pro.fanqie.main.vip.adapter.VipPrivilegeDescAdapter
import com.pro.fanqie.widget.GridSpacingItemDecoration

class VipActivity : CommonBaseActivity(), View.OnClickListener {
    private var mContext: Activity? = null

    // adapter
    private var mPrivilegeAdapterAdapter: VipPrivilegeDescAdapter? = null
    private var mPrivilegeAdapterBottom: VipPrivilegeBottomAdapter? = null

    // data
    private var mData = ArrayList<VipBean>()
    private var mDataBottom = ArrayList<VipBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UiUtils.initStartFullBar(window)
        setContentView(R.layout.activity_vip)
        UiUtils.initWindowTheme(this, window, findViewById<RelativeLayout>(R.id.rl_root))

        // init must run first because it sets mContext, which initRecycleBottom dereferences with
        // !!. It also fills the lists before the adapters are built.
        init()
        initRecycle()
        initRecycleBottom()

        // Only the grid is refreshed here; mDataBottom keeps what init loaded from VipBean.get().
        VipBean.getVipConfig {
            mData.clear()
            it?.data?.forEach { bean -> mData.add(bean) }
            mPrivilegeAdapterAdapter?.notifyDataSetChanged()
        }
    }

    private fun init() {
        mContext = this

        findViewById<RelativeLayout>(R.id.rl_close)?.setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tv_submit)?.setOnClickListener {
            XYToastUtil.show("pay")
        }

        mData.clear()
        mDataBottom.clear()
        // Each bean goes once into the grid list and four times in a row into the bottom list. For
        // example, 3 beans give 3 grid cells and 12 bottom rows.
        VipBean.get()?.data?.forEach {
            mData.add(it)

            mDataBottom.add(it)
            mDataBottom.add(it)
            mDataBottom.add(it)
            mDataBottom.add(it)
        }
    }


    private fun initRecycle() {
        val gridLayoutManager = GridLayoutManager(this, 4, RecyclerView.VERTICAL, false)
        val spacing = XYDisplayUtil.dp2px(10)
        // The decoration gets the same count of 4 as the grid's columns, with a gap of 10dp
        // converted to pixels.
        findViewById<RecyclerView>(R.id.recycler_vip).addItemDecoration(GridSpacingItemDecoration(4, spacing, false))
        findViewById<RecyclerView>(R.id.recycler_vip).setHasFixedSize(true)

        mPrivilegeAdapterAdapter = VipPrivilegeDescAdapter(this, mData)
        findViewById<RecyclerView>(R.id.recycler_vip).layoutManager = gridLayoutManager
        findViewById<RecyclerView>(R.id.recycler_vip).adapter = mPrivilegeAdapterAdapter
    }

    private fun initRecycleBottom() {
        var layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        mPrivilegeAdapterBottom = VipPrivilegeBottomAdapter(mContext!!, mDataBottom)

        findViewById<RecyclerView>(R.id.recycler_vip_desc).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recycler_vip_desc).adapter = mPrivilegeAdapterBottom

    }

    override fun onClick(view: View?) {

    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
