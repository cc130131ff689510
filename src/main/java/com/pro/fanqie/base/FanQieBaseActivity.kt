/*
 * Base activity giving subclasses a main-thread Handler and a loading dialog that they show and
 * hide on demand.
 */
package com.pro.fanqie.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.fragment.app.FragmentActivity

import com.pro.fanqie.widget.LoadingDialog

open class FanQieBaseActivity : FragmentActivity() {
    private var mLoadingDialog: LoadingDialog? = null
    protected var mHandler: Handler = Handler(Looper.getMainLooper())
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun showLoading(content: String ="") {
        // The dialog is built once with the first content passed in and reused afterwards, so
        // later content arguments have no effect.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog(this, content)
        }
        mLoadingDialog?.show();
    }

    fun hideLoading() {
        mLoadingDialog?.dismiss()
    }

}
