package com.pro.fanqie.main.todo

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pro.common.base.CommonSelectCallBack
import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYToastUtil
import com.pro.common.utils.t
import com.pro.fanqie.R
import com.pro.fanqie.base.BaseFragment
import com.pro.fanqie.main.todo.adapter.ToDoAdapter
import com.pro.fanqie.main.todo.bean.ToDoBean
import com.pro.fanqie.main.todo.bean.ToDoParam
import com.pro.fanqie.main.todo.dlg.ToDoBottomDialog
import com.pro.fanqie.main.todo.event.EventRefreshToDo
import com.pro.fanqie.utils.JumpUtils
import com.pro.fanqie.utils.local.LocalToDoManager

import org.greenrobot.eventbus.Subscribe

class ToDoFragment : BaseFragment() {
    /**
     * Kept after the view is destroyed, so a recreated view reuses the same inflated layout and
     * its listeners.
     */
    private var mView: View? = null
    private var mContext: Activity? = null
    /**
     * The same list instance is handed to the adapter, which reads it directly when binding rows.
     */
    private val mData = arrayListOf<ToDoBean>()
    private var mAdapter: ToDoAdapter? = null
    /**
     * Holds the dialog shown most recently, so its delete and edit callbacks can dismiss it.
     */
    private var mBottomDlg: ToDoBottomDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated view is kept in mView and reused when the view is recreated. Inflation
        // and the add button are therefore set up only the first time; events are registered
        // with each view, as onDestroyView unregisters them.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_to_do, container, false)
            initView()
        }
        XYEventBusUtil.register(this)
        refreshToDoList()
        return mView
    }

    private fun initView() {
        mView?.findViewById<ImageView>(R.id.image_add)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                JumpUtils.goToDoEditActivity(mContext, null)
            }
        })
    }

    /**
     * Clears mData and refills it from storage, so a null result leaves the list empty. It then
     * attaches a new layout manager and adapter instead of notifying the existing adapter, so
     * every row is bound again.
     */
    private fun refreshToDoList() {
        val searchAllData = LocalToDoManager.getAll()
        mData.clear()
        if (searchAllData != null) {
            for (toDoBean in searchAllData) {
                mData.add(toDoBean)
            }
        }
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = RecyclerView.VERTICAL
        mView?.findViewById<RecyclerView>(R.id.recycler_view)?.setHasFixedSize(true)
        mView?.findViewById<RecyclerView>(R.id.recycler_view)?.isNestedScrollingEnabled = false
        // Row taps arrive here with the position captured when the row was bound.
        mAdapter = ToDoAdapter(mContext!!, mData, object : CommonSelectCallBack<ToDoBean>() {
            override fun onSelect(position: Int?, bean: ToDoBean?) {
                showBottomDlg(position, bean)
            }
        })
        mView?.findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = layoutManager
        mView?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter = mAdapter
    }

    private fun showBottomDlg(position: Int?, bean: ToDoBean?) {
        mBottomDlg = ToDoBottomDialog(
            mContext!!,
            bean,
            object : ToDoBottomDialog.ToDoListener {
                override fun delete(bean: ToDoBean?) {
                    // The item is deleted and the dialog closed only when the bean has an id.
                    // Otherwise the dialog stays open and a failure toast shows.
                    if (!t.e(bean?.id)) {
                        LocalToDoManager.delete(bean?.id)
                        // Reloads from storage so the deleted item disappears from the list.
                        refreshToDoList()
                        mBottomDlg?.dismiss()
                        XYToastUtil.show("成功删除")
                    } else {
                        XYToastUtil.show("删除失败")
                    }
                }

                override fun edit(bean: ToDoBean?) {
                    // Packs the tapped position and bean so the edit screen receives the item to
                    // change.
                    val toDoParam = ToDoParam()
                    toDoParam.position = position
                    toDoParam.bean = bean
                    JumpUtils.goToDoEditActivity(mContext, toDoParam)
                    mBottomDlg?.dismiss()
                }
            },
        )
        mBottomDlg?.show()
    }

    /**
     * Edit screens or other code can post this event to make the list reload from storage.
     */
    @Subscribe
    fun onEvent(bean: EventRefreshToDo) {
        refreshToDoList()
    }

    override fun onDestroyView() {
        // Pairs with the register in onCreateView, so events are not delivered while no view
        // exists.
        XYEventBusUtil.unregister(this)
        super.onDestroyView()
    }
}
