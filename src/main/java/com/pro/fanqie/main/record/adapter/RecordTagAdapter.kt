/*
 * Binds RecordInfoBean entries into item_record_tag rows. On each bind the texts for percent, tag
 * name, duration and count are set immediately. A runnable posted to a main-looper handler then
 * waits 600 ms before it colours the HorProgressView, sets its percent from the bean and starts
 * its animation. The list size drives the item count, and a row's position doubles as its id.
 */
package com.pro.fanqie.main.record.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYScreenUtil
import com.pro.fanqie.R
import com.pro.fanqie.main.record.bean.RecordInfoBean
import com.pro.fanqie.main.record.widget.HorProgressView

class RecordTagAdapter(private val context: Context, private val data: ArrayList<RecordInfoBean>) :
        RecyclerView.Adapter<RecordTagAdapter.MyViewHolder>() {

    /**
     * One fifth of the width left after 32 dp is taken off; a WIDTH of 720 with dp2px(32) at 64
     * gives (720 - 64) / 5 = 131.
     */
    private var eachWidth: Int = (XYScreenUtil.WIDTH - XYDisplayUtil.dp2px(32)) / 5

    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item)

    override fun onCreateViewHolder(container: ViewGroup, type: Int): MyViewHolder {
        return MyViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_record_tag, container, false)
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = data?.get(position)
        holder.itemView.findViewById<TextView>(R.id.tv_progress)?.text = bean?.percent_text
        holder.itemView.findViewById<TextView>(R.id.tv_tag_name).text = bean?.tag_name
        holder.itemView.findViewById<TextView>(R.id.tv_duration).text = bean?.duration_text
        // A null count still formats through the template and reads "null次".
        holder.itemView.findViewById<TextView>(R.id.tv_count).text = "${bean?.count}次"
        mHandler.postDelayed({
            val color = bean?.colorTagBean?.color
            holder?.itemView?.findViewById<HorProgressView>(R.id.view_progress)
                    ?.also {
                        it.setLineColor(color)
                    }
            holder?.itemView?.findViewById<HorProgressView>(R.id.view_progress)?.setLinePercent(bean?.percent)
            holder?.itemView?.findViewById<HorProgressView>(R.id.view_progress)?.startAnim()
        }, 600)
    }

    override fun getItemCount(): Int {
        return data?.size?:0
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Built on the main looper, so the delayed bar updates run on the UI thread.
     */
    private var mHandler = Handler(Looper.getMainLooper())
}
