/*
 * Binds a shared list of ColorTagBean to colour circles, each with a white mark shown only while
 * its bean is selected. The selection lives in the beans themselves, so the list passed in is
 * changed in place. A tap clears every flag, sets the tapped one, redraws all cells and then
 * reports the position to the listener, if any.
 */
package com.pro.fanqie.widget.dlg

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pro.common.dialog.colortag.bean.ColorTagBean
import com.pro.common.widget.CircleColorView
import com.pro.fanqie.R

/**
 * The palette of ChooseColorDialog: one circle per colour, the selected one marked by a white dot.
 * A tap makes that colour the only selected one.
 */
class ChooseColorAdapter(private val context: Context, private val data: ArrayList<ColorTagBean>) :
    RecyclerView.Adapter<ChooseColorAdapter.MyViewHolder>() {
    private var listener: ClickListener? = null

    fun setListener(listener: ClickListener) {
        this.listener = listener
    }

    interface ClickListener {
        fun add(position: Int)
    }

    override fun onCreateViewHolder(container: ViewGroup, type: Int): MyViewHolder =
        MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_choose_color, container, false))

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = data[position]
        // A bean with no color is drawn white.
        holder.itemView.findViewById<CircleColorView>(R.id.circle_view).setFillColor(bean.color ?: Color.WHITE)
        val mark = holder.itemView.findViewById<CircleColorView>(R.id.circle_selected)
        mark.setFillColor(Color.WHITE)
        // INVISIBLE keeps the mark's layout space, so a cell is the same size whether or not it is
        // selected.
        mark.visibility = if (bean.isSelected) View.VISIBLE else View.INVISIBLE
        // The position is the one captured at bind time. The listener is told only after the list
        // has been redrawn.
        holder.itemView.setOnClickListener {
            data.forEach { it.isSelected = false }
            bean.isSelected = true
            notifyDataSetChanged()
            listener?.add(position)
        }
    }

    override fun getItemCount(): Int = data.size

    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item)
}
