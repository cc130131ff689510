package com.pro.common

import android.app.Application
import com.pro.common.network.UrlManager
import com.pro.common.utils.XYScreenUtil

/**
 * Set up once at app start: the app context for the common utilities, the backend HOST (a setting
 * pointing at this machine) and the screen size.
 */
object CommonModule {
    lateinit var app: Application

    var HOST = ""

    @JvmStatic
    fun init(app: Application, host: String) {
        this.app = app
        HOST = host
        UrlManager.init(host)
        val dm = app.resources.displayMetrics
        XYScreenUtil.WIDTH = dm.widthPixels
        XYScreenUtil.HEIGHT = dm.heightPixels
    }
}
