/*
 * A row view that inflates its own layout into itself and styles three text views for content,
 * description and a "more" label, plus an icon and an unread tag. When XML attributes are given,
 * init reads them once and applies text, colour, size and boldness to each text view and an
 * optional fixed height to the root. Without attributes the inflated layout keeps its own styling.
 * After that, the setters and getDesc look up the child views again on every call, so they only
 * work after the constructor has run.
 */
package com.pro.fanqie.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.pro.common.utils.L
import com.pro.fanqie.R

open class FanQieMoreLine: RelativeLayout{
    private var TAG = "FanQieMoreLine"

    constructor(context: Context):super(context){
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?):super(context,attrs){
        init(attrs)
    }

    private fun init(attrs: AttributeSet?){

        // Inflating with this as root attaches the children first, so every later findViewById in
        // this class can resolve them.
        inflate(context, R.layout.layout_fan_qie_more_line,this)
        if (attrs == null)return

        val style = context.obtainStyledAttributes(attrs,R.styleable.FanQieMoreLineStyle)
        // -1 marks the attribute as absent; only a positive value replaces the root's height
        // below.
        val minHeight:Int = style.getDimensionPixelSize(R.styleable.FanQieMoreLineStyle_android_minHeight, -1)
        val content: String? = style.getString(R.styleable.FanQieMoreLineStyle_textContent)
        val contentColor: Int = style.getColor(R.styleable.FanQieMoreLineStyle_textContentColor, Color.parseColor("#303030"))
        // Sizes are read as plain integers and later passed to the textSize property, which treats
        // them as sp, so the default 14 becomes 14sp.
        val contentSize: Int = style.getInteger(R.styleable.FanQieMoreLineStyle_textContentSize, 14)
        val isBoldContent: Boolean = style.getBoolean(R.styleable.FanQieMoreLineStyle_isBoldTextContent, false)
        val moreColor: Int = style.getColor(R.styleable.FanQieMoreLineStyle_textMoreColor, Color.parseColor("#303030"))
        val moreSize: Int = style.getInteger(R.styleable.FanQieMoreLineStyle_textMoreSize, 14)
        val isBoldMore: Boolean = style.getBoolean(R.styleable.FanQieMoreLineStyle_isBoldTextMore, false)
        val desc: String? = style.getString(R.styleable.FanQieMoreLineStyle_textDesc)
        val descColor: Int = style.getColor(R.styleable.FanQieMoreLineStyle_textDescColor, Color.parseColor("#303030"))
        val descSize: Int = style.getInteger(R.styleable.FanQieMoreLineStyle_textDescSize, 13)
        val isBoldDesc: Boolean = style.getBoolean(R.styleable.FanQieMoreLineStyle_isBoldTextDesc, false)
        // Every value is copied out before recycling, because the TypedArray must not be read
        // after recycle.
        style.recycle()

        L.v(TAG,"titleSize= "+ contentSize + "     descSize= "+ descSize)

        findViewById<TextView>(R.id.tv_content)!!.apply {
            // A missing attribute comes back as null, and that is shown as an empty string.
            text = if(TextUtils.isEmpty(content)) "" else content
        }

        if (minHeight > 0){
            // This changes the existing layout params in place, and it does nothing if rl_root or
            // its params are absent.
            findViewById<RelativeLayout>(R.id.rl_root)?.layoutParams?.apply {
                height = minHeight
            }
        }

        // Both branches set the style explicitly, and the null typeface keeps the default family.
        if (isBoldContent){
            findViewById<TextView>(R.id.tv_content)?.setTypeface(null, Typeface.BOLD)
        }else{
            findViewById<TextView>(R.id.tv_content)?.setTypeface(null, Typeface.NORMAL)
        }

        findViewById<TextView>(R.id.tv_content)?.setTextColor(contentColor)
        findViewById<TextView>(R.id.tv_content)?.textSize = contentSize.toFloat()

        findViewById<TextView>(R.id.tv_desc)!!.apply {
            text = if(TextUtils.isEmpty(desc)) "" else desc
        }

        findViewById<TextView>(R.id.tv_desc)?.setTextColor(descColor)
        findViewById<TextView>(R.id.tv_desc)?.textSize = descSize.toFloat()
        if (isBoldDesc){
            findViewById<TextView>(R.id.tv_desc)?.setTypeface(null, Typeface.BOLD)
        }else{
            findViewById<TextView>(R.id.tv_desc)?.setTypeface(null, Typeface.NORMAL)
        }

        findViewById<TextView>(R.id.tv_more)?.setTextColor(moreColor)
        findViewById<TextView>(R.id.tv_more)?.textSize = moreSize.toFloat()
        if (isBoldMore){
            findViewById<TextView>(R.id.tv_more)?.setTypeface(null, Typeface.BOLD)
        }else{
            findViewById<TextView>(R.id.tv_more)?.setTypeface(null, Typeface.NORMAL)
        }

    }

    fun setContent(content: String?){
        // Null clears the previous text instead of leaving it in place.
        findViewById<TextView>(R.id.tv_content)?.text = if(content == null) "" else content
    }

    fun setDesc(desc: String?) { findViewById<TextView>(R.id.tv_desc)?.text = if (desc == null) "" else desc }

    fun getDesc():String{
        return findViewById<TextView>(R.id.tv_desc).text.toString() ?: ""
    }

    fun setIcon(res: Int){
        findViewById<ImageView>(R.id.image_icon)?.setImageResource(res)
    }

    /**
     * The value is assigned straight to visibility, so callers pass a View constant such as
     * View.VISIBLE or View.GONE.
     */
    fun showUnread(show: Int) { findViewById<ImageView>(R.id.tv_unread_tag).visibility = show}

}
