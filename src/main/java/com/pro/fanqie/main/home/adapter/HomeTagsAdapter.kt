/*
 * Grid adapter used by HomeTagBottomDialog, with the same single-selection and save-on-click rules
 * as ChooseTagsDialogAdapter but item_home_tags cells. A null list shows no items. A click updates
 * the beans' selected flags in place, saves the whole list as JSON under
 * key_focus_select_tag_list, posts EventColorBean and redraws all cells.
 */
package com.pro.fanqie.main.home.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pro.common.dialog.colortag.bean.ColorTagBean
import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.L
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYGsonUtil
import com.pro.common.utils.sharePreference.SPFocusUser
import com.pro.common.widget.CircleColorView
import com.pro.fanqie.R
import com.pro.fanqie.main.edittag.event.EventColorBean

class HomeTagsAdapter(var context: Context, var mData: ArrayList<ColorTagBean?>?, var showDelete: Boolean = false) :
    RecyclerView.Adapter<HomeTagsAdapter.MyViewHolder>() {

    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item)


    override fun getItemCount(): Int {
        /**
         * A null list counts as empty, so binding is never asked for a position.
         */
        return if (mData == null) {
            0
        } else {
            mData!!.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_home_tags, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = mData?.get(position)
        holder.itemView?.findViewById<TextView>(R.id.tv_title)?.run {
            this.text = bean?.title
        }
        // Selected tags get the selected background with white text, others the normal background
        // with #303030 text; both branches set both because holders are reused.
        if (bean?.selected == true){
            holder.itemView.setBackgroundResource(R.drawable.shape_home_tag_selected)
            holder.itemView?.findViewById<TextView>(R.id.tv_title)?.run {
                this.setTextColor(Color.WHITE)
            }
        } else {
            holder.itemView.setBackgroundResource(R.drawable.shape_home_tag_normal)
            holder.itemView?.findViewById<TextView>(R.id.tv_title)?.run {
                this.setTextColor(Color.parseColor("#303030"))
            }
        }

        // Same rule as ChooseTagsDialogAdapter: a null or negative id hides the circle, and a null
        // or -1 colour skips setFillColor.
        if (bean?.id?:-1 < 0){
            holder.itemView.findViewById<CircleColorView>(R.id.circle_view).visibility = View.GONE
        } else {
            holder.itemView.findViewById<CircleColorView>(R.id.circle_view).visibility = View.VISIBLE
            if (bean?.color ?: -1 != -1) {
                holder.itemView.findViewById<CircleColorView>(R.id.circle_view).setFillColor(bean?.color!!)
            }
        }
        holder.itemView.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                // Keep a single selection: select the clicked tag, then persist the list
                val selectedBean = mData?.withIndex()?.lastOrNull { it.value?.selected == true }
                val selectedIndex = selectedBean?.index ?: -1
                var chosenBean = selectedBean?.value

                // Example: tag 0 is selected and tag 3 is clicked, so all flags clear and tag 3 is
                // set and saved. If tag 0 is clicked again, it is cleared and set back, so it
                // stays selected.
                mData?.forEach {
                    it?.selected = false
                }
                if (selectedIndex != position) {
                    mData?.get(position)?.selected = true
                    chosenBean = mData?.get(position)
                } else if (selectedIndex != -1) {
                    mData?.get(selectedIndex)?.selected = true
                }

                // Null only when the clicked entry is null; then nothing is saved or posted, but
                // the flags cleared above stay cleared in memory.
                if (chosenBean != null){
                    L.v("保存到本地6 :: ${XYGsonUtil.getGson().toJson(mData)}")
                    SPFocusUser.putString("key_focus_select_tag_list", XYGsonUtil.getGson().toJson(mData))
                    val colorBean = EventColorBean()
                    XYEventBusUtil.post(colorBean)
                }

                notifyDataSetChanged()
            }
        })
    }

}
