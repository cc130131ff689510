/*
 * Shows a list of music tiles where tapping a tile selects it and starts looped playback, and
 * tapping the selected tile again stops playback. Binding sizes each tile from the screen width
 * and shows its selected state through a pause icon and a running Lottie animation. The click
 * handler changes the selected flags in the shared list and then rebinds every row, so after any
 * click at most one item is selected.
 */
package com.pro.fanqie.main.music.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYScreenUtil
import com.pro.common.utils.player.LoopMediaPlayer
import com.pro.fanqie.R
import com.pro.fanqie.main.music.bean.MusicInfo

class ChooseMusicAdapter(var mContext:Context, var list: MutableList<MusicInfo>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Half of the screen width left after removing 40dp. For example, on a 1080px screen where
     * 40dp is 120px, each tile is (1080 - 120) / 2 = 480px wide.
     */
    private var realWidth = (XYScreenUtil.WIDTH - XYDisplayUtil.dp2px(40))* 1f/2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_choose_music,parent,false)
        return ChooseMusicViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = list[position]
        val layout = holder.itemView.findViewById<RelativeLayout>(R.id.rl_real_root).layoutParams
        layout.width = realWidth.toInt()
        // The height keeps a 412:386 ratio to the width, so a 480px width gives 480 * 412 / 386 =
        // 512px.
        layout.height = (realWidth.toInt() * 412f/386).toInt()
        holder.itemView.findViewById<RelativeLayout>(R.id.rl_real_root).layoutParams = layout
        if(bean.selected){
            holder.itemView.findViewById<ImageView>(R.id.image_play).setImageResource(R.drawable.icon_music_pause)
            holder.itemView?.findViewById<LottieAnimationView>(R.id.lottie_music_playing)?.visibility = View.VISIBLE
            holder.itemView?.findViewById<LottieAnimationView>(R.id.lottie_music_playing)?.playAnimation()
        }else{
            holder.itemView.findViewById<ImageView>(R.id.image_play).setImageResource(R.drawable.icon_music_play)
            holder.itemView?.findViewById<LottieAnimationView>(R.id.lottie_music_playing)?.visibility = View.GONE
            holder.itemView?.findViewById<LottieAnimationView>(R.id.lottie_music_playing)?.pauseAnimation()
        }
        // bg must be set on every item, because the non-null assertion throws if it is null.
        holder.itemView.findViewById<ImageView>(R.id.image_icon).setImageResource(bean.bg!!)
        holder.itemView.findViewById<RelativeLayout>(R.id.rl_real_root).setOnClickListener(object: CommonClickListener(){
            override fun realClick(v: View?) {
                // Finds which item was selected before this click. It stays -1 when nothing is
                // selected, and it must be captured before the loop below clears every flag.
                var index = -1
                list.forEachIndexed { index2, musicInfo ->
                    if(musicInfo.selected){
                        index = index2
                    }
                }
                list.forEach {
                    it.selected = false
                }
                // If a different tile was tapped, or nothing was selected, that tile becomes the
                // only selected one and its sound starts; filePath must be non-null here. If the
                // tapped tile was already selected, playback is released and the list is left with
                // no selection.
                if(index!=position){
                    list[position].selected = true
                    LoopMediaPlayer.create(mContext,bean.filePath!!)
                }else{
                    if(LoopMediaPlayer.isPlaying()){
                        LoopMediaPlayer.release()
                    }
                    list[index].selected = false
                }
                // A full rebind is needed because the previously selected row, anywhere in the
                // list, must also switch back to the play icon and hide its animation.
                notifyDataSetChanged()
            }
        })
    }


    public class ChooseMusicViewHolder(item:View): RecyclerView.ViewHolder(item){

    }
}
