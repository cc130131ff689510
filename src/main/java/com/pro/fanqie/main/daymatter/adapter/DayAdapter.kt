/*
 * Shows a list of nullable DayBean entries as item_day rows in a RecyclerView, one row per entry.
 * onCreateViewHolder inflates a row and onBindViewHolder writes the title of the bean at the bound
 * position into tv_title, so a null bean leaves that title empty.
 */
package com.pro.fanqie.main.daymatter.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYScreenUtil
import com.pro.fanqie.R
import com.pro.fanqie.main.daymatter.bean.DayBean

class DayAdapter(private val context: Context, private val data: ArrayList<DayBean?>) : RecyclerView.Adapter<DayAdapter.MyViewHolder>() {
    /**
     * One fifth of the screen width left after taking off 32dp; for example, 1080 px wide with 96
     * px for 32dp gives 984 / 5.
     */
    private var eachWidth = (XYScreenUtil.WIDTH - XYDisplayUtil.dp2px(32)) / 5

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The id is just the position, so an id belongs to a slot and not to a bean, and it moves when
     * entries shift.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_day, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: DayAdapter.MyViewHolder, position: Int) {
        val bean = data[position]
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = bean?.title
        holder.itemView?.findViewById<RelativeLayout>(R.id.rl_edit)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {

            }
        })
    }

    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item) {}
}
