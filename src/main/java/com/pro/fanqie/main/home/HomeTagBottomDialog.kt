/*
 * Shows a bottom sheet, full width and half the screen tall, with the stored project tags from
 * FanQieConstans.getProTags() in a three-column grid and a button that opens ChooseColorDialog to
 * create a tag. initView copies the stored tags into mDataList and hands that list to
 * HomeTagsAdapter, which handles selection and saving itself. A new tag goes to the front of both
 * the stored list and mDataList. The stored list is then saved as JSON under
 * key_focus_select_tag_list, and an EventColorBean is posted.
 */
package com.pro.fanqie.main.home

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pro.common.dialog.AbsDialog
import com.pro.common.dialog.AbsDialogBuilder
import com.pro.fanqie.widget.dlg.ChooseColorDialog
import com.pro.common.dialog.colortag.bean.ColorTagBean
import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.L
import com.pro.common.utils.UiUtils
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYGsonUtil
import com.pro.common.utils.sharePreference.SPFocusUser
import com.pro.fanqie.R
import com.pro.fanqie.main.edittag.event.EventColorBean
import com.pro.fanqie.main.home.adapter.HomeTagsAdapter
import com.pro.fanqie.utils.constans.FanQieConstans
import com.pro.fanqie.widget.GridSpacingItemDecoration

/**
 * 标签选择帮助类
 *
 */
class HomeTagBottomDialog(val mContext: Context) : AbsDialog(mContext, builder) {

    companion object {
        var TAG = "HomeTagBottomDialog"

        /**
         * Computed on each read: layout, full width, half height and bottom placement are applied
         * to AbsDialog.builder before it reaches the AbsDialog constructor.
         */
        val builder: AbsDialogBuilder
            get() = AbsDialog.builder
                .setLayoutId(R.layout.dialog_home_tags)
                .setWidthPercent(1f)
                .setHeightPercent(0.5f)
                .setLocation(FanQieConstans.BOTTOM)
    }

    private var mCallBack: CommonDlgCallback? = null
    private var mTagAdapter: HomeTagsAdapter? = null
    /**
     * A separate list from the one getProTags returns, but it holds the same bean objects, so
     * selection flags set by the adapter land on the stored beans.
     */
    private var mDataList = ArrayList<ColorTagBean?>()

    /**
     * 回调监听类
     */
    interface CommonDlgCallback {

        /**
         * 关闭窗口事件
         *
         * @param dialog
         */
        fun onClose(dialog: HomeTagBottomDialog)

        /**
         * 确定按钮
         *
         * @param dialog
         */
        fun onSubmit(dialog: HomeTagBottomDialog)
    }

    override fun initView() {
        // Filled before the adapter is built so the first layout already shows the stored tags.
        loadData()
        mTagAdapter = HomeTagsAdapter(mContext, mDataList)
        findViewById<RecyclerView>(R.id.recyclerview)?.adapter = mTagAdapter
        val spacing = XYDisplayUtil.dp2px(10)
        findViewById<RecyclerView>(R.id.recyclerview)?.addItemDecoration(GridSpacingItemDecoration(3, spacing, true))
        findViewById<RecyclerView>(R.id.recyclerview)?.setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recyclerview)?.layoutManager =
            GridLayoutManager(mContext, 3)
        findViewById<RecyclerView>(R.id.recyclerview)?.setHasFixedSize(true)
        findViewById<TextView>(R.id.tv_add_tag)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                addTag()
            }
        })
        setCancelable(true)
    }

    private fun addTag() {
        val dialog = ChooseColorDialog(
            mContext,
            "新增项目标签", null, ChooseColorDialog.builder, object : ChooseColorDialog.Callback {
                override fun onPositiveBtnClick(tipsDialog: ChooseColorDialog) {

                }

                override fun onNegativeBtnClick(tipsDialog: ChooseColorDialog) {
                }

                override fun onChooseColor(colorBean: ColorTagBean?) {
                    val listBeans = FanQieConstans.getProTags()

                    // Highest existing id, never below 0
                    val maxId = listBeans?.fold(0) { acc, bean ->
                        maxOf(acc, bean?.id ?: 0)
                    } ?: 0
                    // With stored ids 3, 7 and -1 the fold above gives 7, so the new tag gets 8;
                    // an empty or null list gives 1.
                    val newBean = ColorTagBean().apply {
                        id = maxId + 1
                        title = colorBean?.title
                        color = colorBean?.color
                    }
                    // Inserted at index 0 in both lists so the new tag shows first on screen and
                    // in the saved JSON; if getProTags returned null, only the grid gets it.
                    listBeans?.add(0, newBean)
                    mDataList?.add(0, newBean)

                    mTagAdapter?.notifyDataSetChanged()
                    L.v(TAG, "添加元素: ${XYGsonUtil.getInstance().toJson(listBeans)}")
                    val jsonStr = XYGsonUtil.getGson().toJson(listBeans)
                    L.v("保存到本地6 :: $jsonStr")
                    // Saves the stored list, not mDataList, under the same key the adapters write.
                    // The event is posted only after the save.
                    SPFocusUser.putString(
                        "key_focus_select_tag_list",
                        XYGsonUtil.getGson().toJson(listBeans)
                    )
                    XYEventBusUtil.post(EventColorBean())
                }
            }
        )
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    /**
     * Copies each stored bean reference; a null result from getProTags leaves the grid empty.
     */
    private fun loadData() {
        val listBeans = FanQieConstans.getProTags()
        listBeans?.forEach {
            mDataList?.add(it)
        }
    }

    /**
     * Resets the window background alpha to fully opaque before dismissing, but only when the
     * context is an Activity.
     */
    override fun dismiss() {
        if (mContext is Activity) {
            UiUtils.setBackgroundAlpha(mContext, 1f)
        }
        super.dismiss()
    }

}
