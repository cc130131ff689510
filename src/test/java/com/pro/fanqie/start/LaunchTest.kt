/*
 * Robolectric tests of first launch: WelcomeActivity shows a LegalDialog unless has_agree_legal is
 * true in SPFocusSys. Agreeing stores the flag, copies the saved user's uuid and token into
 * XYRequestUtil, starts MainActivity and finishes; refusing finishes with no flag and no next
 * activity. The TalkingData and CrashReport init logs appear only after agreeing, and the two
 * links open PrivacyActivity on bundled html pages. The lazy welcome lets a test store a user or
 * the flag before the activity is created.
 */
package com.pro.fanqie.start

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.pro.common.network.XYRequestUtil
import com.pro.common.user.UserBean
import com.pro.common.utils.sharePreference.SPFocusSys
import com.pro.fanqie.MainActivity
import com.pro.fanqie.R
import com.pro.fanqie.WelcomeActivity
import com.pro.fanqie.base.legal.LegalDialog
import com.pro.fanqie.base.legal.LegalInitManager
import com.pro.fanqie.main.settings.PrivacyActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private val welcome by lazy { Robolectric.buildActivity(WelcomeActivity::class.java).setup().get() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Clicks a button of the consent dialog that the welcome screen shows. */
    private fun clickLegal(id: Int) {
        // Touching welcome creates it on first use; idling runs posted work so the dialog is
        // shown.
        welcome
        idle()
        val dialog = ShadowDialog.getLatestDialog() as LegalDialog
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(id).performClick()
        idle()
    }

    private fun initLogged(tag: String) = ShadowLog.getLogsForTag(tag).any { it.msg.startsWith("init ") }

    /** LegalInitManager is a singleton that outlives the test: put back the fresh process's state. */
    @After
    fun forgetConsent() {
        LegalInitManager.mAgreed = false
        // init is set by reflection as a static field, so renaming it makes every test fail here.
        LegalInitManager::class.java.getDeclaredField("init").apply { isAccessible = true }.set(null, false)
    }

    @Test
    fun agreeStoresConsentCopiesCredentialsAndOpensMain() {
        // Saved before the activity exists, so agreeing has these values to copy into
        // XYRequestUtil.
        UserBean().apply { uuid = "u-1"; token = "t-1" }.toLocal()
        clickLegal(R.id.tv_submit)
        assertTrue(SPFocusSys.getBoolean("has_agree_legal", false))
        assertEquals("u-1", XYRequestUtil.user_id)
        assertEquals("t-1", XYRequestUtil.token)
        assertEquals(MainActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component!!.className)
        assertTrue(welcome.isFinishing)
    }

    @Test
    fun refuseFinishesWithoutConsent() {
        clickLegal(R.id.tv_cancel)
        assertTrue(welcome.isFinishing)
        assertNull(shadowOf(welcome).nextStartedActivity)
        assertFalse(SPFocusSys.getBoolean("has_agree_legal", false))
    }

    @Test
    fun laterStartWithConsentGoesStraightToMain() {
        // Stored before welcome is first touched, so the activity starts with consent already
        // given.
        SPFocusSys.putBoolean("has_agree_legal", true)
        idle()
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(MainActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component!!.className)
        assertTrue(welcome.isFinishing)
    }

    @Test
    fun sdkInitsWaitForConsent() {
        welcome
        idle()
        assertFalse(LegalInitManager.hasAgreed())
        assertFalse(initLogged("TalkingData") || initLogged("CrashReport"))
        clickLegal(R.id.tv_submit)
        assertTrue(LegalInitManager.hasAgreed())
        assertTrue(initLogged("TalkingData") && initLogged("CrashReport"))
    }

    @Test
    fun legalLinksOpenAgreementAndPrivacyPages() {
        val assets = RuntimeEnvironment.getApplication().assets
        for ((id, page, title) in listOf(
            Triple(R.id.tv_service_legal, "user_xieyi.html", "用户协议"),
            Triple(R.id.tv_privacy_legal, "user_yinsi.html", "隐私政策"))) {
            // clickLegal asserts the dialog still shows, so the second link needs it to stay open
            // after the first.
            clickLegal(id)
            val intent = shadowOf(welcome).nextStartedActivity
            val privacy = Robolectric.buildActivity(PrivacyActivity::class.java, intent).setup().get()
            assertEquals(title, privacy.findViewById<TextView>(R.id.tv_title).text.toString())
            assertEquals("file:///android_asset/$page", shadowOf(privacy.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
            // read() gives -1 on an empty stream, so this needs the page to hold at least one
            // byte.
            assertTrue(assets.open(page).use { it.read() } >= 0)
        }
    }
}
