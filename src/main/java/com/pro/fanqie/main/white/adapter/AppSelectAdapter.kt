/*
 * Shows selectable app entries as fixed-width cells inflated from item_app_select, reading the
 * caller's ArrayList. Binding mirrors AppListAdapter: a trailing null entry gets an add icon and
 * an empty name, and other entries get their drawable and name. Taps on rl_root or the picture go
 * through plain View.OnClickListener objects to ClickListener.add with the position, and the
 * caller decides what the tap means.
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
class AppSelectAdapter(private val context: Context, private val data: ArrayList<AppInfoBean>) :
    RecyclerView.Adapter<AppSelectAdapter.MyViewHolder>() {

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
     * Fixed at construction as (WIDTH − 32dp − 20dp) / 5 with integer division. For example, WIDTH
     * 720 with dp2px giving 64 and 40 gives 616 / 5 = 123 px.
     */
    private var eachWidth =
        (XYScreenUtil.WIDTH - XYDisplayUtil.dp2px(32) - XYDisplayUtil.dp2px(20)) / 5

    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item)

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_app_select, container, false)
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Ids are just positions, so an item's id changes when it moves.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean: AppInfoBean? = data[position]
        val linearLayout = holder.itemView.findViewById<LinearLayout>(R.id.root)
        val layoutParams = linearLayout?.layoutParams
        // The width is applied only when root already has layout params, which inflating with a
        // parent provides.
        if (layoutParams != null) {
            layoutParams.width = eachWidth
            holder.itemView.findViewById<LinearLayout>(R.id.root)?.setLayoutParams(layoutParams)
        }
        //添加
        if (position == data.size - 1 && data[position] == null) {
            holder.itemView.findViewById<ImageView>(R.id.image_picture)
                .setImageResource(R.drawable.icon_common_add)
            holder.itemView.findViewById<TextView>(R.id.tv_appname).text = ""
            holder.itemView.findViewById<ImageView>(R.id.image_picture).setOnClickListener {
            }
        } else {
            holder.itemView.findViewById<ImageView>(R.id.image_picture).setOnClickListener(null)
            holder.itemView.findViewById<ImageView>(R.id.image_picture)
                .setImageDrawable(bean?.drawable)
            holder.itemView.findViewById<TextView>(R.id.tv_appname).text = bean?.name
            holder.itemView.findViewById<ImageView>(R.id.image_picture).setOnClickListener {
            }
        }
        // Attached on every bind, these replace the picture listeners set above, so each row, the
        // add slot included, reports its bind-time position.
        holder.itemView.findViewById<RelativeLayout>(R.id.rl_root)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    listener?.add(position)
                }
            })
        holder.itemView.findViewById<ImageView>(R.id.image_picture)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    listener?.add(position)
                }
            })

    }

}
