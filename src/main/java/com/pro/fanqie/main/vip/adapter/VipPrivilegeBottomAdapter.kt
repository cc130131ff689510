/*
 * Binds each VipBean to a three-text row in the bottom privilege list. Rows alternate between two
 * sets of background and text colours by position. The row's middle text shows the bean's title or
 * is hidden. The list passed in is read on every bind, so the owner's later changes appear after a
 * notify call.
 */
package com.pro.fanqie.main.vip.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.pro.common.base.bean.VipBean
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYScreenUtil
import com.pro.common.utils.t
import com.pro.fanqie.R

class VipPrivilegeBottomAdapter(
        private val mContext: Context,
        private val data: List<VipBean>
) : RecyclerView.Adapter<VipPrivilegeBottomAdapter.MyViewHolder>() {
    var itemSelectListener: ItemSelectListener? = null

    /**
     * 每项宽度（屏幕宽度减去128dp后三等分）
     */
    private var eachWidth = (XYScreenUtil.WIDTH - XYDisplayUtil.dp2px(64 * 2)) / 3

    /**
     * Inflates without attaching to the parent, so the RecyclerView adds and places the row
     * itself.
     */
    override fun onCreateViewHolder(container: ViewGroup, type: Int): MyViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_vip_privilege_bottom, container, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Each property set here is set in both branches, so a recycled row never keeps colours or
     * visibility from the item it showed before.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = data[position]

        // Even positions take the first colour set and odd ones the set ending in 2, so positions
        // 0 and 2 match, and 1 and 3 match. The choice follows the position, not the bean, so a
        // bean placed at several consecutive positions gets alternating colours.
        if (position % 2 == 0) {
            holder.itemView?.findViewById<TextView>(R.id.tv_title)?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.vip_prevalege_item_bg_left))
            holder.itemView?.findViewById<TextView>(R.id.tv_desc)?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.vip_prevalege_item_bg_center))
            holder.itemView?.findViewById<TextView>(R.id.tv_vip_desc)?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.vip_prevalege_item_bg_right))
            holder.itemView?.findViewById<TextView>(R.id.tv_title)?.setTextColor(ContextCompat.getColor(mContext, R.color.vip_prevalege_item_text_left))
            holder.itemView?.findViewById<TextView>(R.id.tv_desc)?.setTextColor(ContextCompat.getColor(mContext, R.color.vip_prevalege_item_text_center))
            holder.itemView?.findViewById<TextView>(R.id.tv_vip_desc)?.setTextColor(ContextCompat.getColor(mContext, R.color.vip_prevalege_item_text_right))
        } else {
            holder.itemView?.findViewById<TextView>(R.id.tv_title)?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.vip_prevalege_item_bg_left2))
            holder.itemView?.findViewById<TextView>(R.id.tv_desc)?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.vip_prevalege_item_bg_center2))
            holder.itemView?.findViewById<TextView>(R.id.tv_vip_desc)?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.vip_prevalege_item_bg_right2))
            holder.itemView?.findViewById<TextView>(R.id.tv_title)?.setTextColor(ContextCompat.getColor(mContext, R.color.vip_prevalege_item_text_left2))
            holder.itemView?.findViewById<TextView>(R.id.tv_desc)?.setTextColor(ContextCompat.getColor(mContext, R.color.vip_prevalege_item_text_center2))
            holder.itemView?.findViewById<TextView>(R.id.tv_vip_desc)?.setTextColor(ContextCompat.getColor(mContext, R.color.vip_prevalege_item_text_right2))
        }

        // When t.e returns false for the title, the title is shown. Otherwise the text is made
        // INVISIBLE, which, unlike GONE, still reserves its space in the layout.
        if (!t.e(item?.title)) {
            holder.itemView.findViewById<TextView>(R.id.tv_desc).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_desc).text = item.title
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_desc).visibility = View.INVISIBLE
        }

        holder.itemView.findViewById<RelativeLayout>(R.id.rl_root).setOnClickListener {
        }
    }

    /**
     * Holds no view references, so each bind looks the text views up again with findViewById.
     */
    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item)

    interface ItemSelectListener {
        fun onItemSelected(product: VipBean?)
    }
}
