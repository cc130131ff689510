/*
 * Holds back third-party setup until the user agrees to the legal terms. Before agreement, next()
 * stores each job by name in one of two maps, one for main-thread jobs and one for background
 * jobs. After agreement, next() runs the job at once. showDlg() sets mAgreed, persists it under
 * has_agree_legal and calls trigger(). trigger() posts each queued main-thread job to the App
 * handler, starts a thread for each background job, then clears both maps. It does this at most
 * once per process.
 */
package com.pro.fanqie.base.legal

import androidx.fragment.app.FragmentActivity
import com.pro.common.utils.XYContextUtils
import com.pro.common.utils.sharePreference.SPFocusSys
import com.pro.fanqie.App
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

/*
    涉及到第三方的sdk等需要在用户同意协议后才能初始化。
    未同意前先按唯一标识登记，用户同意后由trigger统一执行。
 */
object LegalInitManager {

    /**
     * Keyed by name, so registering the same name again before agreement replaces the earlier job
     * instead of queueing both.
     */
    private val syncMap = ConcurrentHashMap<String, Runnable>()
    private val asyMap = ConcurrentHashMap<String, Runnable>()

    /**
     * Read from storage when the object is first loaded, so agreement given on an earlier launch
     * makes next() run jobs immediately.
     */
    @JvmStatic
    var mAgreed: Boolean = SPFocusSys.getBoolean("has_agree_legal", false)

    private var init: Boolean = false

    /**
     * 可以在此处操作打点初始化等操作
     * @param name 唯一标识：区分每个init业务的唯一标识
     * @param async 是否异步
     * @param init 业务具体操作
     */
    @JvmStatic
    fun next(name: String, async: Boolean = true, init: () -> Unit) {
        // Jobs run here are never stored, so trigger() will not run them a second time.
        if (mAgreed) {
            if (async) {
                Thread {
                    init()
                }.start()
            } else {
                App.getHandler().post {
                    init()
                }
            }
        } else {
            if (async) {
                asyMap[name] = Runnable {
                    init()
                }
            } else {
                syncMap[name] = Runnable {
                    init()
                }
            }

        }
    }

    @JvmStatic
    fun next(name: String, init: () -> Unit) = next(name = name, async = true, init = init)

    @JvmStatic
    fun trigger() {
        // With mAgreed false this returns without setting init, so a later call after agreement
        // can still drain the queues.
        if (!init && mAgreed) {
            init = true
            for ((k, run) in syncMap) {
                App.getHandler().post {
                    run.run()
                }
            }
            syncMap.clear()
            for ((k, run) in asyMap) {
                Thread(run).start()
            }
            asyMap.clear()
        }
    }

    /**
     * 是否同意过协议
     */
    @JvmStatic
    fun hasAgreed(): Boolean = mAgreed

    @JvmStatic
    fun showDlg(context: FragmentActivity, onAgreed: () -> Unit, onExit: () -> Unit) {
        if (!XYContextUtils.isActivityValid(context)) {
            return
        }
        val dialog = LegalDialog(
            context, LegalDialog.getBuilder(),
            object : LegalDialog.Callback {
                override fun onPositiveBtnClick(tipsDialog: LegalDialog?) {
                    mAgreed = true
                    SPFocusSys.putBoolean("has_agree_legal", true)
                    LegalInitManager.trigger()
                    onAgreed()
                }

                override fun onNegativeBtnClick(tipsDialog: LegalDialog?) {
                    onExit()
                }
            },
        )

        if (!dialog.isShowing()) {
            dialog.show()
        }
    }
}
