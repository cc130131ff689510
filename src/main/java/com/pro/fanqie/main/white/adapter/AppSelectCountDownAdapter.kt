/*
 * Shows app entries as fixed-width cells inflated from item_app_count_down_select, reading the
 * caller's ArrayList. It has no add slot: every entry is bound as an app, with its image resource
 * id preferred over its drawable. Taps on rl_root or the picture call ClickListener.add with the
 * position.
 */
package com.pro.fanqie.main.white.adapter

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
import com.pro.fanqie.base.bean.AppInfoBean

@Suppress("DEPRECATION")
class AppSelectCountDownAdapter(private val context: Context, private val data: ArrayList<AppInfoBean>) :
    RecyclerView.Adapter<AppSelectCountDownAdapter.MyViewHolder>() {

    private var listener: ClickListener? = null

    //定义接口
    interface ClickListener {
        fun add(position: Int)
    }

    //点击监听
    fun setListener(listener: ClickListener) {
        this.listener = listener
    }

    /**
     * Only 32dp is subtracted here, so cells are wider than in the other app adapters. For
     * example, WIDTH 1080 with dp2px(32) = 96 gives 984 / 5 = 196 px.
     */
    private var eachWidth =
        (XYScreenUtil.WIDTH - XYDisplayUtil.dp2px(32)) / 5

    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item)

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_app_count_down_select, container, false)
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean: AppInfoBean? = data[position]
        val linearLayout = holder.itemView.findViewById<LinearLayout>(R.id.root)
        val layoutParams = linearLayout?.layoutParams
        if (layoutParams != null) {
            layoutParams.width = eachWidth
            holder.itemView.findViewById<LinearLayout>(R.id.root)?.setLayoutParams(layoutParams)
        }
        // a resource id takes precedence over the drawable
        val image = bean?.image ?: 0
        if (image > 0) {
            holder.itemView.findViewById<ImageView>(R.id.image_picture).setImageResource(image)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.image_picture)
                .setImageDrawable(bean?.drawable)
        }
        holder.itemView.findViewById<TextView>(R.id.tv_appname).text = bean?.name
        // Listeners are reset on every bind, so a recycled holder reports the position it was last
        // bound to.
        holder.itemView.findViewById<RelativeLayout>(R.id.rl_root)
            .setOnClickListener {
                listener?.add(position)
            }
        holder.itemView.findViewById<ImageView>(R.id.image_picture).setOnClickListener {
                listener?.add(position)
            }
    }

}
