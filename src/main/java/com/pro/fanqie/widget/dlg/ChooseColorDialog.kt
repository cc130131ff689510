/*
 * Shows a centered white dialog where the user names a tag and picks its color from a six-column
 * grid. initView fills the title, the preview circle and the text field from mOriginBean, and
 * marks the matching palette entry as selected. It then wires both buttons and hands the palette
 * to initRecycleView. Tapping a grid cell replaces mColorBean and repaints the preview. Submitting
 * copies the entered text into mColorBean and passes it to callback before dismissing, and only
 * the two buttons close the dialog.
 */
package com.pro.fanqie.widget.dlg

import android.content.Context
import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pro.common.dialog.AbsDialog
import com.pro.common.dialog.AbsDialogBuilder
import com.pro.common.dialog.colortag.bean.ColorTagBean
import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.XYToastUtil
import com.pro.common.utils.t
import com.pro.common.widget.CircleColorView
import com.pro.common.widget.StrokeTextView
import com.pro.fanqie.R
import com.pro.fanqie.utils.constans.FanQieColorUtils
import com.pro.fanqie.utils.constans.FanQieConstans

class ChooseColorDialog(var mContext: Context?, var mTitle: String?, var mOriginBean: ColorTagBean?, b: AbsDialogBuilder, val callback: Callback) : AbsDialog(mContext, b) {

    companion object {
        /**
         * Column count of the color grid; a palette of 12 colors, for example, lays out as two
         * rows of six.
         */
        const val COLUM = 6

        /**
         * Each read builds a fresh builder with the dialog_edit_tag layout, width percent 0.8, a
         * white background and centered location.
         */
        val builder: AbsDialogBuilder get() {
            return AbsDialog.getBuilder()
                    .setLayoutId(R.layout.dialog_edit_tag)
                    .setWidthPercent(0.8f)
                    .setBgColor(Color.WHITE)
                    .setLocation(FanQieConstans.CENTER)
        }
    }

    /**
     * Hooks for the host: the two button events receive the dialog itself, and onChooseColor
     * receives the chosen bean with its title already set.
     */
    interface Callback {
        fun onPositiveBtnClick(tipsDialog: ChooseColorDialog)
        fun onNegativeBtnClick(tipsDialog: ChooseColorDialog)
       fun onChooseColor(colorBean: ColorTagBean?)
    }

    /**
     * Palette entries shown in the grid; initRecycleView appends to it without clearing, and
     * adapter positions index into it.
     */
    var mData = arrayListOf<ColorTagBean>()
    var mAdapter : ChooseColorAdapter?=null
    /**
     * Color and title handed to onChooseColor; it starts as a new bean and may later be replaced
     * by a palette entry itself.
     */
    var mColorBean = ColorTagBean()

    override fun initView() {
        // Together with onKeyDown consuming the back key, this leaves the two buttons as the only
        // way to close the dialog.
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.tv_title).text = mTitle
        val colors = FanQieColorUtils.getColors()
        // -1 means no color has been chosen yet
        val originColor = mOriginBean?.color?:-1
        // With an origin color, the preview shows it and every palette entry with that same color
        // is flagged selected; if none match, nothing in the grid is flagged.
        if (originColor != -1){
            findViewById<CircleColorView>(R.id.circle_view)?.setFillColor(mOriginBean?.color!!)
            mColorBean.color=mOriginBean?.color
            for (bean in colors){
                if (mOriginBean?.color == bean?.color){
                    bean?.isSelected = true
                }else{
                    bean?.isSelected = false
                }
            }
        }else{
            // Without an origin color, the first palette entry becomes the default choice, so the
            // palette must hold at least one entry here.
            mColorBean.color=colors[0].color
            colors[0]?.isSelected = true
            findViewById<CircleColorView>(R.id.circle_view)?.setFillColor(mColorBean.color!!)
        }
        if (!t.e(mOriginBean?.title)){
           // When the title contains this prefix, its first 8 characters (the prefix length) are
           // dropped, so "新增项目标签: 工作" shows as "工作".
           if(mOriginBean?.title?.contains("新增项目标签: ")==true){
               findViewById<EditText>(R.id.edit_content)?.setText(mOriginBean?.title?.subSequence(8,mOriginBean?.title!!.length))
           }else findViewById<EditText>(R.id.edit_content)?.setText(mOriginBean?.title)
        }else findViewById<EditText>(R.id.edit_content)?.setText("")

        findViewById<StrokeTextView>(R.id.tv_cancel).setOnClickListener(object  :CommonClickListener(){
            override fun realClick(v: View) {
                callback.onPositiveBtnClick(this@ChooseColorDialog)
                dismiss()
            }

        })
        findViewById<StrokeTextView>(R.id.tv_submit).setOnClickListener(object  :CommonClickListener(){
            override fun realClick(v: View) {
                // If t.e is true for the entered text, only a toast is shown and the dialog stays
                // open.
                if (t.e(findViewById<EditText>(R.id.edit_content)?.text?.toString())){
                    XYToastUtil.show("项目标签不能为空~")
                    return
                }
                // The title is set before onChooseColor so the callback sees both color and title;
                // if mColorBean is a palette entry, that entry's title changes too.
                mColorBean.title = findViewById<EditText>(R.id.edit_content)?.text?.toString()
                callback.onChooseColor(mColorBean)
                callback.onNegativeBtnClick(this@ChooseColorDialog)
                dismiss()
            }

        })

        initRecycleView(colors)
    }

    fun initRecycleView(data: ArrayList<ColorTagBean>) {
        for (bean in data){
            mData.add(bean)
        }
        // Vertical grid of COLUM columns in normal, not reversed, order.
        var manager = GridLayoutManager(mContext, COLUM,RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycler_view).setHasFixedSize(true)
        mAdapter = ChooseColorAdapter(mContext!!, mData)
        mAdapter!!.setListener(object : ChooseColorAdapter.ClickListener{
            override fun add(position: Int) {
                // Stores a reference to the tapped entry rather than a copy, so the title written
                // on submit lands on this mData element.
                mColorBean = mData[position]
                findViewById<CircleColorView>(R.id.circle_view)?.setFillColor(mColorBean.color!!)
            }

        })
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = manager
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        mAdapter!!.notifyDataSetChanged()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Consumes the back key so the default handling never sees it; all other keys go to the
        // superclass.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    override fun show() {
        super.show()
    }
}
