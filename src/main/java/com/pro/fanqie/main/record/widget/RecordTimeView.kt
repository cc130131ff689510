/*
 * Draws a bar chart of minute counts, with one bar per time slot of a year, month, week or day, a
 * value axis of six grid lines, and slot labels under the bars. setType or a size change runs
 * resize, which turns mMinuteList into three rectangle lists that share the same index: the true
 * bar bounds, the bounds actually drawn, and the touch areas. Two animations grow the bars by
 * rewriting the drawn list. A ValueAnimator raises all bars together, and a worker thread raises
 * them one after another; the worker is paused and woken through mObject. A touch-down selects the
 * bar under the finger and shows a scaled-in tip with its time, and the press lasts until actionUp
 * is called.
 */
package com.pro.fanqie.main.record.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator

import com.pro.common.utils.L
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYTextFontUtils
import com.pro.common.utils.player.PlayerUtils
import com.pro.common.utils.t
import com.pro.common.utils.time.TimeCalendarUtil
import com.pro.common.utils.time.TimeUtil
import com.pro.fanqie.R
import com.pro.fanqie.main.record.util.FanQieRecordUtil
import com.pro.fanqie.utils.FanQieUtils
import com.pro.fanqie.utils.constans.FanQieConstans
import com.pro.fanqie.widget.CountDownGreenView

import java.util.ArrayList
import java.util.Date

class RecordTimeView : View {

    companion object {
        const val TAG = "BreathView"
        /**
         * Height in pixels that the worker thread adds to the growing bar each frame.
         */
        const val REFRESH_PIXEL = 20
        /**
         * Milliseconds the worker thread sleeps between frames.
         */
        const val SLEEP_TIME = 16L
    }

    /**
     * Tip scale factor, driven from 0.4 to 1 by startScaleAnim and applied around the arrow point
     * in drawRecordTip2.
     */
    private var mScale: Float = 0.0f
    private var mPaintTipsText: Paint? = null
    private var mPaintTipBg: Paint? = null
    private var mContext: Context
    /**
     * Progress of the rise-together animation, from 0 to 1; a bar's drawn height is its full
     * height times this value.
     */
    private var mReadyDegree = 0F
    private var mPaintBg: Paint? = null
    private var mPaintHorizentalLine: Paint? = null
    private var mPaintBottom: Paint? = null
    private var mPaintTop: Paint? = null
    private var mPaintText: Paint? = null
    private var mPaintTips: Paint? = null
    private var mBgRect: RectF? = null
    private var mWidth = 0
    private var mHeight = 0
    private var mCenterX = 0f
    private var mCenterY = 0f

    private var mThread: Thread? = null
    var bottomTextHeight = 0f
    var eachTopHeight = 0f
    var startx = 0f
    var endx = 0f
    /**
     * Space kept above the chart area; the tip box of a pressed bar is drawn inside it.
     */
    var topStartHeight = XYDisplayUtil.dp2px(30)
    /**
     * Height left for bars between topStartHeight and the label band; a bar at the maximum value
     * fills all of it.
     */
    var suplusTotalHeight = 0f
    var x: Float? = 0f
    var y: Float? = 0f

    /**
     * Set on a touch-down inside a bar's touch area and cleared by actionUp; while set, the bar at
     * pressedIndex is drawn at full height with a tip.
     */
    var hasPress = false
    var pressedIndex = -1

    /**
     * Worker progress: index is the bar being grown and count is the number of frames spent on it.
     * Both are read and written inside blocks posted to the main thread.
     */
    var index = 0
    var count = 0
    /**
     * True bar bounds computed from the data and rebuilt by resize.
     */
    private val mRectList = ArrayList<RectF>()
    /**
     * Bounds actually drawn for each unpressed bar; the animations shrink and regrow these while
     * mRectList keeps the targets.
     */
    private val mRectAnimList = ArrayList<RectF>()
    /**
     * Touch areas, indexed the same way as mRectList.
     */
    private val mClickRectList = ArrayList<RectF>()
    /**
     * Minutes per slot; resize reads one entry per slot, so the data passed to setType needs at
     * least mTimes entries.
     */
    private val mMinuteList = ArrayList<Int>()
    private var mDate: Date = Date()
    private var mType: Int = FanQieConstans.TYPE_WEEK
    /**
     * While true, resize fills mMinuteList with zeros so an empty chart can be laid out before any
     * data arrives; setType clears it.
     */
    private var mFirstLoad = true
    /**
     * Number of slots for the current type and date, refreshed at the start of resize.
     */
    private var mTimes = FanQieRecordUtil.getTimes(mType, mDate)

    var debug = true


    /**
     * Both flags are volatile because the worker thread reads them while the main thread's public
     * methods write them.
     */
    @Volatile
    private var isRunning = true
    @Volatile
    private var isPaused = false
    /**
     * Lock the worker holds for its whole loop; wait releases it so keepRunning can enter and call
     * notify.
     */
    private val mObject = Object()

    private var mAnimatorScale: ValueAnimator? = null
    private var mAnimatorReady: ValueAnimator? = null
    /**
     * 动画是否运行
     */
    private var mAnimRunning = false


    /**
     * 动画时间
     */
    private var mDuration = 600L

    constructor(context: Context) : super(context) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mContext = context
        init()
    }

    private fun init() {
        initPaint()
    }

    /**
     * Stores the new slot type, date and minutes, rebuilds the layout, then starts the
     * rise-together animation. If that animation is already running it is not restarted, but its
     * next frames read the new mRectList, so the new bars still appear.
     */
    fun setType(type: Int, data:ArrayList<Int>, date: Date) {
        mType = type
        mDate = date
        mMinuteList.clear()
        mMinuteList.addAll(data)
        mFirstLoad = false
        resize()
        startReadyAnim()
    }

    private fun initPaint() {
        mPaintBg = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#ffffff")
            style = Paint.Style.FILL
        }
        mPaintBottom = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#bd5a0d")
            style = Paint.Style.FILL
        }
        mPaintTop = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // Normal bar colour; a pressed bar uses mPaintBottom instead.
            color = mContext.resources?.getColor(R.color.record_value_text_color)!!
            style = Paint.Style.FILL
        }
        mPaintText = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#606060")
            textSize = XYDisplayUtil.dp2pxF(10F)
        }
        mPaintTips = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#606060")
            textSize = XYDisplayUtil.dp2pxF(8F)
        }
        mPaintHorizentalLine = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#e7e7e7")
            strokeWidth = 1F
        }
        mPaintTipBg = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#bd5a0d")
            style = Paint.Style.FILL
        }
        mPaintTipsText = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#ffe5a6")
            textSize = XYDisplayUtil.dp2pxF(8F)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
        mHeight = h
        mCenterX = w / 2.0f
        mCenterY = h / 2.0f

        // The layout depends on width and height, so every size change rebuilds all bar
        // rectangles.
        resize()
    }

    private fun resize() {
        mTimes = FanQieRecordUtil.getTimes(mType, mDate)
        mRectList.clear()
        mRectAnimList.clear()
        mClickRectList.clear()
        // The old selection is dropped because the rectangle lists it indexed are rebuilt.
        pressedIndex = -1
        if (mFirstLoad) {
            mMinuteList.clear()
            if (mTimes > 0) {
                for (i in 0 until mTimes) {
                    mMinuteList.add(0)
                }
            }
        }

        mBgRect = RectF(0.toFloat(), 0.toFloat(), mWidth.toFloat(), mHeight.toFloat())

        // Bars span from startx to endx, and both are fixed fractions of the width.
        startx = mWidth * 1.0f * 0.15631068f
        endx = mWidth - mWidth * 1.0f * 0.049514562f
        L.v(TAG, "startx: $startx     endx: $endx   ")

        // rectWidth 是柱子之间的间隔, lineWidth 是柱子本身的宽度
        val rectWidth = (endx - startx) / ((mTimes - 1) + 1.4f * mTimes)
        // With mTimes bars and mTimes - 1 gaps, the span equals (mTimes - 1) gaps plus 1.4 ×
        // mTimes gap widths. For 7 bars over 316 px the divisor is 6 + 9.8 = 15.8, so each gap is
        // 20 px and each bar 28 px, and the last bar's right edge lands on endx.
        val lineWidth = rectWidth * 1.4f

        // The lowest part of the height is reserved for slot labels, and bars stand on its top
        // edge.
        bottomTextHeight = mHeight * 0.18088235f
        suplusTotalHeight = mHeight - bottomTextHeight - topStartHeight

        val maxMinute = getMaxMinute()

        val maxValue: Int = if (maxMinute == 0) {
            1
        } else {
            maxMinute
        }
        // Example: with suplusTotalHeight at 300 px and a largest value of 60, each minute is 5
        // px, so a 12-minute slot is 60 px tall. getMaxMinute returns at least 6, which keeps this
        // division finite.
        val eachHeight = suplusTotalHeight * 1.0f / maxValue
        if (mTimes > 0) {
            for (i in 0 until mTimes) {
                val left = startx + (rectWidth + lineWidth) * i
                var height = mMinuteList[i] * eachHeight
                // A slot with zero or fewer minutes still gets a 2 dp stub, so every slot stays
                // visible.
                if (height <= 0) {
                    height = XYDisplayUtil.dp2pxF(2F)
                }
                val right = left + lineWidth
                val bottom = mHeight - bottomTextHeight
                val top = bottom - height
                val rectItem = RectF(left, top, right, bottom)
                mRectList.add(rectItem)
                // mRectAnimList gets a copy, so animating it leaves the real bounds in mRectList.
                mRectAnimList.add(RectF(rectItem))


                // The touch area widens the bar by half a gap on each side and runs from the view
                // top down to the label band. Neighbouring areas therefore meet edge to edge, and
                // a touch inside a gap picks the nearer bar.
                val clickLeft = left - rectWidth / 2
                val clickRight = right + rectWidth / 2
                val clickTop = 0f
                val clickBottom = mHeight - bottomTextHeight
                val clickRect = RectF(clickLeft, clickTop, clickRight, clickBottom)
                mClickRectList.add(clickRect)
            }
        }

        // Six equal grid steps; the sixth line sits at topStartHeight, which is the top of a bar
        // at the maximum value.
        eachTopHeight = suplusTotalHeight / 6
    }

    override fun onDraw(canvas: Canvas) {
        val textStartMargin = XYDisplayUtil.dp2px(10)

        // The first bar supplies the baseline and left edge for the value axis labels.
        val firstRect = mRectList[0]
        val leftValueX =
            firstRect.left - mPaintText!!.measureText("0") - textStartMargin.toFloat()
        val leftValueRealY = XYTextFontUtils.getRealHeightY(firstRect.bottom, mPaintText!!)
        canvas.drawText("0", leftValueX, leftValueRealY, mPaintText)
        val maxMinute = getMaxMinute()
        // The label for line i is perStep × i, truncated. With a maximum of 45, perStep is 7.5 and
        // the labels read 7, 15, 22, 30, 37, 45. Because getMaxMinute returns at least 6, the step
        // is at least 1.
        val perStep = if (maxMinute < 6) 1.0f else maxMinute * 1.0f / 6
        for (i in 1..6) {
            val y = firstRect.bottom - eachTopHeight * i
            canvas.drawLine(startx, y, endx, y, mPaintHorizentalLine)
            val leftText = (perStep * i).toInt().toString()
            val leftTextX = firstRect.left - mPaintText!!.measureText(leftText) - textStartMargin
            val leftTextY = XYTextFontUtils.getRealHeightY(y, mPaintText!!)
            canvas.drawText(leftText, leftTextX, leftTextY, mPaintText)

            // Bars and slot labels are drawn in the last pass, after all six grid lines, so they
            // lie on top of the lines.
            if (i == 6) {
                val radius = XYDisplayUtil.dp2px(4).toFloat()
                if (mTimes > 0) {
                    for (j in 0 until mTimes) {
                        val rect = mRectList[j]
                        // A pressed bar is drawn with its full bounds from mRectList, whatever the
                        // animation progress, and gets its tip.
                        if (hasPress && pressedIndex == j) {
                            canvas.drawRoundRect(rect, radius, radius, mPaintBottom)
                            drawRecordTip2(canvas, j, rect)
                        } else {
                            // Falls back to the true bounds when the drawn list has no entry for
                            // this slot.
                            if (j < mRectAnimList.size) {
                                canvas.drawRoundRect(mRectAnimList[j], radius, radius, mPaintTop)
                            } else {
                                canvas.drawRoundRect(rect, radius, radius, mPaintTop)
                            }
                        }

                        when (mType) {
                            FanQieConstans.TYPE_YEAR -> {
                                drawBottomDescText(canvas, rect, "${j + 1}月")
                            }
                            FanQieConstans.TYPE_MONTH -> {
                                val month = TimeCalendarUtil.getNowMonth(mDate)
                                // Labels every fourth day in February and every fifth day
                                // otherwise, plus the last day. For 30 slots the labels are days
                                // 1, 6, 11, 16, 21, 26 and 30, each prefixed with the month.
                                val frequency = if (month == 2) {
                                    4
                                } else {
                                    5
                                }
                                if (j % frequency == 0 || j == mRectList.size - 1) {
                                    drawBottomDescText(canvas, rect, "${month}/${j + 1}")
                                }
                            }
                            FanQieConstans.TYPE_WEEK -> {
                                drawBottomDescText(canvas, rect, FanQieRecordUtil.getWeekText(j))

                            }
                            FanQieConstans.TYPE_DAY -> {
                                // Labels every fourth slot and the last one, passing j + 1 to
                                // TimeUtil.getTwoCharTime as the hour.
                                if (j % 4 == 0 || j == mRectList.size - 1) {
                                    val date = "${j + 1}"
                                    drawBottomDescText(canvas, rect, "${TimeUtil.getTwoCharTime(date.toLong())}:00")
                                }
                            }
                        }
                    }
                }
            }
        }


    }


    private fun drawRecordTip(canvas: Canvas, index: Int, rect: RectF) {
        val text = "${mMinuteList[index]}分"
        val rectX = (rect.left + rect.right) / 2.0f
        val topDistance = XYTextFontUtils.getDistanceHeight(mPaintTips!!)
        val rectY = rect.top - topDistance
        val topTextY = rectY - topDistance * 4
        val textHalfWidth = mPaintTips!!.measureText(text) / 2.0f
        canvas.drawText(
            text, rectX - textHalfWidth,
            XYTextFontUtils.getRealHeightY(topTextY, mPaintTips!!), mPaintTips
        )
    }

    /**
     * Builds a duration text from the parts returned by FanQieUtils.getDayHourMinute, read by
     * index as day, hour, minute and second, and leaves out any part that is zero. mTipsString is
     * reused, so it is cleared first and the result is copied out with toString.
     */
    private fun getTimeString(millionTime: Long): String {
        val dis = FanQieUtils.getDayHourMinute(millionTime)
        mTipsString.clear()
        val day = dis[0]
        val hour = dis[1]
        val minute = dis[2]
        val second = dis[3]
        if (day > 0) {
            mTipsString.append("${day}天")
        }
        if (hour > 0) {
            mTipsString.append("${hour}时")
        }
        if (minute > 0) {
            mTipsString.append("${minute}分")
        }
        if (second > 0) {
            mTipsString.append("${second}秒")
        }
        if (t.e(mTipsString.toString())) {
            mTipsString.append("0分")
        }
        return mTipsString.toString()
    }

    var mTipsString = StringBuilder()
    private fun drawRecordTip2(canvas: Canvas, index: Int, rect: RectF) {
        val time = mMinuteList[index]
        // Minutes are turned into milliseconds before formatting; for example, 90 minutes becomes
        // 5 400 000 ms.
        val millis = time.toLong() * 60 * 1000L
        val text = getTimeString(millis)


        val topMargin = XYDisplayUtil.dp2px(5)
        val rectX = (rect.left + rect.right) / 2.0f
        val textWidth = mPaintTipsText!!.measureText(text)
        val textHeight = XYTextFontUtils.getTextHeight(mPaintTipsText!!)

        val paddingTop = textHeight * 1.5f

        // The tip box is 1.5 text heights tall and ends 5 dp above topStartHeight. The 5 dp arrow
        // starts 1 dp above that end, so its point lands 1 dp above topStartHeight.
        val tipRectTop = topStartHeight.toFloat() - paddingTop - topMargin
        val tipRectBottom = tipRectTop + paddingTop
        L.v(TAG, "提示的高度: $tipRectTop   $textHeight    $topMargin")
        val topTextY = tipRectTop - textHeight * 4
        val topTextRealY = XYTextFontUtils.getRealHeightY(topTextY, mPaintTipsText!!)
        val halfTextWidth = textWidth / 2.0f
        val x = rectX - halfTextWidth

        val radius = XYDisplayUtil.dp2px(4).toFloat()
        // Box width is the text width plus 6 dp of padding on each side, centred on the bar.
        val tipRectLeft = rectX - XYDisplayUtil.dp2px(6) - halfTextWidth
        val tipRectRight = rectX + XYDisplayUtil.dp2px(6) + halfTextWidth
        val tipRect = RectF(tipRectLeft, tipRectTop, tipRectRight, tipRectBottom)
        val arrowWidth = XYDisplayUtil.dp2px(6).toFloat()
        val arrHeight = XYDisplayUtil.dp2px(5).toFloat()
        val arroBottom = tipRect.bottom - XYDisplayUtil.dp2px(1)
        val path = Path()
        path.moveTo(rectX - arrowWidth, arroBottom)
        path.lineTo(rectX, arroBottom + arrHeight)
        path.lineTo(rectX + arrowWidth, arroBottom)
        path.close()


        canvas.save()
        // 以箭头尖端为中心缩放提示框
        canvas.scale(mScale, mScale, rectX, tipRect.bottom + arrHeight)
        canvas.drawRoundRect(tipRect, radius, radius, mPaintTipBg)
        canvas.drawPath(path, mPaintTipBg)
        // Text is placed at the vertical centre of the box, with the y adjusted by
        // XYTextFontUtils.getRealHeightY as for the other labels.
        val tipCenterY = tipRect.top + (tipRect.bottom - tipRect.top) / 2.0f
        val tipCenterRealY = XYTextFontUtils.getRealHeightY(tipCenterY, mPaintTipsText!!)
        canvas.drawText(text, x, tipCenterRealY, mPaintTipsText)
        L.v(
            TAG,
            "rect.top= ${rect.top}  tipRectTop= $tipRectTop   tipRectBottom=$tipRectBottom    arroBottom=$arroBottom  centerY=$tipCenterY  "
        )

        // Restores the canvas so the tip scale does not affect anything drawn afterwards.
        canvas.restore()
    }

    /**
     * Centres a slot label under its bar, two font distance heights below the top of the label
     * band plus 3 dp.
     */
    private fun drawBottomDescText(canvas: Canvas, rect: RectF, text: String) {
        val rectX = (rect.left + rect.right) / 2.0f
        val bottomY = mHeight.toFloat() - bottomTextHeight
        val topDistance = XYTextFontUtils.getDistanceHeight(mPaintText!!)
        val textY = bottomY + topDistance * 2
        val textHalfWidth = mPaintText!!.measureText(text) / 2.0f
        canvas.drawText(
            text,
            rectX - textHalfWidth,
            XYTextFontUtils.getRealHeightY(textY, mPaintText!!) + XYDisplayUtil.dp2px(3),
            mPaintText
        )
    }


    /**
     * Only a touch-down changes the selection, and the event is then passed on to normal View
     * dispatch. Releasing the press is left to actionUp.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        x = event?.x
        y = event?.y


        L.v(TAG, "坐标: ( $x, $y )   ")
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                L.v(TAG, "按下的坐标: ( $x, $y )   ")

                var tempIndex = -1
                // tempIndex counts along the list so it matches the bar index. Each touch area
                // that contains the point selects that bar, plays the click effect and restarts
                // the tip scale animation.
                mClickRectList.forEach {
                    tempIndex++
                    if (it.contains(x?:0f, y?:0f)) {
                        hasPress = true
                        pressedIndex = tempIndex
                        PlayerUtils.playClickEffect()
                        startScaleAnim()
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // During a move with no bar pressed, the view is only redrawn.
                if (!hasPress) {
                    invalidate()

                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Clears the selection and redraws, so every bar goes back to its animated bounds.
     */
    fun actionUp(){
        L.v(TAG, "抬起坐标 actionUp : ( $x, $y )   ")
        hasPress =false
        pressedIndex = -1
        invalidate()
    }

    private val mLightRunnable = Runnable {
        try {
            synchronized(mObject) {
                // The loop runs until isRunning is false. Each pass sleeps one frame, posts one
                // growth step to the main thread and requests a redraw.
                while (isRunning) {
                    // 每帧睡眠16ms
                    Thread.sleep(SLEEP_TIME)
                    // The frame's step runs on the main thread, where the lists are also rebuilt
                    // and drawn.
                    post {
                        if (index >= mRectList.size) {
                            // After the last bar the step marks the worker paused; the worker sees
                            // the flag on a later pass, requests one last redraw and waits.
                            isPaused = true
                        } else {
                            val rect = mRectList[index]
                            // Each 16ms frame moves top up by REFRESH_PIXEL. Once top passes the
                            // bar's own top, the bar is shown whole, count resets and the next bar
                            // starts.
                            val top = rect.bottom - (count * REFRESH_PIXEL)
                            count++
                            if (top < rect.top) {
                                // getOrNull skips the write if the drawn list has no entry at this
                                // index.
                                mRectAnimList.getOrNull(index)?.set(rect)
                                count = 0
                                index++
                            } else {
                                // If the drawn list has no entry at this index, the partly grown
                                // rectangle is appended instead of overwriting one.
                                if (mRectAnimList.size > index) {
                                    mRectAnimList[index].set(
                                        rect.left,
                                        top,
                                        rect.right,
                                        rect.bottom
                                    )
                                } else {
                                    val rectItem = RectF()
                                    rectItem.set(
                                        rect.left,
                                        top,
                                        rect.right,
                                        rect.bottom
                                    )
                                    mRectAnimList.add(rectItem)
                                }
                            }
                        }
                    }
                    if (isPaused) {
                        postInvalidate()
                        // wait releases mObject until keepRunning calls notify; the worker then
                        // continues with the next frame.
                        mObject.wait()
                        printLog("已经暂停绿色的刷新了.....")
                    }

                    // 调用刷新UI UI线程做刷新...
                    postInvalidate()

                }
            }
        } catch (e: InterruptedException) {
            // An interrupt ends the worker, because the loop sits inside the try and is not
            // entered again.
            e.printStackTrace()
        }
    }

    /**
     * 恢复刷新线程的运行
     */
    fun keepRunning() {
        try {
            // Only a paused worker is woken. The rise-together animation is cancelled first so it
            // stops rebuilding the drawn list while the worker grows the bars.
            if (isPaused) {
                synchronized(mObject) {
                    isPaused = false
                    mAnimatorReady?.cancel()
                    printLog("继续开始运行 keepRunning .........  ")
                    mObject.notify()
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 暂停刷新线程的运行
     */
    fun stopRunning() {
        // The worker reacts on its next pass, when it reads the flag and waits.
        if (!isPaused) {
            isPaused = true
        }
        printLog("准备执行暂停绿色的刷新.....")
    }

    fun printLog(log: String) {
        if (debug) {
            // Logs under CountDownGreenView's tag, and only while debug is true.
            L.v(CountDownGreenView.TAG, log)
        }
    }


    /**
     * 释放整个绘制
     */
    fun release() {
        // Ends the worker loop on its next check; a worker that is already waiting stays waiting
        // until it is woken.
        isRunning = false
    }


    /**
     * 释放绿色的刷新界面
     */
    fun releaseCover() {
        // Clears isRunning and wakes a paused worker so it can see the flag and leave its loop.
        isRunning = false
        keepRunning()
    }

    fun startAnim() {
        val handler = Handler(Looper.getMainLooper())
        // Runs 32 ms later on the main thread.
        handler.postDelayed(
            {
                // Each call animates the bars from the first; only one worker thread is ever
                // created, and later calls resume it.
                index = 0
                count = 0
                if (mThread == null) {
                    mThread = Thread(mLightRunnable).apply {
                        start()
                    }
                } else {
                    keepRunning()
                }
            }
            , 32
        )
    }

    fun startReadyAnim() {
        // mAnimRunning blocks a second start while one is running. onAnimationEnd clears it, and
        // the framework also calls that method after cancel.
        if (mAnimRunning) {
            return
        }
        mAnimRunning = true

        // On each frame every drawn rectangle is rebuilt from mRectList at mReadyDegree of its
        // height; for example, a 100 px bar at 0.5 is drawn 50 px tall from its bottom. The
        // decelerate interpolator makes the bars rise quickly at first, then slowly.
        mAnimatorReady = ValueAnimator.ofFloat(0f, 1.0f).apply {
            interpolator = DecelerateInterpolator()
            duration = mDuration
            addUpdateListener {
                mReadyDegree = it.animatedValue as Float
                mRectAnimList.clear()
                mRectList.forEach {
                    val rectItem = RectF()
                    val top = it.bottom - it.height() * mReadyDegree
                    rectItem.set(it.left, top, it.right, it.bottom)
                    mRectAnimList.add(rectItem)
                    Log.v(TAG, "顶部的距离:: $top")
                }
                mAnimRunning = true
                invalidate()
            }
            // 添加动画过程监听
            addListener(object : AnimatorListenerAdapter() {

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    mAnimRunning = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    mAnimRunning = false
                }
            })
            start()
        }
    }

    private fun startScaleAnim() {
        // The animator is built once and reused, and start restarts it from 0.4 on every press.
        if (mAnimatorScale == null) {
            mAnimatorScale = ValueAnimator.ofFloat(0.4f, 1.0f).apply {
                duration = 100L
                addUpdateListener {
                    mScale = it.animatedValue as Float
                    invalidate()
                }
            }
        }
        mAnimatorScale?.start()
    }

    /**
     * Returns the largest minute value, raised to at least 6 so the six axis steps are never below
     * one minute; for data [2, 3] it returns 6.
     */
    private fun getMaxMinute(): Int {
        var max = 0
        mMinuteList.forEach {
            if (it > max) {
                max = it
            }
        }
        if (max < 6) {
            max = 6
        }
        return max
    }


}
