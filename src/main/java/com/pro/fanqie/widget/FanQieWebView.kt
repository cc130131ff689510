/*
 * A WebView subclass with no behaviour of its own, usable from layout XML.
 */
package com.pro.fanqie.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class FanQieWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs)
