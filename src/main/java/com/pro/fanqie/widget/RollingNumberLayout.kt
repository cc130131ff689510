/*
 * Rolls a column of numbered TextViews, inflated from item_rolling_number_layout, by animating the
 * top margin of the ll_children container. init reads five styled attributes by index and converts
 * both heights from dp to px. From those heights it sets the start margin Min_Margin_Top and the
 * end margin Max_Margin_Top. onFinishInflate places the container at the start margin and styles
 * each child. The number setter labels the children with consecutive values. startAnim then drives
 * the margin from the start value to the end value.
 */
package com.pro.fanqie.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.pro.common.utils.BurnUtils
import com.pro.common.utils.L
import com.pro.common.utils.XYDisplayUtil
import com.pro.fanqie.R

class RollingNumberLayout : LinearLayout {
    private val TAG = "RollingNumberLayout"
    private lateinit var mContext: Context
    private var mPaint: Paint?=null

    /**
     * Both heights are read as dp and turned into px in init; the text size is passed unchanged to
     * TextView.setTextSize, which treats it as sp.
     */
    private var mTextViewParentHeight: Int? = 30
    private var mTextViewHeight: Int? = 20
    private var mTextColor: Int? = Color.BLACK
    private var mTextSize: Int? =16
    private var mAnimDuration:Int?=1000

    private val mTextViews = ArrayList<TextView?>()

    private var mNumber = 0
    private var mView: View? = null
    private val text1 = "11"
    /**
     * These defaults are replaced in init once the attribute heights are known.
     */
    private var Min_Margin_Top = XYDisplayUtil.dp2px(-80)
    private var Max_Margin_Top = XYDisplayUtil.dp2px(5)
    private var mTotalMargin = Max_Margin_Top - Min_Margin_Top
    private var mWidth = 0
    private var mHeight = 0
    private var mCenterX = 0f
    private var mCenterY = 0f
    private var mScrollY = 0f
    private var mTextHeight = 0
    private var mTextHalfHeight = 0
    private var mAnimatorTop: ValueAnimator? = null
    /**
     * True only while an animator exists and is running; startAnim uses it to ignore calls during
     * a roll.
     */
    private val mAnimRunning get() = mAnimatorTop?.isRunning == true


    constructor(context: Context) : super(context) {
        mContext = context
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        mView = LinearLayout.inflate(mContext, R.layout.item_rolling_number_layout, this)
        // Attributes are read by position: 0 duration, 1 colour, 2 text size, 3 text height, 4
        // parent height.
        val typeArray = mContext.obtainStyledAttributes(attrs, R.styleable.RollingNumberLayoutAttr)
        mTextViewParentHeight = typeArray?.getInteger(4,30)
        mTextViewHeight = typeArray?.getInteger(3,20)
        mTextColor = typeArray?.getColor(1, Color.BLACK)
        mTextSize = typeArray?.getInteger(2,16)
        mAnimDuration = typeArray?.getInteger(0,1000)
        typeArray.recycle()
        mTextViewParentHeight= XYDisplayUtil.dp2px(mTextViewParentHeight!!)
        mTextViewHeight= XYDisplayUtil.dp2px(mTextViewHeight!!)
        // For example, with heights of 40 px and 60 px, the start margin is -160 and the end
        // margin is (60 - 40) / 2 = 10, so the total travel is 170.
        val minOffset=(mTextViewHeight!! * 4f).toInt()
        Min_Margin_Top=-minOffset
        Max_Margin_Top=(mTextViewParentHeight!!-mTextViewHeight!!)/2
        mTotalMargin=Max_Margin_Top-Min_Margin_Top
        initPaint()
        BurnUtils.disableHardwareRendering(this)
    }

    private fun initPaint() {
        mPaint=Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint!!.setColor(Color.WHITE)
        mPaint!!.setStyle(Paint.Style.STROKE)
        mPaint!!.setTextSize(XYDisplayUtil.dp2pxF(25f))
        mPaint!!.setTextAlign(Paint.Align.CENTER)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Clearing first stops repeated inflation from adding duplicates. A child that is not a
        // TextView is added as null, and the number setter and startAnim skip null entries.
        mTextViews.clear()
        val layoutParams = mView?.findViewById<LinearLayout>(R.id.ll_children)?.layoutParams as? LinearLayout.LayoutParams
        layoutParams?.topMargin = Min_Margin_Top
        mView?.findViewById<LinearLayout>(R.id.ll_children)?.setLayoutParams(layoutParams)
        for (i in 0..(mView?.findViewById<LinearLayout>(R.id.ll_children)?.childCount?:0)-1) {
            val textView :TextView?= mView?.findViewById<LinearLayout>(R.id.ll_children)?.getChildAt(i) as? TextView
            textView?.setTextColor(mTextColor!!)
            textView?.setTextSize(mTextSize!!.toFloat())
            val layoutParams = textView?.layoutParams
            layoutParams?.height = mTextViewHeight!!
            textView?.setLayoutParams(layoutParams)
            mTextViews.add(textView)
        }

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
        mHeight = h
        mCenterX =(w / 2f)
        mCenterY = (h / 2f)
        val rect = Rect()
        // Only the first character of text1 is measured; mScrollY starts at minus half of that
        // height.
        mPaint?.getTextBounds(text1, 0, 1, rect)
        L.v(TAG,"height:"+rect.height() + "width:" +rect.width())
        mTextHeight = rect.height()
        mTextHalfHeight = mTextHeight / 2
        mScrollY = -mTextHalfHeight.toFloat()
    }

    /**
     * Non-null children receive mNumber, mNumber + 1 and so on in order, so a null entry does not
     * take up a number.
     */
    var number: Int get() = mNumber; set(number) {
        mNumber = number
        var count = 0
        for (tv in mTextViews) {
            if (tv == null)continue
            tv.text = "" + (mNumber + count)
            count++
        }
    }

    fun startAnim() {
        if (mAnimRunning) return
        var count = 0
        for (tv in mTextViews) {
            if (tv == null) continue
            tv.text = "" + (mNumber + count)
            count++
        }
        // Margin change per animated percent. With a total of 170 the step is 1.7, so at 50
        // percent the margin is -160 + 85 = -75. The listener keeps the step from the call that
        // first built it.
        val step: Float = 1f * mTotalMargin / 100f
        if (mAnimatorTop == null) {
            mAnimatorTop = ValueAnimator.ofFloat(0.0f, 100.0f)
            mAnimatorTop!!.setInterpolator(NumberDynimcacInterpolator())
            mAnimatorTop!!.setDuration((if (mAnimDuration==null) 1000 else mAnimDuration!!).toLong())
            mAnimatorTop!!.addUpdateListener { valueAnimator ->
                val percent: Float = valueAnimator.getAnimatedValue() as Float
                // At 0 percent the margin equals Min_Margin_Top, and at 100 percent it reaches
                // Max_Margin_Top.
                val newMargin: Float = 1 * (Min_Margin_Top + step * percent)
                val linearLayoutParams = mView?.findViewById<LinearLayout>(R.id.ll_children)?.layoutParams as? LinearLayout.LayoutParams
                linearLayoutParams?.topMargin = newMargin.toInt()
                mView?.findViewById<LinearLayout>(R.id.ll_children)?.setLayoutParams(linearLayoutParams)
            }
        }
        if(!mAnimRunning) {
            mAnimatorTop?.start()
        }
    }


}
