/*
 * Lists the project color tags, narrows them as the user types and lets the user add or edit a tag
 * through ChooseColorDialog. mOriginData holds the full list loaded from
 * FanQieConstans.getProTags, and mData is the list the adapter shows; handleEditText rebuilds
 * mData as a filtered view and refreshData copies everything back. After each add or edit, the
 * whole of mOriginData is saved as JSON in SPFocusUser, an EventColorBean is posted through
 * XYEventBusUtil and the list is reset.
 */
package com.pro.fanqie.main.edittag

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.view.WindowManager.LayoutParams
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pro.common.dialog.colortag.bean.ColorTagBean
import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.L
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYGsonUtil
import com.pro.common.utils.XYSoftKeyUtil
import com.pro.common.utils.XYStatusBarUtil
import com.pro.common.utils.t
import com.pro.common.utils.sharePreference.SPFocusUser
import com.pro.fanqie.R
import com.pro.fanqie.main.edittag.adapter.ProTagAdapter
import com.pro.fanqie.main.edittag.event.EventColorBean
import com.pro.fanqie.utils.constans.FanQieConstans
import com.pro.fanqie.widget.dlg.ChooseColorDialog
import com.tendcloud.tenddata.TalkingDataSDK

class EditTagActivity : FragmentActivity() {
    private var mContext: FragmentActivity? = null
    internal var TAG = "EditTagActivity"
    private val mData = ArrayList<ColorTagBean>()
    private var mAdapter: ProTagAdapter? = null
    internal var mOriginData = ArrayList<ColorTagBean>()

    override
    fun onCreate(savedInstanceState: Bundle?) {
        // Android requires window features to be requested before any content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        window.addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_edit_tag)
        XYStatusBarUtil.initWindowTheme(this)
        // onDestroy ends the page with the same name, so the two calls form a pair.
        TalkingDataSDK.onPageBegin(this, "BreathActivity")
        // initRecycleView uses mContext!!, so this assignment has to come before it.
        mContext = this
        init()
        initRecycleView()
    }

    private fun init() {
        findViewById<RelativeLayout>(R.id.rl_close)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                finish()
            }
        })

        findViewById<EditText>(R.id.edit_content).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                handleEditText()
            }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable) {

            }
        })

    }

    /**
     * When t.e(text) is true the full list is restored. Otherwise mData keeps, in their original
     * order, the tags whose title equals or contains the text, and a placeholder with id -1 goes
     * first unless some title is an exact match; with tags "Work" and "Workout", typing "Work"
     * shows both, while typing "Wor" shows both below the placeholder.
     */
    private fun handleEditText() {
        val text = findViewById<EditText>(R.id.edit_content).text.toString()
        if (t.e(text)) {
            refreshData()
        } else {
            // This is the same list object as mOriginData, not a copy; only mData is cleared.
            val list = mOriginData
            mData.clear()
            var isResult = false
            for (colorBean in list) {
                if (colorBean?.title == text) {
                    isResult = true
                    mData.add(colorBean)
                } else if (colorBean?.title?.contains(text) == true) {
                    mData.add(colorBean)
                }
            }
            if (!isResult) {
                val colorBean = ColorTagBean()
                colorBean.id = -1
                colorBean.title = "新增项目标签: $text"
                colorBean.color = Color.WHITE
                mData.add(0, colorBean)
            }
            mAdapter?.notifyDataSetChanged()
        }
    }

    private fun initRecycleView() {
        // A null result leaves both lists empty. Both lists hold the same bean objects, so an edit
        // made through mOriginData also shows in mData.
        val list = FanQieConstans.getProTags()
        if (list != null) {
            for (colorBean in list) {
                mData.add(colorBean);
                mOriginData.add(colorBean)
            }
        }
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        // The adapter keeps this mData list object, so each later change to mData needs only
        // notifyDataSetChanged.
        mAdapter = ProTagAdapter(mContext!!, mData)
        mAdapter?.setListener(object : ProTagAdapter.ClickListener {
            override fun click(position: Int) {
                val selectClror = mData.get(position)
                // Elvis binds tighter than ==, so a null bean, a null id or the placeholder id -1
                // all open the add dialog.
                if (selectClror?.id ?: -1 == -1) {
                    val colorTagDialog = ChooseColorDialog(mContext, "新增项目标签", selectClror,
                            ChooseColorDialog.Companion.builder, object : ChooseColorDialog.Callback {
                        override fun onChooseColor(colorBean: ColorTagBean?) {
                            // new id is one above the largest existing id (at least 1)
                            var maxId = 0
                            // Beans or ids that are null count as 0 here.
                            for (bean in mOriginData) {
                                val id = bean?.id ?: 0
                                if (id > maxId) {
                                    maxId = id
                                }
                            }
                            val tempBean = ColorTagBean()
                            // The prefix increment raises maxId before it is assigned, so ids 2
                            // and 5 give 6.
                            tempBean.id = ++maxId
                            // Title and color come from the bean the dialog returns, not from the
                            // placeholder text.
                            tempBean.title = colorBean?.title
                            tempBean.color = colorBean?.color
                            // Inserting at index 0 makes the new tag show first once refreshData
                            // copies the list.
                            mOriginData.add(0, tempBean)
                            L.v(TAG, "添加元素: " + XYGsonUtil.getInstance().toJson(mOriginData))
                            L.v("保存到本地6 :: " + XYGsonUtil.getGson().toJson(mOriginData))
                            // The stored string is the whole list, so it replaces whatever was
                            // saved under this key before.
                            SPFocusUser.putString("key_focus_select_tag_list", XYGsonUtil.getGson().toJson(mOriginData))
                            val eventColorBean = EventColorBean()
                            // The event is a new EventColorBean with nothing set on it.
                            XYEventBusUtil.post(eventColorBean)
                            // This drops the current filter and shows the full list, new tag
                            // included.
                            refreshData()
                        }

                        override fun onPositiveBtnClick(tipsDialog: ChooseColorDialog) {

                        }

                        override fun onNegativeBtnClick(tipsDialog: ChooseColorDialog) {

                        }
                    })
                    if (!colorTagDialog.isShowing) colorTagDialog.show()
                } else {
                    val colorTagDialog = ChooseColorDialog(mContext, "编辑项目标签", selectClror,
                            ChooseColorDialog.Companion.builder, object : ChooseColorDialog.Callback {
                        override fun onChooseColor(colorBean: ColorTagBean?) {
                            val selectId = selectClror?.id
                            var selectBean: ColorTagBean? = null
                            // The loop does not stop early, so if ids repeat, the last bean with
                            // the chosen id wins. If no bean matches, nothing is changed, but the
                            // list is still saved and the event still posted.
                            for (originBean in mOriginData) {
                                if (selectId == originBean?.id) {
                                    selectBean = originBean
                                }
                            }
                            // The title is replaced only when t.e is false for the new title. The
                            // color below is always replaced, even with null.
                            if (!t.e(colorBean?.title)) {
                                selectBean?.title = colorBean?.title
                            }
                            selectBean?.color = colorBean?.color

                            L.v(TAG, "编辑元素: " + XYGsonUtil.getInstance().toJson(mOriginData))
                            L.v("保存到本地6 :: " + XYGsonUtil.getGson().toJson(mOriginData))
                            SPFocusUser.putString("key_focus_select_tag_list", XYGsonUtil.getGson().toJson(mOriginData))
                            val eventColorBean = EventColorBean()
                            XYEventBusUtil.post(eventColorBean)
                            refreshData()

                        }

                        override fun onPositiveBtnClick(tipsDialog: ChooseColorDialog) {

                        }

                        override fun onNegativeBtnClick(tipsDialog: ChooseColorDialog) {

                        }
                    })
                    if (!colorTagDialog.isShowing) colorTagDialog.show()
                }
            }
        })
        findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.recycler_view)?.adapter = mAdapter
    }

    /**
     * Resets the shown list to every tag in mOriginData and drops focus from the search box. It
     * then hides the soft keyboard 400 ms later on the main thread.
     */
    internal fun refreshData() {
        mData.clear()
        for (colorBean in mOriginData) {
            mData.add(colorBean)
        }
        mAdapter?.notifyDataSetChanged()
        findViewById<EditText>(R.id.edit_content).clearFocus()
        Handler(Looper.getMainLooper()).postDelayed({ XYSoftKeyUtil.hideSoftInput(mContext as FragmentActivity) }, 400)
    }

    override
    fun onDestroy() {
        // Closes the page that was opened in onCreate under the same name.
        TalkingDataSDK.onPageEnd(this, "BreathActivity")
        super.onDestroy()
    }
}
