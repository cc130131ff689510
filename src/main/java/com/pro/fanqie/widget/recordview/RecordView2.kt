/*
 * Draws a bar chart on a white background and highlights a bar when it is pressed. The number of
 * bars depends on mType, and is 7 for the default. onSizeChanged builds the bar rectangles and
 * their touch areas, and onDraw and dispatchTouchEvent both read those lists by the same index, so
 * a size change must happen before the first draw. A press sets hasPress and pressedIndex, and
 * actionUp clears them. A separate runnable, started by startThread and stopped by release, moves
 * mRadius back and forth between two bounds and posts redraws.
 */
package com.pro.fanqie.widget.recordview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.pro.common.utils.L
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYTextFontUtils
import com.pro.common.utils.XYToastUtil

class RecordView2 : View {

    //调整步长
    private var mStep: Float = 0.toFloat()
    //绘制的半径
    private var mRadius: Float = 0.toFloat()
    //中心点的x坐标和y坐标
    private var mCenterX: Float = 0.toFloat()
    private var mCenterY: Float = 0.toFloat()
    //view的长宽
    private var mWidth: Int = 0
    private var mHeight: Int = 0
    //最大和最小的半径
    private var mMaxRadius: Float = 0.toFloat()
    private var mMinRadius: Float = 0.toFloat()
    //画笔
    private lateinit var mPaintBottom: Paint
    private lateinit var mPaintTop: Paint
    private lateinit var mPaintShader: Paint
    private lateinit var mPaintText: Paint
    //当前状态，是变大还是变小
    private var mState: Int = 0
    /**
     * Holds one rectangle per bar, where index i is the bar labelled i + 1. It is rebuilt on every
     * size change.
     */
    private var mRectList = ArrayList<RectF>()
    private var RATIO_YEAR = 1.2666667f
    private var RATIO_MONTH = (16f / 11f)
    private var RATIO_WEEK = (4f / 5f)
    private var RATIO_DAY = (8f / 6f)
    /**
     * Runs parallel to mRectList: entry i is the touch area for bar i.
     */
    private var mClickRectList = ArrayList<RectF>()
    /**
     * The runnable checks this on each loop pass, so clearing it stops the loop after the current
     * sleep.
     */
    private var isRunning = true
    var startx: Float = 0f
    var endx: Float = 0f
    var bottomTextHeight: Float = 0f//底部显示日期的高度
    var eachTopHeight: Float = 0f//每格的高度
    private var mType: Int = TYPE_WEEK
    var x: Float? = 0f
    var y: Float? = 0f
    /**
     * pressedIndex stays -1 while hasPress is false.
     */
    var hasPress: Boolean = false
    var pressedIndex: Int = -1

    companion object {
        //表示添加
        const val STATE_ADD = 0
        //表示减小
        const val STATE_SMALLER = 1
        //休眠时间
        const val SLEEP_TIME = 32f
        //标签
        const val TAG = "BreathView"
        //显示年，月，周，日, 几条线
        const val TYPE_YEAR = 0
        const val TYPE_MONTH = 1
        const val TYPE_WEEK = 2
        const val TYPE_DAY = 3
    }

    constructor(context: Context) : super(context) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        init()
    }

    private var mContext: Context? = null

    private fun init() {
        initPaint()
    }

    private fun initPaint() {
        mPaintBottom = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintBottom.setColor(Color.parseColor("#8dc4fa"))
        mPaintBottom.style = Paint.Style.FILL

        mPaintTop = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintTop.setColor(Color.parseColor("#14ad84"))
        mPaintTop.style = Paint.Style.FILL

        mPaintShader = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintShader.setColor(Color.parseColor("#ffffff"))
        mPaintShader.style = Paint.Style.FILL

        mPaintText = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintText?.setColor(Color.parseColor("#606060"))
        mPaintText?.textSize = XYDisplayUtil.dp2pxF(12f)
    }

    /**
     * Derives all chart geometry from the new size: a horizontal span between startx and endx, a
     * strip at the bottom for date labels, and one bar rectangle plus one touch area per item.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
        mHeight = h

        mCenterX = w / 2f
        mCenterY = h / 2f

        var item = getTimes()
        startx = 0.1368932f * mWidth
        endx = mWidth - mWidth * 0.0592233f
        var mEachWidth = endx - startx
        L.v(TAG, "startx: ${startx}     endx: ${endx}   ")
        //柱宽为间隔的1.4倍
        var widthEach = mEachWidth / (item * 1.4f + (item - 1))
        var blockWidth = 1.4f * widthEach
        bottomTextHeight = 0.18088235f * mHeight.toFloat()

        //尺寸变化时重新计算，避免沿用旧的区域
        mRectList.clear()
        mClickRectList.clear()

        if (item > 0) {
            for (i in 0 until item) {
                var left = startx + (blockWidth + widthEach) * i
                // Bar heights grow by 10 px per index above the label strip, so bar 0 is 10 px
                // tall and bar 6 is 70 px tall.
                var top = (mHeight - 10f * (i + 1)) - bottomTextHeight
                var right = left + blockWidth
                var bottom = mHeight - bottomTextHeight


                var tempF = RectF(left, top, right, bottom)
                mRectList.add(tempF)

                //可点击区域
                var left1: Float = left - (widthEach / 2)
                var top1: Float = 0f
                var right1: Float = right + (widthEach / 2)
                var bottom2: Float = mHeight - bottomTextHeight
                tempF = RectF(left1, top1, right1, bottom2)
                mClickRectList.add(tempF)

            }
        }

        // Splits the chart height into six equal bands, and onDraw uses the first five of them for
        // grid lines.
        eachTopHeight = (mHeight - bottomTextHeight) / 6
    }

    /**
     * Paints each bar with the bottom paint if it is the pressed one and with the top paint
     * otherwise, then its number label, then the left axis. Every position comes from the lists
     * built in onSizeChanged.
     */
    override fun onDraw(canvas: Canvas) {
        //将背景色设置为白色
        canvas.drawColor(Color.WHITE)

        var radius = XYDisplayUtil.dp2px(2).toFloat()
        var item = getTimes()
        if (item > 0) {
            for (i in 0 until item) {
                var rectF = mRectList[i]
                if (hasPress && pressedIndex == i) {
                    canvas.drawRoundRect(rectF, radius, radius, mPaintBottom)
                } else {
                    canvas.drawRoundRect(rectF, radius, radius, mPaintTop)
                }

                //绘制底部文字i
                var text = (i + 1).toString()
                val step = XYTextFontUtils.getDistanceHeight(mPaintText)
                val textWidth = mPaintText.measureText(text)

                //底部x轴
                canvas.drawText(
                    text,
                    //偏移量的一半
                    ((rectF.left + rectF.right) / 2f - textWidth / 2f),
                    XYTextFontUtils.getRealHeightY(mHeight - bottomTextHeight + step * 2, mPaintText),
                    mPaintText
                )
            }
        }

        //左侧y轴坐标
        var marginLeftTop = XYDisplayUtil.dp2px(10)
        // The axis labels are right-aligned so that each one ends 10 dp to the left of the first
        // bar.
        var tempF = mRectList[0]
        var minWidth = mPaintText.measureText("1分")
        //left边缘
        var tempX = (tempF.left - minWidth - marginLeftTop.toFloat())
        var tempBottom = mRectList[0].bottom
        canvas.drawText("1分", tempX, XYTextFontUtils.getRealHeightY(tempBottom, mPaintText), mPaintText)
        // Draws five grid lines, one eachTopHeight apart, labelled 5, 10, 15, 20 and 25 from the
        // bottom up.
        for (i in 1..5) {
            var tempY = (tempF.bottom - eachTopHeight * i)
            canvas.drawLine(startx, tempY, endx, tempY, mPaintText)

            //边缘
            var text2 = (i * 5).toString()
            minWidth = mPaintText.measureText(text2)
            tempX = (tempF.left - minWidth - marginLeftTop.toFloat())
            canvas.drawText(text2, tempX, XYTextFontUtils.getRealHeightY(tempY, mPaintText), mPaintText)
        }
    }


    @Suppress("RemoveRedundantQualifierName")
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        x = event?.getX()
        y = event?.getY()
        L.v(TAG, "坐标: ( $x, $y )   ")
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                L.v(TAG, "按下的坐标: ( $x, $y )   ")
                // Tests the down point against every touch area. On a hit it records that index,
                // shows a toast and redraws.
                mClickRectList.forEachIndexed { index, rectF ->
                    if (rectF?.contains(x ?: 0f, y ?: 0f) == true) {
                        hasPress = true
                        pressedIndex = index
                        XYToastUtil.show("按下")
                        invalidate()
                    }
                }

            }
            MotionEvent.ACTION_MOVE -> {
                if (!hasPress) {
                    invalidate()
                }
            }
        }
        return true
    }

    /**
     * Clears the press so the next onDraw paints every bar with the top paint.
     */
    fun actionUp() {
        L.v(TAG, "抬起坐标 actionUp : ( $x, $y )   ")
        hasPress = false
        pressedIndex = -1
        invalidate()
    }


    //线程
    private val mLightRunnable = Runnable {

        // InterruptedException ends the loop, and the trace is printed.
        try {
            while (isRunning) {
                //每次休眠一段时间
                Thread.sleep(SLEEP_TIME.toLong())
                L.v(TAG, mRadius.toString() + "     " + mState + "       " + mStep + "    ")
                //根据不同状态做不同的处理
                if (mState == STATE_ADD) {
                    // mRadius may overshoot a bound by up to one step before the checks below
                    // reverse the direction.
                    mRadius += mStep
                } else if (mState == STATE_SMALLER) {
                    mRadius -= mStep
                }
                if (mRadius >= mMaxRadius) {
                    mState = STATE_SMALLER
                }
                if (mRadius <= mMinRadius) {
                    mState = STATE_ADD
                }
                //请求重绘
                postInvalidate()
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

    }


    /**
     * Only lowers the flag, so a loop that is already running exits after at most one more sleep.
     */
    fun release() {
        isRunning = false
    }

    /**
     * Maps mType to a bar count: 12, 30, 7 or 24. Any other value falls back to 12.
     */
    private fun getTimes(): Int {
        var item: Int = 12
        when (mType) {
            TYPE_YEAR -> {
                item = 12
            }
            TYPE_MONTH -> {
                item = 30
            }
            TYPE_WEEK -> {
                item = 7
            }
            TYPE_DAY -> {
                item = 24
            }
        }
        return item
    }

    /**
     * Each call starts a new thread running the same runnable, and all of them share the radius
     * fields.
     */
    fun startThread() {
        Thread(mLightRunnable).start()
    }

}
