/*
 * Inflates item_gradient_button and, when XML attributes are given, resizes its button frame and
 * two stacked cards from the GradientButtonAttr width, height and corner radius. Both cards share
 * the button width. The lower card is one radius shorter than the frame and the upper card two
 * radii shorter, so their heights step down by the radius. Without attributes the inflated layout
 * keeps its own sizes.
 */
package com.pro.fanqie.widget.gradientbutton

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import com.pro.common.utils.XYDisplayUtil
import com.pro.fanqie.R

class GradientButton : RelativeLayout {

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        View.inflate(context, R.layout.item_gradient_button, this)
       // Construction from code passes null, so no resizing happens.
       if (attrs==null) return
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientButtonAttr)

        // Attributes are read by index into the styleable; dimensions come back as float pixels
        // and are truncated, with defaults of 100dp width, 400dp height and 6dp radius.
        val mButtonWidth = typedArray.getDimension(9,XYDisplayUtil.dp2pxF(100f)).toInt()
        val mButtonHeight = typedArray.getDimension(10,XYDisplayUtil.dp2pxF(400f)).toInt()
        val mButtonRadius = typedArray.getDimension(1,XYDisplayUtil.dp2pxF(6f)).toInt()
        typedArray.getDimension(0,XYDisplayUtil.dp2pxF(5f))
        typedArray.getDimension(2,  XYDisplayUtil.dp2pxF(4f))
        typedArray.getColor(8,Color.WHITE)
        typedArray.getColor(4,Color.parseColor("#8dc4fa"))
        typedArray.getString(5)
        typedArray.getColor(6,Color.BLACK)
        typedArray.getDimensionPixelSize(7,XYDisplayUtil.dp2px(14))

        // Recycled only after every read, since a recycled TypedArray must not be accessed.
        typedArray.recycle()

        val btnParams = findViewById<FrameLayout>(R.id.rl_button)?.layoutParams
        btnParams?.width=mButtonWidth
        btnParams?.height=mButtonHeight
        findViewById<FrameLayout>(R.id.rl_button)?.layoutParams = btnParams

        val bottomParams = findViewById<CardView>(R.id.cardview_bottom)?.layoutParams
        bottomParams?.width = mButtonWidth
        // Example: a height of 48px and a radius of 6px give the bottom card 42px and the top card
        // 36px.
        bottomParams?.height = mButtonHeight-mButtonRadius
        findViewById<CardView>(R.id.cardview_bottom)?.layoutParams = bottomParams

        val topParams = findViewById<CardView>(R.id.cardview_top)?.layoutParams
        topParams?.width = mButtonWidth
        topParams?.height = mButtonHeight-mButtonRadius*2
        findViewById<CardView>(R.id.cardview_top)?.layoutParams = topParams

        // Asks for a new layout pass so the changed params take effect.
        findViewById<FrameLayout>(R.id.rl_button)?.requestLayout()
    }
}
