/*
 * Lists app entries as fixed-width cells in a RecyclerView, reading the caller's ArrayList
 * directly, so changes to it show up after the caller notifies the adapter. onBindViewHolder sizes
 * each cell and draws the app's drawable and name, or an add icon for a trailing null entry. It
 * sends taps on the cell or its picture to ClickListener.add with the position. launch opens an
 * app by package name through the PackageManager launch intent, and shows a toast when none is
 * found.
 */
package com.pro.fanqie.main.white.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYScreenUtil
import com.pro.common.utils.XYToastUtil
import com.pro.fanqie.R
import com.pro.fanqie.base.bean.AppInfoBean

@Suppress("DEPRECATION")
class AppListAdapter(private val context: Context, private val data: ArrayList<AppInfoBean>) :
    RecyclerView.Adapter<AppListAdapter.MyViewHolder>() {

    /**
     * Only one callback is kept, and while it is null, taps are dropped by the safe call.
     */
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
     * Computed once when the adapter is built: the screen width less 32dp and 20dp of spacing,
     * split five ways with integer division. For example, WIDTH 1080 with dp2px giving 96 and 60
     * yields 924 / 5 = 184 px.
     */
    private var eachWidth = (XYScreenUtil.WIDTH - XYDisplayUtil.dp2px(32) - XYDisplayUtil.dp2px(20)) / 5

    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item)

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_app_list, container, false)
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
        //添加
        if (position == data.size - 1 && data[position] == null) {
            holder.itemView.findViewById<ImageView>(R.id.image_picture).setImageResource(R.drawable.icon_common_add)
            holder.itemView.findViewById<TextView>(R.id.tv_appname).text = ""
            holder.itemView.findViewById<ImageView>(R.id.image_picture).setOnClickListener {
            }
        } else {
            holder.itemView.findViewById<ImageView>(R.id.image_picture).setOnClickListener(null)
            holder.itemView.findViewById<ImageView>(R.id.image_picture).setImageDrawable(bean?.drawable)
            holder.itemView.findViewById<TextView>(R.id.tv_appname).text = bean?.name
            holder.itemView.findViewById<ImageView>(R.id.image_picture).setOnClickListener {
            }
        }
        // These listeners replace the picture listener set in either branch, so every row, the add
        // slot too, reports its bind-time position to listener.add.
        holder.itemView.findViewById<LinearLayout>(R.id.root).setOnClickListener(object :
            CommonClickListener() {
            override fun realClick(v: View) {
                listener?.add(position)
            }
        })
        holder.itemView.findViewById<ImageView>(R.id.image_picture).setOnClickListener(object :
            CommonClickListener() {
            override fun realClick(v: View) {
                listener?.add(position)
            }
        })

    }

    /**
     * Starts the app's launch activity, or shows a toast when getLaunchIntentForPackage returns
     * null.
     */
    fun launch(pkgName: String) {
        val packageManager = context?.packageManager
        val intent = packageManager?.getLaunchIntentForPackage(pkgName)
        if (intent != null) {
            context.startActivity(intent)
        } else {
            XYToastUtil.show("没有安装包")
        }
    }

}
