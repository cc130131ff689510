/*
 * A LinearLayout whose first child is an inner LinearLayout of TextViews showing consecutive
 * numbers. startAnim relabels those views and slides the inner layout by animating its top margin
 * from Min_Margin_Top to Max_Margin_Top over one second. onFinishInflate must collect the text
 * views before setNumber or startAnim can label anything. The inner layout's params must be
 * LinearLayout.LayoutParams for the margin to move. Paint setup happens in init, and text metrics
 * are taken from that paint whenever the size changes.
 */
package com.pro.fanqie.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import com.pro.common.utils.BurnUtils
import com.pro.common.utils.L
import com.pro.common.utils.XYDisplayUtil

class NumberDynimacLayout:LinearLayout {
    constructor(context: Context) : super(context){
        mContext = context
        init()
    }
    constructor(context: Context, attrs: AttributeSet ?) : super(context, attrs){
        mContext = context
        init()
    }
    constructor(context: Context, attrs: AttributeSet ?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        mContext = context
        init()
    }

    private var mContext:Context ?= null
    private fun init(){
        initPaint()
        BurnUtils.disableHardwareRendering(this)
    }

    private var mHeight:Int = 0
    private var mWidth:Int = 0

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
        mHeight = h
        mCenterX = w / 2f
        mCenterY = h / 2f

        val rect = Rect()
        // The bounds of text1's first character give the glyph height, and half of it sets
        // mScrollY, e.g. a height of 40 gives -20.
        mPaint?.getTextBounds(text1, 0, 1, rect)
        L.v(TAG,"height:" + rect.height() + "width:"+ rect.width())
        mPaint!!.measureText("")
        mTextHeight = rect.height()
        mTextHalfHeight = mTextHeight / 2

        mScrollY = - (mTextHalfHeight.toFloat())
    }

    private fun initPaint(){
        // With the defaults, this gives (400 - 100) / 250 = 1.2 per step, starting from a radius
        // of 100.
        mStep = (mMaxRadius - mMinRadius) / 250f

        mRadius = mMinRadius

        mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            textSize = XYDisplayUtil.dp2pxF(25f)
            textAlign = Paint.Align.CENTER
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Only the first child counts, and if it is not a LinearLayout no text views are
        // collected. Children that are not TextViews are stored as null.
        mChildLayout = getChildAt(0) as? LinearLayout
        val childCount = mChildLayout?.childCount ?: 0
        if (childCount > 0){
            var i = 0
            do {
                mTextViews.add(mChildLayout?.getChildAt(i) as? TextView)
                i++
            }while (i < childCount)
        }
    }

    private var mCenterX:Float = 0f
    private var mCenterY:Float = 0f
    private var isRunning = true

    private var mStep:Float = 0f //步距，动态计算
    private var mRadius:Float = 0f //实际半径

    private var mPaint :Paint?=null

    private var mMinRadius = 100f
    private var mMaxRadius = 400f

    private var text1 = "11"
    private var text2 = "22"
    private var text3 = "33"
    private var text4 = "44"

    private var mTextHeight = 0
    private var mTextHalfHeight = 0

    private var mTimeTextBottom = 0f

    private var mScrollY = 0f

    private var mChildLayout:LinearLayout ?= null

    private var mTotalTime = 1000 //ms
    private var Min_Margin_Top = XYDisplayUtil.dp2px(-80)
    private var Max_Margin_Top = XYDisplayUtil.dp2px(5)
    /**
     * The span is computed once from the converted values, roughly 85 dp expressed in pixels.
     */
    private var mTotalMargin = Max_Margin_Top - Min_Margin_Top
    private var mAnimatorTop :ValueAnimator?= null

    private var mState = STATE_ADD
    /**
     * This is evaluated on each read and is false until the animator exists.
     */
    private val mAnimRunning get() = mAnimatorTop?.isRunning == true

    private var mTextViews = ArrayList<TextView?>()
    private var mNumber:Int = 0

    fun setNumber(number:Int){
        mNumber = number
        // only non-null children advance the offset
        var index = 0
        // Null entries are skipped without using up an offset, so number 7 with [text, null, text]
        // gives "7" and "8".
        for (child:TextView? in mTextViews){
            if (child == null) continue
            child.text = "${mNumber + index}"
            index++
        }
    }

    fun startAnim(){
        // A call made while the slide is running is ignored, and the labels stay unchanged.
        if (mAnimRunning){
            return
        }
        var index = 0
        for (child:TextView? in mTextViews){
            if (child == null) continue
            child.text = "${mNumber + index}"
            index++
        }

        // This is the pixels per unit of the 0..100 animated value. With a span of 85 px, value 50
        // gives a top margin of Min_Margin_Top + 42.5.
        val step = mTotalMargin * 1f / 100f //每一份的距离

        // The animator and its listener are created on the first call only, so the listener keeps
        // the step computed then.
        if (mAnimatorTop == null){
            mAnimatorTop = ValueAnimator.ofFloat(0f,100f)
            mAnimatorTop?.interpolator = NumberDynimcacInterpolator()
            mAnimatorTop?.duration = 1000
            mAnimatorTop?.addUpdateListener { animation:ValueAnimator ->
                val percent = animation.animatedValue as Float
                val topMargin = Min_Margin_Top + step * percent * 1
                // Inside a LinearLayout subclass, LayoutParams means LinearLayout.LayoutParams.
                // Assigning the params back requests a layout pass, so the new margin takes
                // effect.
                val params = mChildLayout?.layoutParams as? LayoutParams
                params?.topMargin = topMargin.toInt()
                mChildLayout?.layoutParams = params
            }
        }
        if (!mAnimRunning) {
            mAnimatorTop?.start()
        }
    }

    companion object {
        const val TAG = "BreathView"

        const val STATE_ADD = 0
        const val STATE_SMALLER = 1

        const val SLEEP_TIME = 16
    }
}
