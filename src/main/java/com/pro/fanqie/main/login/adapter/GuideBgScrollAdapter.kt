/*
 * Each row is a new full-width ImageView that shows the app icon. Binding has nothing to do, so
 * the rows are interchangeable.
 */
package com.pro.fanqie.main.login.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pro.fanqie.R

/**
 * The login background: the same picture repeated almost without end, for an endless scroll.
 */
class GuideBgScrollAdapter(private val activity: Activity) : RecyclerView.Adapter<GuideBgScrollAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(container: ViewGroup, type: Int): MyViewHolder {
        val image = ImageView(activity)
        image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Keeps the picture's aspect ratio under a wrap-content height.
        image.adjustViewBounds = true
        image.setImageResource(R.drawable.icon_app)
        return MyViewHolder(image)
    }

    /**
     * Left empty because each holder already shows the same image from the moment it is created.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {}

    /**
     * Int.MAX_VALUE rows means the user never reaches the end in practice.
     */
    override fun getItemCount(): Int = Int.MAX_VALUE

    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item)
}
