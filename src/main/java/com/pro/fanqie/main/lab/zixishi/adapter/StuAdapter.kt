/*
 * Binds StuInfoBean entries into fixed-width grid cells and routes cell and picture taps to one
 * ClickListener. Each bind widens the cell, fills the picture and text from the entry, and
 * attaches click handlers that report the adapter position. The host sets the listener once
 * through setListener, and taps are ignored while none is set.
 */
package com.pro.fanqie.main.lab.zixishi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYScreenUtil
import com.pro.fanqie.R
import com.pro.fanqie.main.lab.zixishi.bean.StuInfoBean

class StuAdapter(private val context: Context,
                 private val data: ArrayList<StuInfoBean>)
    : RecyclerView.Adapter<StuAdapter.MyViewHolder>(){

    private var listener: ClickListener?=null
    fun setListener(listener: ClickListener) {
        this.listener = listener
    }

    /**
     * Splits the screen width minus 32 dp into five equal integer parts; for example, (1080 − 96)
     * / 5 = 196 px. The divisor does not follow the activity's column count.
     */
    private var eachWidth: Int = (XYScreenUtil.WIDTH - XYDisplayUtil.dp2px(32)) / 5

    interface ClickListener {
        fun add(position: Int)
    }

    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item)

    override fun onCreateViewHolder(container: ViewGroup, type: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_stu_info, container, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Overrides the width of the root layout on every bind, so recycled views always get
        // eachWidth.
        val rootLayoutParams = holder.itemView?.findViewById<LinearLayout>(R.id.root)?.layoutParams
        if (rootLayoutParams != null) {
            rootLayoutParams.width = eachWidth
            holder.itemView?.findViewById<LinearLayout>(R.id.root)?.setLayoutParams(rootLayoutParams)
        }

        // A null last entry is drawn as an add icon; any other entry shows its drawable and name.
        if (position == data.size - 1 && data.get(position) == null) {
            holder.itemView.findViewById<ImageView>(R.id.image_picture).setImageResource(R.drawable.icon_common_add)
            holder.itemView.findViewById<ImageView>(R.id.image_picture).setOnClickListener {

            }
        } else {
            holder.itemView.findViewById<ImageView>(R.id.image_picture).setOnClickListener(null)
            holder.itemView.findViewById<ImageView>(R.id.image_picture).setImageDrawable(data.get(position)?.drawable)
            holder.itemView.findViewById<TextView>(R.id.tv_desc).text = data.get(position)?.name
            holder.itemView.findViewById<ImageView>(R.id.image_picture).setOnClickListener {

            }
        }
        holder.itemView.findViewById<RelativeLayout>(R.id.rl_root).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (listener!=null) {
                    // Reports the position captured at bind time, not the holder's current adapter
                    // position.
                    listener!!.add(position)
                }
            }
        })

        // Replaces every click handler set on image_picture earlier in this method, so a picture
        // tap always goes to the listener.
        holder.itemView.findViewById<ImageView>(R.id.image_picture).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (listener!=null) {
                    listener!!.add(position)
                }
            }
        })
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Each item's id is simply its position.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
