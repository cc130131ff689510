/*
 * A plain vertical LinearLayoutManager with no added behaviour.
 */
package com.pro.fanqie.main.login.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class ScrollLinerLayoutManger(context: Context) : LinearLayoutManager(context)
