/*
 * Draws a year heat map with one rounded square per day, each colored by a per-date value. setData
 * supplies a Calendar, whose year is used, and a map keyed by date strings, then requests a
 * redraw. resize sets the square side that onDraw relies on. onDraw lays out 24 columns, two per
 * month, and colors each square through getColor's five-step palette built in initPaint. The line
 * setters and startAnim only update paint, percent and mRight state and request redraws.
 */
package com.pro.fanqie.main.my.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.pro.common.utils.L
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYTextFontUtils
import com.pro.common.utils.time.TimeCalendarUtil
import com.pro.common.utils.time.TimeUtil
import com.pro.fanqie.widget.NumberDynimcacInterpolator
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

/**
 * 热力图
 */
class ReLiPicView : View {

    /**
     * Every constructor assigns it, so it needs no initializer.
     */
    private var mContext: Context

    private var mHeight: Float = 0.toFloat()
    private var mWidth: Float = 0.toFloat()
    private var mCenterX: Float = 0.toFloat()
    private var mCenterY: Float = 0.toFloat()

    private var mMargin: Float = XYDisplayUtil.dp2pxF(0f)
    private var mRight: Float = mMargin

    /**
     * This is the side of each day square in px; it stays 0 until resize is called, which makes
     * every square empty-sized.
     */
    private var mEachWidth = 0F
    private var mTextHeight = 0F

    private var mPaint: Paint? = null
    private var mPaintBg: Paint? = null
    private var mPaintText: Paint? = null
    private var mRect: RectF = RectF()
    private var mRectBg: RectF = RectF()

    private var mPercent = 0F
    private var mAnimatorTop: ValueAnimator? = null
    private var mAnimRunning: Boolean = false
    private var mMaxRight = 0f
    private var mTotalLength = 0f


    /**
     * Keys are year-month-day strings built in onDraw; a null or empty map paints every square
     * with the lowest color.
     */
    private var mMapList: HashMap<String, Int>? = null

    /**
     * Drawing reads only its YEAR field.
     */
    private var mCalendar: Calendar = Calendar.getInstance()

    constructor(context: Context) : super(context) {
        this.mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) :
            super(context, attrs) {
        this.mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        this.mContext = context
        init()
    }


    private fun init() {
        initPaint()
    }


    private fun initPaint() {
        mPaintText = Paint(Paint.ANTI_ALIAS_FLAG)
            .apply { color = Color.parseColor("#fd7939") }
            .apply { textSize = XYDisplayUtil.dp2pxF(10f) }
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            .apply { color = Color.parseColor("#dc9e7e") }
            .apply { style = Paint.Style.FILL }
        mPaintBg = Paint(Paint.ANTI_ALIAS_FLAG)
            .apply { color = Color.parseColor("#d5b898") }
            .apply { style = Paint.Style.FILL }

        mTextHeight = XYTextFontUtils.getTextHeight(mPaintText!!)

        // Fills the palette from lowest to highest, and getColor indexes 0 to 4, so all five
        // entries must exist before onDraw. The list is a property initializer, which Kotlin runs
        // before any secondary constructor body, so it already exists here even though it is
        // declared last.
        mArrColor.add(Color.parseColor("#eb9ec4"))
        mArrColor.add(Color.parseColor("#e681b3"))
        mArrColor.add(Color.parseColor("#dd589a"))
        mArrColor.add(Color.parseColor("#d13080"))
        mArrColor.add(Color.parseColor("#cb106d"))

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        this.mWidth = w.toFloat()
        this.mHeight = h.toFloat()

        this.mCenterX = mWidth / 2f
        this.mCenterY = mHeight / 2f
        L.v("热力图222:: ${mWidth}   ${mHeight}        ${mEachWidth}")

    }

    /**
     * Only stores the side and requests no redraw, so callers set it before setData or invalidate.
     */
    fun resize(eachWidth: Float) {
        this.mEachWidth = eachWidth
    }

    fun setData(calendar: Calendar, map: HashMap<String, Int>) {
        this.mCalendar = calendar
        this.mMapList = map
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // 每个月分两列：前一列 1~16 日，后一列 17 日到月底
        for (i in 0..(COLUM_COUNT - 1)) {

            val year = mCalendar.get(Calendar.YEAR)
            // Column i maps to month i/2+1, so columns 0 and 1 are January. Even columns hold days
            // 1 to 16 and odd ones hold the rest; February of a 28-day year gives 28-16 = 12
            // squares, days 17 to 28.
            val currMonth = i / 2 + 1
            val monthlenght = TimeCalendarUtil.getMonthDaysCount(year, currMonth)
            val monthCount = if (i % 2 == 0) VER_COUNT else (monthlenght - VER_COUNT)

            var currDay = 17
            if (i % 2 == 0) {
                currDay = 1
            } else {
                currDay = 17
            }


            for (y in 0..(monthCount - 1)) {

                // Each step across or down advances by the side plus DIVIDER, so column 3 starts
                // at 3*(mEachWidth+DIVIDER). Rows start below TOP_PADDING, which leaves room for
                // the month label.
                val x = (mEachWidth * i.toFloat()) + (DIVIDER * i.toFloat())
                val y = (mEachWidth * y.toFloat()) + (DIVIDER * y.toFloat()) + TOP_PADDING

                val rect = RectF()
                rect.set(x, y, x + mEachWidth, y + mEachWidth)

                if (i % 2 == 0) {
                    // The label goes on the first column of each month and is placed using half of
                    // TOP_PADDING.
                    canvas.drawText("${currMonth}月", x,
                        XYTextFontUtils.getRealHeightY(TOP_PADDING / 2, mPaintText!!), mPaintText)
                }


                // Clamps the day to 31 and logs if the count ever runs past it.
                if (currDay >= 32){
                    currDay = 31
                    L.e(TAG,"热力图 :: 出错了 31   ${year}  ${currMonth}  ${i % 2}  $monthCount")
                }

                // This lowest color stays in use when the map is null or empty.
                var durationColor = mArrColor[0]

                if (mMapList?.size ?: 0 > 0) {
                    // 查询数据
                    val currm = TimeUtil.getTwoCharTime(currMonth)
                    val currDatem = TimeUtil.getTwoCharTime(currDay)
                    val currdate = "${year}-${currm}-${currDatem}"
                    // A date missing from the map gives null, which getColor treats like 0.
                    val duration = mMapList?.get(currdate)
                    durationColor = getColor(duration)
                    if ((duration ?: 0) > 0)
                        L.e(TAG, "热力图 :: ${currdate} -----------    duration = ${duration}     color: ${durationColor}")
                    else
                        L.v(TAG, "热力图 :: ${currdate}     duration = ${duration}     color: ${durationColor}")

                }

                // One shared paint is recolored for each square just before that square is drawn.
                mPaintBg?.color = durationColor

                canvas.drawRoundRect(rect, CORNER, CORNER, mPaintBg)
                currDay++
            }
        }

    }

    /**
     * Buckets run as follows: null or ≤0 gives index 0, 1–60 gives 1, 61–120 gives 2, 121–180
     * gives 3, and above 180 gives 4; 90 falls in index 2.
     */
    private fun getColor(time: Int?): Int {
        val runningTime = time ?: 0
        return if (runningTime <= 0) {
            mArrColor[0]
        } else if (runningTime <= 60) {
            mArrColor[1]
        } else if (runningTime <= 120) {
            mArrColor[2]
        } else if (runningTime <= 180) {
            mArrColor[3]
        } else {
            mArrColor[4]
        }
    }

    fun setLineWidth(lineWidth: Float) {
        mPaint?.strokeWidth = lineWidth
        invalidate()
    }

    fun setLineColor(color: Int?) {
        if (color == null) return
        mPaint?.color = color
        invalidate()
    }

    fun setLinePercent(percent: Float?) {
        // Null resets the percent to 1.
        mPercent = percent ?: 1f
        invalidate()
    }

    fun startAnim() {
        // Creates the 0-to-1, 1000 ms animator once and reuses it. Each frame sets mRight to
        // mMargin plus that fraction of mTotalLength and redraws.
        if (mAnimRunning) return

        if (mAnimatorTop == null) {
            mAnimatorTop = ValueAnimator.ofFloat(0f, 1f)
            mAnimatorTop?.interpolator = NumberDynimcacInterpolator()
            mAnimatorTop?.duration = 1000
            mAnimatorTop?.addUpdateListener {
                val value = it.animatedValue as Float
                mRight = mMargin + (mTotalLength * value)
                invalidate()
            }
        }

        if (!mAnimRunning) {
            mAnimatorTop?.start()
        }
    }

    companion object {

        const val TAG = "ReLiPicView"
        /**
         * VER_COUNT is the day count of each month's first column; COLUM_COUNT is two columns for
         * each of 12 months.
         */
        const val VER_COUNT = 16
        const val COLUM_COUNT = 24
        /**
         * 圆角
         */
        var CORNER: Float = XYDisplayUtil.dp2pxF(2f)

        /**
         * 分割线  格子之间的间隔
         */
        var DIVIDER: Float = XYDisplayUtil.dp2pxF(1f)

        /**
         * Height of the band above the squares that holds the month labels.
         */
        var TOP_PADDING: Float= XYDisplayUtil.dp2pxF(30f)

    }

    private val mArrColor = ArrayList<Int>()


}
