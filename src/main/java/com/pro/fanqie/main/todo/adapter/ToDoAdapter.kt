package com.pro.fanqie.main.todo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pro.common.base.CommonSelectCallBack
import com.pro.common.utils.time.TimeFormatUtil
import com.pro.fanqie.R
import com.pro.fanqie.main.todo.bean.ToDoBean

class ToDoAdapter(
    private val mContext: Context,
    private val mData: ArrayList<ToDoBean>,
    var mCallBack: CommonSelectCallBack<ToDoBean>?
) : RecyclerView.Adapter<ToDoAdapter.MyViewHolder>() {
    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item)

    override fun onCreateViewHolder(container: ViewGroup, type: Int): MyViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_to_do, container, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean: ToDoBean? = mData[position]
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = bean?.content
        // update_at must hold a number that parses as a Long. It is formatted with the pattern
        // yyyy-MM-dd HH:mm:ss.
        val time = TimeFormatUtil.getTime(bean?.update_at?.toLong()!!, "yyyy-MM-dd HH:mm:ss")
        holder.itemView.findViewById<TextView>(R.id.tv_desc).text = time
        val rlContentRoot = holder.itemView.findViewById<RelativeLayout>(R.id.rl_content_root)
        // The listener is replaced on every bind and reports the position from that bind along
        // with the bean.
        rlContentRoot?.setOnClickListener {
            mCallBack?.onSelect(position, bean)
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * The id is the row's position, so it changes whenever items move.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
