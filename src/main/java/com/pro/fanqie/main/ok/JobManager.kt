/*
 * Tracks one focus session in the shared FanQieJavaUtils.mFocusItemBean. start() creates it with
 * the selected tag, type 0 and a start timestamp. end() stamps the end time, appends the session
 * to the FocusBean stored at FILE_TIME_PATH, and then clears it. start() must run first; otherwise
 * end() returns -1 and saves nothing.
 */
package com.pro.fanqie.main.ok

import com.pro.common.utils.L
import com.pro.common.utils.XYFileUtil
import com.pro.common.utils.XYToastUtil
import com.pro.fanqie.base.bean.FocusBean
import com.pro.fanqie.base.bean.FocusItemBean
import com.pro.fanqie.utils.FanQieJavaUtils
import com.pro.fanqie.utils.constans.FanQieConstans

object JobManager {

    /**
     * 开始倒计时
     */
    fun start() {
        FanQieJavaUtils.mFocusItemBean = FocusItemBean()
        // If several tags are selected, the last one in the list wins, because each match
        // overwrites the tag. A null tag list leaves the tag unset.
        FanQieConstans.getProTags()?.forEach {
            if (it?.selected == true) {
                FanQieJavaUtils.mFocusItemBean?.tag = it
            }
        }
        FanQieJavaUtils.mFocusItemBean?.type = 0
        FanQieJavaUtils.mFocusItemBean?.startTime = System.currentTimeMillis()
        L.v("pro_art", "保存的计时数据 tv_start :: " + FanQieJavaUtils.mFocusItemBean?.startTime)
    }

    /**
     * Returns 0 when saved, -2 when too short, and -1 when there is no session.
     */
    fun end(): Int {
        if (FanQieJavaUtils.mFocusItemBean != null) {
            // 记录
            FanQieJavaUtils.mFocusItemBean?.endTime = System.currentTimeMillis()
            var start = FanQieJavaUtils.mFocusItemBean?.startTime ?: 0L
            var end = FanQieJavaUtils.mFocusItemBean?.endTime ?: 0L
            // 小于1分钟无效
            if ((end - start) < 1000 * 60 && !FanQieConstans.DEBUG) {
                XYToastUtil.show("小于1分钟不会被记录，请多坚持一下哦~")
                return -2
            }
            var obj = XYFileUtil.readObject(FanQieJavaUtils.FILE_TIME_PATH)
            // Anything read back that is not a FocusBean, null included, is replaced by a new
            // FocusBean before the session is appended.
            var bean = obj as? FocusBean ?: FocusBean()

            bean.focusList.add(FanQieJavaUtils.mFocusItemBean)
            var json = bean.toJson()
            L.v(OkFloatWindowManager.TAG, "保存的计时数据 OkManager :: $json")
            var result = XYFileUtil.saveObject(bean, FanQieJavaUtils.FILE_TIME_PATH)
            L.v(OkFloatWindowManager.TAG, "保存的数据结果:: $result ")
            // Clearing the session makes a repeated end() return -1 instead of saving a duplicate.
            FanQieJavaUtils.mFocusItemBean = null
            return 0
        }
        XYToastUtil.show("保存失败~~")
        return -1
    }
}
