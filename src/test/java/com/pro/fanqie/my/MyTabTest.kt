/*
 * Exercises the My tab of MainActivity and the screens it opens, checking mostly the values they
 * leave in SPFocusUser or SPSys, the activities they start and their toasts. Each test rebuilds
 * MainActivity through myTab, and click and clickText idle the main looper after each tap so
 * handlers, dialogs and fragment work finish before the assertions. findAll flattens a view tree
 * so dialog contents can be searched by type or text. The avatar test feeds results back into the
 * activity: a gallery pick of a PNG inserted into the media store, then a crop result.
 */
package com.pro.fanqie.my

import android.app.Activity
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import com.pro.common.user.UserBean
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.sharePreference.SPFocusUser
import com.pro.fanqie.MainActivity
import com.pro.fanqie.R
import com.pro.fanqie.main.login.LoginActivity
import com.pro.fanqie.main.login.RegisterInfoActivity
import com.pro.fanqie.main.login.event.EventLogin
import com.pro.fanqie.main.my.SetFanQieActivity
import com.pro.fanqie.main.settings.PrivacyActivity
import com.pro.fanqie.main.settings.SetUpClickEffectActivity
import com.pro.fanqie.utils.local.SPSys
import com.pro.fanqie.widget.FanQieMoreLine
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MyTabTest {
    /**
     * Set by myTab, and started() reads the activities this activity launched.
     */
    private lateinit var main: MainActivity

    /** MainActivity with the My tab tapped; returns the tab's view. */
    private fun myTab(): View {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.image_new_my).performClick()
        idle()
        return main.supportFragmentManager.findFragmentByTag("me")!!.view!!
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun click(v: View, id: Int) {
        v.findViewById<View>(id).performClick()
        idle()
    }

    private fun started() = shadowOf(main).nextStartedActivity

    @Test
    fun togglesStoreClickSoundNotifyAndStrictMode() {
        val tab = myTab()
        click(tab, R.id.rl_set_music_effect)
        click(tab, R.id.rl_set_notify)
        click(tab, R.id.switch_button_mode)
        assertEquals(false, SPFocusUser.getBoolean("set_up_music_effect", true))
        assertEquals(false, SPFocusUser.getBoolean("set_up_notify", true))
        assertEquals(true, SPFocusUser.getBoolean("set_up_strict", false))
        click(tab, R.id.switch_button_music_effect) // off -> on from the switch itself
        assertEquals(true, SPFocusUser.getBoolean("set_up_music_effect", false))
    }

    @Test
    fun clickEffectScreenStoresTheClickSoundOnly() {
        // Opened directly; its single switch changes the click sound flag and leaves the notify
        // flag at its default true.
        val set = Robolectric.buildActivity(SetUpClickEffectActivity::class.java).setup().get()
        set.findViewById<View>(R.id.sb_set_dialog).performClick()
        assertEquals(false, SPFocusUser.getBoolean("set_up_music_effect", true))
        assertEquals(true, SPFocusUser.getBoolean("set_up_notify", true))
    }

    @Test
    fun tabHearsLogins() {
        myTab()
        // Posting a login event on the bus reaches the tab, which toasts the nickname.
        XYEventBusUtil.post(EventLogin().apply { user = UserBean().apply { nickname = "番茄" } })
        idle()
        assertEquals("用户信息: 番茄", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pomodoroPickersStoreThePickedValues() {
        click(myTab(), R.id.rl_set_fan_qie)
        val set = Robolectric.buildActivity(SetFanQieActivity::class.java, started()).setup().get()
        val rows = mapOf(
            R.id.line_fan_qie_duration to ("sp_sys_fan_qie_duration" to "25分钟"),
            R.id.line_short_rest_duration to ("sp_sys_fan_qie_shor_rest" to "10分钟"),
            R.id.line_long_rest_duration to ("sp_sys_fan_qie_long_rest" to "20分钟"),
            R.id.line_count to ("sp_sys_fan_qie_count" to "6次"),
        )
        // For each row the picker must open on the value already shown. The wheel is then set to
        // the target label and confirmed, and the digits of that label become the stored int, e.g.
        // "25分钟" stores 25 and "6次" stores 6.
        for ((row, pick) in rows) {
            set.findViewById<View>(row).performClick()
            val dialog = ShadowDialog.getLatestDialog()
            // The dialog may hold more than one NumberPicker, so the first visible one in tree
            // order is taken.
            val wheel = findAll(dialog.window!!.decorView).first { it is NumberPicker && it.visibility == View.VISIBLE } as NumberPicker
            assertEquals(wheel.displayedValues.indexOf(set.findViewById<FanQieMoreLine>(row).getDesc()), wheel.value) // opens at the shown value
            // NumberPicker values here are indexes into displayedValues, so the label is converted
            // to its index.
            wheel.value = wheel.displayedValues.indexOf(pick.second)
            clickText(dialog.window!!.decorView, "确定")
            assertEquals(pick.second.filter { it.isDigit() }.toInt(), SPSys.getInt(pick.first, 0))
            assertEquals(pick.second, set.findViewById<FanQieMoreLine>(row).getDesc())
        }
    }

    @Test
    fun contactCopiesQqAndLegalRowsOpenPrivacy() {
        val tab = myTab()
        click(tab, R.id.rl_set_contact)
        val clip = (main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("123456789", clip.getItemAt(0).text.toString())
        assertEquals("QQ已复制到剪切板", ShadowToast.getTextOfLatestToast())
        // Pairs each legal row with the extra PrivacyActivity receives: 1 for the agreement, 0 for
        // the privacy text.
        for ((row, which) in listOf(R.id.rl_set_agreement to 1, R.id.rl_set_privacy to 0)) {
            click(tab, row)
            val it = started()
            assertEquals(PrivacyActivity::class.java.name, it.component!!.className)
            assertEquals(which, it.getIntExtra("key_focus_privacy_text", -1))
        }
    }

    @Test
    fun placeholderRowsToast() {
        val tab = myTab()
        // Each of these rows only shows its toast.
        for ((id, text) in listOf(R.id.line_upload_data to "已上传", R.id.line_switch_bg to "待开发", R.id.line_stu to "敬请期待")) {
            click(tab, id)
            assertEquals(text, ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun avatarFromGalleryIsCroppedIntoTheHeader() {
        val tab = myTab()
        click(tab, R.id.image_header)
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "从相册选择")
        val pick = shadowOf(main).nextStartedActivityForResult
        // The request code of the gallery pick is asserted as 4, and the crop started after it as
        // 69.
        assertEquals(4, pick.requestCode)
        // the gallery hands back a 6x4 picture from the media store; the crop app crops the copy in place
        val media = RuntimeEnvironment.getApplication().contentResolver
        val picked = media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues())!!
        media.openOutputStream(picked)!!.use { ImageIO.write(BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", it) }
        // Returning the media-store URI makes the activity start the crop step.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
        val crop = shadowOf(main).nextStartedActivityForResult
        assertEquals(69, crop.requestCode)
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, Intent())
        idle()
        val header = (tab.findViewById<ImageView>(R.id.image_header).drawable as BitmapDrawable).bitmap
        // The header bitmap keeps the 6×4 size of the picked picture.
        assertEquals(6 to 4, header.width to header.height)
    }

    @Test
    fun profileEntriesOpenLoginOrProfileEditor() {
        val tab = myTab()
        // Signed out, both profile entries open LoginActivity.
        click(tab, R.id.ll_unlogin_layout)
        assertEquals(LoginActivity::class.java.name, started().component!!.className)
        click(tab, R.id.icon_baseinfo_more)
        assertEquals(LoginActivity::class.java.name, started().component!!.className)
        // Once a user with phone and password is stored locally, the same entry opens
        // RegisterInfoActivity instead.
        UserBean().apply { phone = "13000000000"; pwd = "1234" }.toLocal()
        click(tab, R.id.icon_baseinfo_more)
        assertEquals(RegisterInfoActivity::class.java.name, started().component!!.className)
    }

    /**
     * Pre-order list of the view and all its descendants, the root first.
     */
    private fun findAll(v: View): List<View> =
        listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { findAll(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Clicks the first TextView whose text equals the given string, then idles; it throws if none
     * matches.
     */
    private fun clickText(root: View, text: String) {
        findAll(root).first { it is TextView && it.text == text }.performClick()
        idle()
    }
}
