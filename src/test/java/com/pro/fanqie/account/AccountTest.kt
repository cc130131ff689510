package com.pro.fanqie.account

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import com.pro.common.base.config.XYConfigUtil
import com.pro.common.user.UserBean
import com.pro.common.utils.XYEventBusUtil
import com.pro.fanqie.MainActivity
import com.pro.fanqie.R
import com.pro.fanqie.main.login.LoginActivity
import com.pro.fanqie.main.login.LoginNewActivity
import com.pro.fanqie.main.login.RegisterActivity
import com.pro.fanqie.main.login.RegisterAndSetPasswdActivity
import com.pro.fanqie.main.login.RegisterInfoActivity
import com.pro.fanqie.main.login.event.EventPhoneBind
import com.pro.fanqie.main.my.SetUpActivity
import com.pro.fanqie.main.settings.FeedBackActivity
import com.pro.fanqie.main.vip.VipActivity
import com.pro.fanqie.wxapi.WXEntryActivity
import com.pro.fanqie.utils.constans.FanQieConstans
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** The views of the picker dialog that shows now. */
private fun pickerViews(): List<View> {
    // Collects the whole view tree depth-first, parents before children, starting at the decor
    // view of the latest dialog.
    val all = ArrayList<View>()
    fun walk(v: View) {
        all.add(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(ShadowDialog.getLatestDialog().window!!.decorView)
    return all
}

/** Turns the picker's wheels to the given positions and confirms. */
internal fun pick(vararg at: Int) {
    val views = pickerViews()
    // Wheels are matched to arguments in tree order. Wheels beyond the arguments keep their
    // current value, so pick(2) moves only the first wheel.
    views.filterIsInstance<NumberPicker>().forEachIndexed { i, w -> if (i < at.size) w.value = at[i] }
    // The dialog is confirmed through its first TextView whose text is exactly 确定; if there is
    // none, first() throws.
    views.first { it is TextView && it.text == "确定" }.performClick()
}

/** The code that the SMS stand-in sent to the number last. */
private fun smsCode(phone: String) = ShadowLog.getLogsForTag("SMSSDK").last { it.msg.contains(phone) }.msg.substringAfterLast(": ")

/** The account jobs against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private lateinit var server: StandInServer
    // Set by onPhoneBind while this test object is registered on the event bus. Only
    // bindPhoneToWeChatAccount registers it.
    private var bound: EventPhoneBind? = null

    @Subscribe
    fun onPhoneBind(e: EventPhoneBind) {
        bound = e
    }

    @Before
    fun up() {
        // Each test gets its own server instance, so the accounts and feedback it records start
        // empty.
        server = StandInServer.start(8765)
    }

    @After
    fun down() = server.stop()

    /** Idles the main looper until the server's answer has had its effect, for up to 5 s. */
    private fun waitFor(done: () -> Boolean) {
        // The condition is checked after each idle, so an answer that is already posted returns on
        // the first pass. fail() throws, which ends the loop after 5 s.
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) fail("no answer in 5 s")
            // The 20 ms sleep lets the network threads run between idles.
            Thread.sleep(20)
        }
    }

    // setup() takes the activity through create, start, resume and becoming visible. A null intent
    // gives the activity a default one.
    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null) = Robolectric.buildActivity(cls, intent).setup().get()

    private fun <T : Activity> openNext(from: Activity, cls: Class<T>): T {
        // The class name is checked first, so a wrong screen fails here and is never opened.
        val next = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, next.component!!.className)
        return open(cls, next)
    }

    /** A user can only type into and tap what is shown. */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).let { assertTrue(it.isShown); it.setText(text) }

    // Tapping also fails if the view is hidden, not just when typing.
    private fun Activity.tap(id: Int) = findViewById<View>(id).let { assertTrue(it.isShown); it.performClick() }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** Posts straight to the stand-in's login endpoint (to make or look up an account); returns its answer. */
    private fun call(json: String): String {
        // The server is reached directly on the port up() bound, bypassing the app's network
        // layer.
        val c = URL("http://127.0.0.1:8765/pro/art/login").openConnection() as HttpURLConnection
        // doOutput makes HttpURLConnection send a POST. An error status makes reading inputStream
        // throw.
        c.doOutput = true
        c.outputStream.use { it.write(json.toByteArray()) }
        return c.inputStream.reader().readText()
    }

    // Creates an account through opt "2". The defaults, 13100000001 and "pw", are the credentials
    // other tests sign in with.
    private fun account(phone: String = "13100000001", pwd: String = "pw") =
        call("""{"opt":"2","phone":"$phone","pwd":"$pwd","nickname":"n","sex":"0"}""")

    // Signs in through opt "1" and parses the answer into a response bean, so tests can read what
    // the server stored.
    private fun serverUser(phone: String, pwd: String) = XYConfigUtil.getResponseUserBean(call("""{"opt":"1","phone":"$phone","pwd":"$pwd"}"""))

    @Test
    fun feedbackReachesTheServer() {
        val a = open(FeedBackActivity::class.java)
        a.type(R.id.edit_title, "卡顿")
        a.type(R.id.edit_content, "计时时卡了一下")
        a.tap(R.id.tv_submit)
        waitFor { toast() == "已经收到您的宝贵意见，我们会第一时间处理！" }
        // single() also proves that exactly one feedback record reached the server.
        val got = server.feedback.single()
        assertEquals("卡顿", got["title"].asString)
        assertEquals("计时时卡了一下", got["content"].asString)
        assertEquals("意见反馈", got["type"].asString)
    }

    @Test
    fun vipPageShowsTheServersConfig() {
        val grid = open(VipActivity::class.java).findViewById<ViewGroup>(R.id.recycler_vip)
        waitFor { grid.childCount == 4 }
        assertEquals("白噪音", grid.getChildAt(0).findViewById<TextView>(R.id.tv_desc).text)
        // The config fetched above is kept: the next visit builds the table (each item 4 times) from it at once.
        val table = open(VipActivity::class.java).findViewById<ViewGroup>(R.id.recycler_vip_desc)
        // Sixteen rows are four items each shown four times; index 15 is therefore the last row.
        assertEquals(16, table.childCount)
        assertEquals("悬浮窗计时", table.getChildAt(15).findViewById<TextView>(R.id.tv_desc).text)
    }

    @Test
    fun phoneLoginSavesTheUser() {
        account()
        val a = open(LoginNewActivity::class.java)
        // The typed spaces must be gone from the stored phone number.
        a.type(R.id.edit_phone, "131 0000 0001")
        a.type(R.id.edit_password, "pw")
        a.tap(R.id.tv_submit)
        waitFor { a.isFinishing }
        val user = UserBean.get()
        assertEquals("13100000001", user.phone)
        // Phone sign-in is stored as loginType 0; the WeChat tests below expect 1.
        assertEquals(0, user.loginType)
        // The preferences file name carries the signed-in user's id as its suffix.
        assertTrue(FanQieConstans.SP_USER_FILE_NAME!!.endsWith("_" + user.id))
    }

    @Test
    fun phoneLoginRefusals() {
        account()
        val wrong = open(LoginNewActivity::class.java)
        wrong.type(R.id.edit_phone, "13100000001")
        wrong.type(R.id.edit_password, "bad")
        wrong.tap(R.id.tv_submit)
        waitFor { toast() == "用户名或密码错误，请重试" }
        assertFalse(wrong.isFinishing)
        // A refused login leaves no user saved locally.
        assertEquals(null, UserBean.get().uid)

        val unknown = open(LoginNewActivity::class.java)
        unknown.type(R.id.edit_phone, "13900000009")
        unknown.type(R.id.edit_password, "pw9")
        unknown.tap(R.id.tv_submit)
        // An unknown number is not refused. The screen closes and hands the typed phone and
        // password to RegisterInfoActivity.
        waitFor { unknown.isFinishing }
        val next = shadowOf(unknown).nextStartedActivity
        assertEquals(RegisterInfoActivity::class.java.name, next.component!!.className)
        assertEquals("13900000009", next.getStringExtra("login_phone"))
        assertEquals("pw9", next.getStringExtra("login_pwd"))
    }

    @Test
    fun phoneLoginKeepsTheScreenWhenTheServerIsDown() {
        // Stopped before the screen opens, so the submit's request finds nothing listening.
        server.stop()
        val a = open(LoginNewActivity::class.java)
        a.type(R.id.edit_phone, "13100000001")
        a.type(R.id.edit_password, "pw")
        a.tap(R.id.tv_submit)
        waitFor { toast() != null }
        assertFalse(a.isFinishing)
        // The latest dialog, shown while waiting, must be dismissed again after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    /** Taps the WeChat button; the WeChat stand-in's answer opens WXEntryActivity, which signs in at the server. */
    private fun weChatLogin(): LoginNewActivity {
        val a = open(LoginNewActivity::class.java)
        a.tap(R.id.rl_wechat)
        // Tapping the button must show a dialog right away. It is kept so that its dismissal can
        // mark the end of the whole round trip.
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading.isShowing)
        openNext(a, WXEntryActivity::class.java)
        // Waits only for the dialog to close, whatever the outcome, so the callers judge success
        // themselves.
        waitFor { !loading.isShowing }
        return a
    }

    @Test
    fun weChatLoginSignsInTheSameAccount() {
        assertTrue(weChatLogin().isFinishing)
        assertEquals("登录成功", toast())
        val user = UserBean.get()
        assertEquals(1, user.loginType)
        assertEquals("o-standin-wechat-user", user.wxopenid)
        UserBean.clear()
        // After the local user is cleared, a second WeChat sign-in with the same openid must
        // return the same uid, not a new account.
        assertTrue(weChatLogin().isFinishing)
        assertEquals(user.uid, UserBean.get().uid)
    }

    @Test
    fun weChatLoginKeepsTheScreenWhenTheServerIsDown() {
        server.stop()
        assertFalse(weChatLogin().isFinishing)
        // With the server down, the screen stays open and no user is saved.
        assertEquals(null, UserBean.get().uid)
    }

    @Test
    fun registerWithSmsCode() {
        val login = open(LoginNewActivity::class.java)
        login.tap(R.id.tv_register)
        val a = openNext(login, RegisterAndSetPasswdActivity::class.java)
        a.type(R.id.edit_phone, "13200000002")
        a.tap(R.id.tv_captcha)
        // Idling lets the countdown show its first value: 60 seconds on this screen, against 30 on
        // the old login screen.
        shadowOf(Looper.getMainLooper()).idle()
        val captcha = a.findViewById<TextView>(R.id.tv_captcha)
        assertEquals("获取验证码(60)", captcha.text)
        assertFalse(captcha.isEnabled)
        // A leading 9 makes the code wrong whatever the real one is. The screen rejects it without
        // waiting for the server, so one idle is enough.
        a.type(R.id.edit_captcha, "9" + smsCode("13200000002"))
        a.type(R.id.edit_password, "pw2")
        a.type(R.id.edit_again_password, "pw2")
        a.tap(R.id.tv_submit)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("验证码错误，请重新输入", toast())
        assertFalse(a.isFinishing)
        a.type(R.id.edit_captcha, smsCode("13200000002"))
        a.tap(R.id.tv_submit)
        waitFor { a.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertEquals("钱夫人", UserBean.get().nickname)
        // The new password works at the server, which proves the account was created with it.
        assertEquals("13200000002", serverUser("13200000002", "pw2")!!.data!!.phone)
    }

    @Test
    fun bindPhoneToWeChatAccount() {
        weChatLogin()
        // Registration starts only after the WeChat sign-in, so the event caught is the bind event
        // from this screen.
        XYEventBusUtil.register(this)
        val a = open(RegisterAndSetPasswdActivity::class.java, Intent().putExtra("register_type_key", 2))
        a.type(R.id.edit_phone, "13300000003")
        a.tap(R.id.tv_captcha)
        a.type(R.id.edit_captcha, smsCode("13300000003"))
        a.type(R.id.edit_password, "pw3")
        a.type(R.id.edit_again_password, "pw3")
        a.tap(R.id.tv_submit)
        waitFor { a.isFinishing }
        XYEventBusUtil.unregister(this)
        assertEquals("13300000003", bound!!.phone)
        val onServer = serverUser("13300000003", "pw3")!!.data!!
        // The phone's server record has the uid and openid of the WeChat session, so the number
        // was attached to that account rather than making a new one.
        assertEquals(UserBean.get().uid, onServer.uid)
        assertEquals("o-standin-wechat-user", onServer.wxopenid)
    }

    @Test
    fun completeProfile() {
        // The server's new account is saved locally, so the profile screen has a signed-in user to
        // update.
        XYConfigUtil.getResponseUserBean(account())!!.data!!.toLocal()
        val a = open(RegisterInfoActivity::class.java)
        a.type(R.id.edit_nickname, "小番茄")
        a.tap(R.id.rl_sex_female)
        a.tap(R.id.rl_birthday)
        // Wheel positions count from 1940 and start at zero: 60, 4 and 9 select 2000, the fifth
        // month and the tenth day, which is 2000-05-10 below.
        pick(2000 - 1940, 4, 9)
        a.tap(R.id.rl_location)
        // Only the first location wheel is moved; the others keep their starting positions.
        pick(2)
        assertEquals("河北石家庄", a.findViewById<TextView>(R.id.tv_location).text)
        a.tap(R.id.tv_submit)
        waitFor { a.isFinishing }
        assertEquals("资料填写完成~", toast())
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // The profile is read back from the server, not just from the local copy.
        val user = serverUser("13100000001", "pw")!!.data!!
        assertEquals("小番茄", user.nickname)
        assertEquals("女", user.sexDesc)
        assertEquals("2000-05-10", user.birthday)
        assertEquals("小番茄", UserBean.get().nickname)
    }

    @Test
    fun oldLoginOfANewNumberRegisters() {
        val login = open(LoginActivity::class.java)
        assertEquals("", login.findViewById<EditText>(R.id.edit_phone_number).text.toString())
        assertEquals("", login.findViewById<EditText>(R.id.edit_captcha).text.toString())
        login.type(R.id.edit_phone_number, "1")
        // The value stays "1", so the screen removed the typed space; the formatted number below
        // gets spaces only in the 3-4-4 groups.
        login.findViewById<EditText>(R.id.edit_phone_number).append(" ") // a space typed after the first digit is dropped
        assertEquals("1", login.findViewById<EditText>(R.id.edit_phone_number).text.toString())
        login.type(R.id.edit_phone_number, "13000000000")
        assertEquals("130 0000 0000", login.findViewById<EditText>(R.id.edit_phone_number).text.toString())
        login.tap(R.id.tv_captcha)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("获取验证码(30)", login.findViewById<TextView>(R.id.tv_captcha).text)
        login.type(R.id.edit_captcha, "1234")
        login.tap(R.id.tv_submit)
        waitFor { login.isFinishing }
        val a = openNext(login, RegisterActivity::class.java)
        a.type(R.id.edit_nickname, "番茄")
        a.tap(R.id.image_female)
        a.tap(R.id.tv_birthday)
        // Positions 55, 0 and 0 give 1995, the first month and the first day, which is 1995-01-01
        // below.
        pick(1995 - 1940, 0, 0)
        a.tap(R.id.tv_location)
        pick(1)
        a.tap(R.id.tv_submit)
        waitFor { toast() == "注册成功了" }
        val user = UserBean.get()
        assertEquals("13000000000", user.phone)
        assertEquals("番茄", user.nickname)
        assertEquals("1995-01-01", user.birthday)
        assertEquals("女", user.sexDesc)
    }

    @Test
    fun oldLoginAnswers() {
        // The password is "1234", the same text the old screen sends from its code field. That
        // makes the first login succeed and 9999 get the wrong-password toast.
        account("13000000000", "1234")
        val ok = open(LoginActivity::class.java)
        ok.type(R.id.edit_phone_number, "13000000000")
        ok.type(R.id.edit_captcha, "1234")
        ok.tap(R.id.tv_submit)
        waitFor { ok.isFinishing }
        assertEquals("13000000000", UserBean.get().phone)

        // The local user is cleared so that a null uid below proves the refused login saved
        // nothing.
        UserBean.clear()
        val wrong = open(LoginActivity::class.java)
        wrong.type(R.id.edit_phone_number, "13000000000")
        wrong.type(R.id.edit_captcha, "9999")
        wrong.tap(R.id.tv_submit)
        waitFor { toast() == "用户名或密码错误，请重试" }
        assertFalse(wrong.isFinishing)
        assertEquals(null, UserBean.get().uid)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun oldLoginLineUnderTheCodeGrowsWhenFocused() {
        val login = open(LoginActivity::class.java)
        val line = login.findViewById<View>(R.id.loading_bottom)
        /** Pixels of the line drawn over its grey background. */
        fun ink() = Bitmap.createBitmap(line.width, line.height, Bitmap.Config.ARGB_8888).let { b ->
            line.draw(Canvas(b))
            // Counts the pixels that differ from the opaque 0xFFDDDDDD background, that is the
            // drawn line. Native graphics mode is what makes the draw produce real pixels.
            IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) }.count { it != 0xFFDDDDDD.toInt() }
        }
        login.findViewById<View>(R.id.edit_captcha).requestFocus()
        val starting = ink()
        // One second of looper time lets the line's animation run. The count must then be larger
        // than at the start of focus.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue("$starting", starting < ink())
    }

    @Test
    fun deleteAccount() {
        XYConfigUtil.getResponseUserBean(account())!!.data!!.toLocal()
        val a = open(SetUpActivity::class.java)
        a.tap(R.id.line_go)
        // The latest dialog is the confirmation; its submit button starts the deletion.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_submit).performClick()
        waitFor { a.isFinishing }
        assertEquals("注销成功了，欢迎重新注册登录", toast())
        // Locally the user is marked with has_destroy "1". The server must then answer a login for
        // this account with code 100002.
        assertEquals("1", UserBean.get().has_destroy)
        assertEquals(100002, serverUser("13100000001", "pw")!!.code)
    }
}
