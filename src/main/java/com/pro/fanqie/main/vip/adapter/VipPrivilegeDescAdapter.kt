/*
 * Binds each VipBean to a cell in the four-column privilege grid, showing its title in one text
 * view. It reads the list it was given on every bind, so the activity's in-place refill followed
 * by notifyDataSetChanged is enough to show new data.
 */
package com.pro.fanqie.main.vip.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pro.common.base.bean.VipBean
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYScreenUtil
import com.pro.common.utils.t
import com.pro.fanqie.R

class VipPrivilegeDescAdapter(
        private val context: Context,
        private val data: List<VipBean>
) : RecyclerView.Adapter<VipPrivilegeDescAdapter.MyViewHolder>() {
    var itemSelectListener: ItemSelectListener? = null
    /**
     * 每项宽度（屏幕宽度减去128dp后三等分）
     */
    private var eachWidth = (XYScreenUtil.WIDTH - XYDisplayUtil.dp2px(64 * 2)) / 3

    override fun onCreateViewHolder(container: ViewGroup, type: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_vip_privilege_desc, container, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = data[position]

        // A title for which t.e returns false is shown; otherwise the view is made INVISIBLE and
        // keeps its space. Both branches set visibility, so a recycled cell doesn't keep the
        // previous state.
        if (!t.e(item?.title)) {
            holder.itemView.findViewById<TextView>(R.id.tv_desc).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_desc).text = item.title
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_desc).visibility = View.INVISIBLE
        }

        holder.itemView.findViewById<RelativeLayout>(R.id.rl_root).setOnClickListener {
        }
    }

    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item)

    interface ItemSelectListener {
        fun onItemSelected(product: VipBean?)
    }
}
