/*
 * Shows a list of ColorTagBean items in a RecyclerView, one row per bean with its title and, when
 * the id is zero or more, a colored circle. Each bind attaches a click handler to the row's edit
 * area, and that handler passes the row position to the optional ClickListener set through
 * setListener. Taps before a listener is set are ignored.
 */
package com.pro.fanqie.main.edittag.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pro.common.dialog.colortag.bean.ColorTagBean
import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYScreenUtil
import com.pro.common.widget.CircleColorView
import com.pro.fanqie.R

class ProTagAdapter(private val context: Context, private val data: ArrayList<ColorTagBean>) : RecyclerView.Adapter<ProTagAdapter.MyViewHolder>() {
    private var listener: ClickListener? = null

    private var eachWidth = 0

    init {
        // Width of one of five columns across the screen minus the side margins
        eachWidth = (XYScreenUtil.WIDTH - XYDisplayUtil.dp2px(32)) / 5
    }

    fun setListener(listener: ClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(container: ViewGroup, type: Int): MyViewHolder {
        val layout = LayoutInflater.from(context).inflate(R.layout.item_pro_tag, container, false)
        return MyViewHolder(layout)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = data[position]
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = bean?.title
        // A null bean or null id counts as -1, so such rows, like any negative id, hide the
        // circle.
        if ((bean?.id ?: -1) < 0) {
            holder.itemView.findViewById<CircleColorView>(R.id.circle_view).visibility = View.GONE
        } else {
            holder.itemView.findViewById<CircleColorView>(R.id.circle_view).visibility = View.VISIBLE
            val myColor = bean?.color ?: Color.WHITE
            // setFillColor is only called for non-white colors, so a white bean leaves the
            // circle's current fill as it is.
            if (myColor != Color.WHITE) {
                holder.itemView.findViewById<CircleColorView>(R.id.circle_view).setFillColor(bean?.color!!)
            }
        }
        // A new handler is built on every bind and captures the position passed to this call, so a
        // tap reports that value.
        holder.itemView?.findViewById<RelativeLayout>(R.id.rl_edit)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                if (listener != null) {
                    listener!!.click(position)
                }
            }
        })
    }

    override fun getItemCount(): Int {
        return data.size
    }

    interface ClickListener {
        fun click(position: Int)
    }

    /**
     * Each item id equals its position, so ids follow the position and not the bean.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item)
}
