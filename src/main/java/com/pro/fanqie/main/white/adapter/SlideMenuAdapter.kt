/*
 * Binds SlideMenuBean titles into item_slide_menu rows, the same row layout MyMenuAdapter uses,
 * and forwards each row tap to an onClickMenu callback.
 */
package com.pro.fanqie.main.white.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pro.fanqie.R
import com.pro.fanqie.base.bean.SlideMenuBean

/**
 * Both constructor values are public vars, and replacing list changes what getItemCount and
 * onBindViewHolder read.
 */
class SlideMenuAdapter(
    var mContext: Context,
    var list: List<SlideMenuBean>
) :
    RecyclerView.Adapter<SlideMenuAdapter.ViewHolder>() {

    /**
     * Holds one callback at a time: a later setListener call replaces it, and null turns reporting
     * off.
     */
    private var mListener: onClickMenu? = null

    fun setListener(listener: onClickMenu?) {
        mListener = listener
    }

    interface onClickMenu {
        fun onItemClick(view: View?, position: Int)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.item_slide_menu, parent, false)
        return ViewHolder(
            view
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = list[position]
        // An empty title clears the TextView, so a reused row does not keep its earlier title.
        holder.itemView.findViewById<TextView>(R.id.tv_title)?.text = bean?.title ?: ""
        // The click lambda is set on every bind and passes the row's rl_root view with the
        // position captured at bind time.
        holder.itemView.findViewById<RelativeLayout>(R.id.rl_root).setOnClickListener { mListener?.onItemClick(holder.itemView.findViewById<RelativeLayout>(R.id.rl_root), position) }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
