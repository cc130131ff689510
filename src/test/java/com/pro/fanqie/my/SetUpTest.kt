/*
 * Covers SetUpActivity opened directly: deleting the local record file, the legal rows and the
 * confirmed exit. setUp builds MainActivity first so FanQieJavaUtils.FILE_TIME_PATH points at the
 * record file before the settings screen is used. The extension click idles the main looper so
 * toasts and started activities can be checked right after each tap.
 */
package com.pro.fanqie.my

import android.os.Looper
import android.view.View
import com.pro.common.user.UserBean
import com.pro.common.utils.XYFileUtil
import com.pro.fanqie.MainActivity
import com.pro.fanqie.R
import com.pro.fanqie.base.bean.FocusBean
import com.pro.fanqie.main.my.SetUpActivity
import com.pro.fanqie.main.settings.PrivacyActivity
import com.pro.fanqie.utils.FanQieJavaUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** SetUpActivity (reached only from a DEBUG tap, so it is opened directly). */
@RunWith(RobolectricTestRunner::class)
class SetUpTest {
    private fun setUp(): SetUpActivity {
        Robolectric.buildActivity(MainActivity::class.java).setup() // points FILE_TIME_PATH at the record file
        return Robolectric.buildActivity(SetUpActivity::class.java).setup().get()
    }

    private fun SetUpActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun deleteLocalRecordsRemovesTheRecordFile() {
        val set = setUp()
        val file = File(FanQieJavaUtils.FILE_TIME_PATH)
        // A record file must exist before the delete, so an empty FocusBean is saved there.
        assertTrue(XYFileUtil.saveObject(FocusBean(), file.path))
        set.click(R.id.line_delete_local_time)
        assertFalse(file.exists())
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        // A second delete finds no file and reports failure.
        set.click(R.id.line_delete_local_time)
        assertEquals("删除失败", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun rowsToastOpenLegalPagesAndExitClosesAfterConfirm() {
        val set = setUp()
        set.click(R.id.line_notify)
        assertEquals("test RuntimeException123可以了", ShadowToast.getTextOfLatestToast())
        for ((row, which) in listOf(R.id.line_agreement to 1, R.id.line_privacy to 0)) {
            set.click(row)
            val it = shadowOf(set).nextStartedActivity
            assertEquals(PrivacyActivity::class.java.name, it.component!!.className)
            assertEquals(which, it.getIntExtra("key_focus_privacy_text", -1))
        }
        // A logged-in user with a uid is stored so the exit has something to clear.
        UserBean().apply { uid = "7"; phone = "13000000000"; pwd = "1234" }.toLocal()
        set.click(R.id.tv_exit)
        // The exit row only opens a confirm dialog; the activity closes and the stored uid is
        // cleared after tv_submit.
        assertFalse(set.isFinishing)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_submit).performClick()
        assertTrue(set.isFinishing)
        assertEquals(null, UserBean.get().uid) // logged out
    }
}
