package com.pro.fanqie.main.todo

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText

import com.pro.common.base.activity.BaseActivity
import com.pro.common.dialog.colortag.bean.ColorTagBean
import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYStatusBarUtil
import com.pro.common.utils.XYToastUtil
import com.pro.common.utils.t
import com.pro.fanqie.R
import com.pro.fanqie.main.edittag.adapter.ProTagAdapter
import com.pro.fanqie.main.todo.bean.ToDoBean
import com.pro.fanqie.main.todo.event.EventRefreshToDo
import com.pro.fanqie.utils.constans.FanQieConstans
import com.pro.fanqie.utils.local.LocalToDoManager
import com.pro.fanqie.widget.timepickerview.SingleOptionsPickerFanQie
import kotlinx.android.synthetic.main.activity_todo_edit.*

/**
 * 待办事项的编辑页面
 *
 */
class ToDoEditActivity : BaseActivity(){

    private var TAG = "EditTagActivity"

    private var mContext: Context? = null

    private var mAdapter: ProTagAdapter? = null

    /** 传进来的数据源  */
    private var mData= ArrayList<ColorTagBean>()
    /** 传进来的数据源--原本*/
    private var mOriginData= ArrayList<ColorTagBean>()

    /**
     * 待办事项:
     * 外面传进来
     * 传进来了就是修改，没有就是新建
     */
    private var mOuterBean:ToDoBean?=null


    ////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * 修改与新建
     */
    private var mIsModify=false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is added, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_todo_edit)
        XYStatusBarUtil.initWindowTheme(this)

        mContext = this

        intent?.apply {
            val serializableExtra = this.getSerializableExtra("key_todo_bean")
            // A missing extra and an extra of another type both leave mOuterBean null, which
            // selects create mode below.
            mOuterBean= if (serializableExtra!=null && serializableExtra is ToDoBean){
                serializableExtra
            }else{
                null
            }
        }

        // After this block mOuterBean is always non-null, and mIsModify records which mode
        // applies.
        mOuterBean?.apply {
            mIsModify=true
        }?:kotlin.run {
            mOuterBean=ToDoBean()
            mIsModify=false
        }


        preInit()
        init()
    }

    private fun preInit() {

        // In create mode the fields keep their layout defaults, so nothing is prefilled.
        if (!mIsModify){
            return
        }

        ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        val todolevel = mOuterBean?.todo_level
        val strTodoLevel = FanQieConstans.getToDoLevelStr(todolevel)
        // When t.e is true for the level label, the row shows an empty description instead of that
        // label.
        if (!t.e(strTodoLevel)){
            line_todo_level?.setDesc(strTodoLevel)
        }else{
            line_todo_level?.setDesc("")
        }

        ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        edit_content?.setText(mOuterBean?.content ?: "")
        edit_remark?.setText(mOuterBean?.remark ?: "")

    }


    private fun init() {

        ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        rl_close?.setOnClickListener(object :CommonClickListener(){
            override fun realClick(v: View?) {
                finish()
            }
        })

        ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        line_todo_level?.setOnClickListener(object :CommonClickListener(){
            override fun realClick(v: View?) {
                showToDoLevelDlg()
            }
        })


        ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        rl_save?.setOnClickListener(object :CommonClickListener(){
            override fun realClick(v: View?) {
                /*
                 * 1.可以修改
                 * 2.可以创建
                 */
                save()
            }
        })

        edit_content.addTextChangedListener(object :TextWatcher{

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
            }

        })

    }

    /**
     * 保存-修改与新建
     */
    private fun save() {
        /**
         * 待办的内容
         */
        val edit_content=findViewById<EditText>(R.id.edit_content)
        val text_con=edit_content?.text?.toString()
        // When t.e is true for the typed text, the item is saved with the placeholder content
        // "默认的待办".
        val curr_content= if (t.e(text_con)){"默认的待办"}else{text_con}


        ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        var currId: String?
        val listBean = LocalToDoManager.getAll()
        // A fresh id is computed from the current list before the mode is checked; in modify mode
        // it is replaced by the id of the matching stored item.
        currId=LocalToDoManager.getValidateID(listBean)

        var currBean: ToDoBean?=null
        if (mIsModify){//修改
            listBean?.apply {
                // The stored object with the same id as mOuterBean is edited in place, so writing
                // listBean back saves the change. If no id matches, currBean stays null, every ?.
                // assignment below is skipped and the list is written back unchanged.
                listBean?.forEach {
                    if (mOuterBean?.id==it?.id){
                        currId=it?.id!!
                        currBean=it
                    }
                }
            }

        }else{//新增
            currBean= ToDoBean()
        }


        ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        currBean?.id=currId

        currBean?.content=curr_content

        // The level comes from mOuterBean, not from the stored item, because the picker writes the
        // selection there; in modify mode it starts as the level that was passed in.
        currBean?.todo_level=mOuterBean?.todo_level

        //保存创建时间
        if (!mIsModify){
            currBean?.created_at=System.currentTimeMillis().toString()
            currBean?.created_at_desc="记录的时间"
        }

        currBean?.update_at=System.currentTimeMillis().toString()
        currBean?.update_at_desc="更改记录的时间"


        /**
         * 备注
         */
        if (currBean!=null) {
            val edit_remark = findViewById<EditText>(R.id.edit_remark)
            val text_remark = edit_remark?.text?.toString()
            currBean?.remark = if (t.e(text_remark)) {
                ""
            } else {
                findViewById<EditText>(R.id.edit_remark)?.text?.toString()
            }
        }

        ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        currBean?.come_from = if (mIsModify){
            "修改"
        }else{
            "创建"
        }


        ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        if (!mIsModify){
            // Only new items are appended; a modified item is already in listBean as the same
            // object.
            listBean.add(currBean!!)
        }
        LocalToDoManager.put(listBean)


        ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        val eventRefreshToDo=EventRefreshToDo()
        // The event carries both the id and the saved bean itself; in the unmatched modify case
        // both are null.
        eventRefreshToDo.id=currBean?.id
        eventRefreshToDo.bean=currBean //更加直接的方式
        XYEventBusUtil.post(eventRefreshToDo)

        ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        if (mIsModify){
            XYToastUtil.show("修改成功")
        }else{
            XYToastUtil.show("成功添加一条待办")
        }

        finish()
    }


    /**
     * 显示待办等级的选择框
     *
     */
    private fun showToDoLevelDlg() {

        val strAry= arrayListOf<String>()

        // Labels are built in the order getToDoLevelArr returns, so a picker row index points to
        // the same position in strAry.
        val levelAry = FanQieConstans.getToDoLevelArr()

        levelAry?.forEach {
            val level=FanQieConstans.getToDoLevelStr(it)
            strAry.add(level)
        }

        val dialog = SingleOptionsPickerFanQie(this@ToDoEditActivity,"",strAry) { options1, options2, options3, v ->

            // 选中的下标即为待办等级
            mOuterBean?.todo_level=options1

            val curr=strAry[options1]
            line_todo_level?.setDesc(curr)



        }

        dialog?.show()
    }
  
}
