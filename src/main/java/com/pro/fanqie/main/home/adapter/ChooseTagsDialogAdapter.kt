/*
 * Binds tag beans to item_dialog_tag cells and keeps at most one tag selected through the beans'
 * own selected flags, so the caller's list is changed in place. Each click selects the clicked
 * tag, or keeps an already selected one selected. It then writes the whole list as JSON under
 * key_focus_select_tag_list, posts an EventColorBean and redraws every cell.
 */
package com.pro.fanqie.main.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pro.common.dialog.colortag.bean.ColorTagBean
import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.L
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYGsonUtil
import com.pro.common.utils.XYScreenUtil
import com.pro.common.utils.sharePreference.SPFocusUser
import com.pro.common.widget.CircleColorView
import com.pro.fanqie.R
import com.pro.fanqie.main.edittag.event.EventColorBean

open class ChooseTagsDialogAdapter(
    private val context: Context,
    private val data: ArrayList<ColorTagBean?>
) :
    RecyclerView.Adapter<ChooseTagsDialogAdapter.MyViewHolder>() {

    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item)

    private var listener: ClickListener? = null
    /**
     * Screen width less 32 dp, split five ways: at 1080 px wide with 32 dp at 96 px this is 984
     * divided by 5.
     */
    private var eachWidth = (XYScreenUtil.WIDTH - XYDisplayUtil.dp2px(32)) / 5

    interface ClickListener {
        fun click(position: Int)
    }

    fun setListener(listener: ClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(container: ViewGroup, type: Int): MyViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_dialog_tag, container, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = data[position]
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = bean?.title
        // Both branches set a background because holders are recycled; the white shape marks the
        // selected tag.
        if (bean?.selected == true) {
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_edit)
                ?.setBackgroundResource(R.drawable.shape_choose_tag_white_bg)
        } else {
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_edit)
                ?.setBackgroundResource(R.drawable.shape_choose_tag_gray_bg)
        }
        // A null or negative id hides the colour circle; otherwise it shows, and a null or -1
        // colour skips setFillColor.
        if (bean?.id?:-1 < 0){
            holder.itemView.findViewById<CircleColorView>(R.id.circle_view).visibility = View.GONE
        } else {
            holder.itemView.findViewById<CircleColorView>(R.id.circle_view).visibility = View.VISIBLE
            if (bean?.color ?: -1 != -1) {
                holder.itemView.findViewById<CircleColorView>(R.id.circle_view).setFillColor(bean?.color!!)
            }
        }
        holder.itemView?.run {
            this.findViewById<RelativeLayout>(R.id.rl_edit)?.setOnClickListener(object : CommonClickListener() {
                override fun realClick(v: View) {

                    // Keep a single selection: select the clicked tag, then persist the list
                    val selectedBean = data.withIndex().lastOrNull { it.value?.selected == true }
                    val selectedIndex = selectedBean?.index ?: -1
                    var chosenBean = selectedBean?.value

                    // Example: tag 2 is selected and tag 4 is clicked, so all flags clear and tag
                    // 4 is set. If tag 2 is clicked instead, the flags clear and tag 2 is set
                    // back, so clicking the selected tag keeps it selected.
                    data?.forEach {
                        it?.selected = false
                    }
                    if (selectedIndex != position) {
                        data[position]?.selected = true
                        chosenBean = data[position]
                    } else if (selectedIndex != -1) {
                        data[selectedIndex]?.selected = true
                    }

                    // chosenBean is null only when the clicked entry is null; then nothing is
                    // saved or posted, though the redraw below still runs.
                    if (chosenBean != null){
                        val jsonStr = XYGsonUtil.getGson().toJson(data)
                        L.v("保存到本地6 :: $jsonStr")
                        SPFocusUser.putString("key_focus_select_tag_list", jsonStr)
                        val colorBean = EventColorBean()
                        XYEventBusUtil.post(colorBean)
                    }


                    // Full redraw because up to two cells change: the old selection and the new
                    // one.
                    notifyDataSetChanged()
                }
            })

        }
    }


    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
