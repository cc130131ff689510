package com.pro.common.widget

import android.content.Context
import android.util.AttributeSet
import com.pro.fanqie.widget.FanQieMoreLine

/** The settings row; it is the app's FanQieMoreLine (same layout and FanQieMoreLineStyle attributes). */
class FanQieLineItem(context: Context, attrs: AttributeSet?) : FanQieMoreLine(context, attrs)
