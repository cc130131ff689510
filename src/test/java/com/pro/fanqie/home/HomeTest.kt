/*
 * Drives MainActivity's home tab under Robolectric. Each test sets up a fresh activity and
 * destroys it afterwards. Tests click views and read back the pager position, the saved tag list
 * in FanQieConstans, the activities started, the newest popup and the looping media player. Page
 * scrolls, indicator moves and delayed starts are advanced with idleFor on the main looper rather
 * than real waits.
 */
package com.pro.fanqie.home

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.player.LoopMediaPlayer
import com.pro.common.utils.sharePreference.SPFocusUser
import com.pro.fanqie.MainActivity
import com.pro.fanqie.R
import com.pro.fanqie.main.breath.BreathActivity
import com.pro.fanqie.main.edittag.EditTagActivity
import com.pro.fanqie.main.home.HomeCountDownFragment
import com.pro.fanqie.main.home.HomeFanQieFragment
import com.pro.fanqie.main.home.HomeNormalFragment
import com.pro.fanqie.main.lab.ArtNumberActivity
import com.pro.fanqie.main.lab.CanlendaActivity
import com.pro.fanqie.main.white.WhiteActivity
import com.pro.fanqie.utils.FanQieJavaUtils
import com.pro.fanqie.utils.constans.FanQieConstans
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** The home tab: timer pages, session tag, overlay permission, the "more" popup and the sound sheet. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * JUnit makes a new test object per test, so each test gets its own controller and activity.
     */
    private val looper = shadowOf(Looper.getMainLooper())
    private val controller = Robolectric.buildActivity(MainActivity::class.java)
    private lateinit var main: MainActivity

    @Before fun open() {
        // The static focus item outlives a test. It is cleared before setup, which the overlay
        // test relies on when it expects null.
        FanQieJavaUtils.mFocusItemBean = null
        main = controller.setup().get()
    }

    @After fun close() { controller.destroy() }

    private fun <T : View> find(id: Int): T = main.findViewById(id)
    /**
     * The first fragment of the class; its view must exist, so the pager must already have created
     * that page.
     */
    private fun page(cls: Class<*>) = main.supportFragmentManager.fragments.first(cls::isInstance).view!!
    /**
     * Every call taps the more button again and looks in the newest PopupWindow, so each lookup is
     * in a freshly shown popup.
     */
    private fun popup(id: Int): View {
        find<View>(R.id.rl_more).performClick()
        return shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(id)
    }

    @Test fun titlesSwitchTheTimerPages() {
        val pager = find<ViewPager>(R.id.viewpager)
        val indicator = find<View>(R.id.tv_indicator_view).layoutParams as RelativeLayout.LayoutParams
        find<View>(R.id.tv_title_fanqie).performClick()
        looper.idleFor(Duration.ofMillis(300))
        assertEquals(2, pager.currentItem)
        // The indicator's left margin is 3 dp plus 78 dp per page index: page 2 gives 3 + 156 dp,
        // and page 1 gives 3 + 78 dp.
        assertEquals(XYDisplayUtil.dp2px(3) + 2 * XYDisplayUtil.dp2px(78), indicator.leftMargin)
        find<View>(R.id.tv_title_normal).performClick()
        looper.idleFor(Duration.ofMillis(300))
        assertEquals(1, pager.currentItem)
        assertEquals(XYDisplayUtil.dp2px(3) + XYDisplayUtil.dp2px(78), indicator.leftMargin)
    }

    @Test fun pickedTagIsSavedAndShownOnEveryPage() {
        find<View>(R.id.rl_tag).performClick()
        // The third cell of the tag dialog is tapped. Exactly one saved tag must then be selected,
        // with id 2, and the title at index 2 must show both in the top bar and on the tomato
        // page.
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerview).getChildAt(2).performClick()
        val tags = FanQieConstans.getProTags()!!
        assertEquals(listOf(2), tags.filter { it.isSelected }.map { it.id })
        assertEquals(tags[2].title, find<TextView>(R.id.tv_tag).text)
        assertEquals(tags[2].title, page(HomeFanQieFragment::class.java).findViewById<TextView>(R.id.tv_tag).text)
    }

    @Test fun pagesWhoseViewWasRebuiltStillFollowTheTag() {
        val pages = main.supportFragmentManager.fragments.filter {
            it is HomeCountDownFragment || it is HomeNormalFragment || it is HomeFanQieFragment
        }
        // What the pager does to a page it lets go of and later takes back.
        pages.forEach { it.onDestroyView(); it.onCreateView(main.layoutInflater, null, null) }
        // After each page's view is rebuilt by hand, the new title must reach the rebuilt views
        // rather than only the discarded ones.
        find<View>(R.id.rl_tag).performClick()
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerview).getChildAt(2).performClick()
        val title = FanQieConstans.getProTags()!![2].title
        assertEquals(listOf(title, title, title), pages.map { it.view!!.findViewById<TextView>(R.id.tv_tag).text })
    }

    @Test fun addedTagTakesTheNextIdAndGoesFirst() {
        // The expected id is computed as the largest existing id plus one.
        val nextId = FanQieConstans.getProTags()!!.maxOf { it.id } + 1
        find<View>(R.id.rl_tag).performClick()
        val tagsDialog = ShadowDialog.getLatestDialog()
        tagsDialog.findViewById<View>(R.id.tv_add_tag).performClick()
        ShadowDialog.getLatestDialog().run {
            findViewById<EditText>(R.id.edit_content).setText("阅读")
            findViewById<View>(R.id.tv_submit).performClick()
        }
        // The new tag must be first in the saved list. It must also be first in the tags dialog,
        // which is still open, so that dialog refreshes itself after the add dialog submits.
        val first = FanQieConstans.getProTags()!![0]
        assertEquals(nextId to "阅读", first.id to first.title)
        val grid = tagsDialog.findViewById<RecyclerView>(R.id.recyclerview)
        assertEquals("阅读", grid.getChildAt(0).findViewById<TextView>(R.id.tv_title).text)
    }

    @Test fun strictModeWithoutOverlayPermissionAsksForItFirst() {
        SPFocusUser.putBoolean("set_up_strict", true)
        ShadowSettings.setCanDrawOverlays(false)
        find<View>(R.id.image_start).performClick()
        // 200 ms of looper time lets the start tap run. The activity's pending request must then
        // be the overlay-settings intent, and no focus item may have been set.
        looper.idleFor(Duration.ofMillis(200))
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.action)
        assertNull(FanQieJavaUtils.mFocusItemBean)
        // The settings screen's return is fed back as cancelled; the test expects the toast the
        // screen shows on return.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        assertEquals("申请悬浮窗权限成功", ShadowToast.getTextOfLatestToast())
    }

    @Test fun morePopupOpensItsScreens() {
        val targets = mapOf(R.id.ll_white_list to WhiteActivity::class.java, R.id.ll_breath to BreathActivity::class.java,
            R.id.ll_edit_tag to EditTagActivity::class.java, R.id.image_art_number to ArtNumberActivity::class.java,
            R.id.image_canlenda to CanlendaActivity::class.java)
        // The popup is reopened for each entry, and each tap must start the mapped activity.
        for ((id, cls) in targets) {
            popup(id).performClick()
            assertEquals(cls.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
    }

    @Test fun soundSheetPlaysTheTappedSoundAndStopsItOnASecondTap() {
        val uri = "android.resource://${main.packageName}/${FanQieConstans.musicData[0].filePath}"
        // ShadowMediaPlayer can only prepare sources it has info for. The first sound's resource
        // URI is registered with 60 s of duration and no preparation delay, so playing can start
        // at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), ShadowMediaPlayer.MediaInfo(60_000, 0))
        popup(R.id.ll_music).performClick()
        looper.idle()
        val grid = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerview)
        // The same cell toggles the sound: the first tap starts the looping player and the second
        // stops it.
        grid.getChildAt(0).findViewById<View>(R.id.rl_real_root).performClick()
        assertTrue(LoopMediaPlayer.isPlaying())
        grid.getChildAt(0).findViewById<View>(R.id.rl_real_root).performClick()
        assertFalse(LoopMediaPlayer.isPlaying())
    }
}
