/*
 * Shows a five-column grid of 101 generated entries and stretches a background image so it is at
 * least as tall as that grid. onCreate sets up the window and layout, then calls init before
 * setScrollViewHeight. init fills the mData list once and gives it to a StuAdapter. The height
 * pass reuses mCount and mColum, so changing either changes both the item count and the computed
 * height together.
 */
package com.pro.fanqie.main.lab.zixishi

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pro.common.utils.L
import com.pro.common.utils.UiUtils
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYScreenUtil
import com.pro.fanqie.R
import com.pro.fanqie.main.lab.zixishi.adapter.StuAdapter
import com.pro.fanqie.main.lab.zixishi.bean.StuInfoBean

class StuActivity : FragmentActivity(), View.OnClickListener {
    private lateinit var mContext: Context
    private var TAG: String = "StuActivity"
    private var mAdapter: StuAdapter? = null
    private val mData = ArrayList<StuInfoBean>()
    /**
     * Number of grid columns, used both by the layout manager and by the row count in
     * setScrollViewHeight.
     */
    private var mColum: Int = 5
    /**
     * Highest index generated, not the item count: 0..mCount is inclusive, so 100 yields 101
     * items.
     */
    private var mCount: Int = 100

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        UiUtils.initStartFullBar(getWindow())
        setContentView(R.layout.activity_stu)

        UiUtils.initWindowTheme(this, window, findViewById<RelativeLayout>(R.id.rl_root))
        mContext = this
        init()
        setScrollViewHeight()
    }

    fun init() {
        var manager = GridLayoutManager(mContext, mColum, GridLayoutManager.VERTICAL, false)
        // Appends to mData without clearing it, so calling init a second time would duplicate
        // every entry.
        for (i in 0..mCount) {
            var item = StuInfoBean()
            item.id = i.toString()
            item.name = "标题 $i"
            mData.add(item)
        }
        mAdapter = StuAdapter(mContext, mData)
        mAdapter?.setListener(object : StuAdapter.ClickListener {
            override fun add(position: Int) {

            }
        })
        findViewById<RecyclerView>(R.id.recycler_view).setLayoutManager(manager)
        findViewById<RecyclerView>(R.id.recycler_view).setAdapter(mAdapter)
        // Nested scrolling is turned off on the list.
        findViewById<RecyclerView>(R.id.recycler_view).setNestedScrollingEnabled(false)
    }

    private fun setScrollViewHeight() {
        // Waits 200 ms before measuring, then sets image_bg's height from the grid size.
        findViewById<ImageView>(R.id.image_bg)?.postDelayed(Runnable {
            val screenHeight = XYScreenUtil.HEIGHT - XYDisplayUtil.dp2px(45)
            var itemCount = mCount + 1
            var column = mColum
            // Takes the ceiling of items over columns: 101 / 5 = 20 with remainder 1, so rowCount
            // becomes 21.
            var rowCount = itemCount / column
            if (itemCount%column > 0) {
                rowCount += 1
            }
            var averageHeight = 80
            val totalHeight = XYDisplayUtil.dp2px(averageHeight)*rowCount
            // With 21 rows of 80 dp, totalHeight is dp2px(80) × 21, and the screen height minus 45
            // dp is used only when it is taller.
            val mHeight = Math.max(screenHeight, totalHeight)
            L.v(TAG, "screenHeight = " + screenHeight + "      totalHeight= " + totalHeight)
            val params = findViewById<ImageView>(R.id.image_bg)?.getLayoutParams()
            params?.height = mHeight
            findViewById<ImageView>(R.id.image_bg)?.setLayoutParams(params)
        }, 200)
    }

    override fun onClick(v: View?) {

    }

    override fun onDestroy() {
        super.onDestroy()

    }
}
