/*
 * Collects plain and clickable parts into one SpannableStringBuilder through chained append calls,
 * then show puts the result on the TextView. Each clickable part draws in its own colour and
 * underline setting and passes its own text to the listener.
 */
package com.pro.common.utils

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/** Builds a TextView text from plain and clickable coloured parts. */
class MagicTextViewUtil private constructor(private val tv: TextView?) {
    interface OnTextClickListener {
        fun onClick(text: String?)
    }

    private val sb = SpannableStringBuilder()

    fun append(text: String) = apply { sb.append(text) }

    fun append(text: String, color: Int, underline: Boolean, l: OnTextClickListener) = apply {
        val span = object : ClickableSpan() {
            override fun onClick(widget: View) = l.onClick(text)
            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = underline
            }
        }
        // EXCLUSIVE_EXCLUSIVE keeps the span from spreading onto text appended right after it.
        sb.append(text, span, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun show() {
        tv?.text = sb
        // LinkMovementMethod is what lets the ClickableSpans receive taps; the transparent
        // highlight hides the press colour.
        tv?.highlightColor = Color.TRANSPARENT
        tv?.movementMethod = LinkMovementMethod.getInstance()
    }

    companion object {
        fun getInstance(tv: TextView?) = MagicTextViewUtil(tv)
    }
}
