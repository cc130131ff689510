/*
 * Holds app-wide constants in a companion object and builds fixed lookup data on demand: tip
 * lists, a built-in sound list, to-do picker values and priority labels. Every member that returns
 * a list creates a new ArrayList on each call, so callers can change the result without affecting
 * later calls. The one piece of shared state is the focus-tag list stored in SPFocusUser under
 * "key_focus_select_tag_list". getProTags reads it; if nothing usable is stored, it builds
 * defaults from FanQieColorUtils.getColors and writes them back. getBeanList turns the stored JSON
 * into ColorTagBean objects.
 */
package com.pro.fanqie.utils.constans

import android.graphics.Color
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.pro.common.dialog.colortag.bean.ColorTagBean
import com.pro.common.utils.L
import com.pro.common.utils.XYGsonUtil
import com.pro.common.utils.sharePreference.SPFocusUser
import com.pro.common.utils.t
import com.pro.fanqie.R
import com.pro.fanqie.main.music.bean.MusicInfo
import kotlin.jvm.JvmStatic

class FanQieConstans {
    companion object {
        /**
         * The INVALIDATE_* values and INVALID_COLOR are sentinels of different types, so compare
         * against the one whose type matches the field; INVALIDATE_ID is the String "-1" and never
         * equals the Int FAIL.
         */
        const val INVALIDATE_STRING = "invalidate"
        const val INVALIDATE_ID = "-1"
        const val INVALIDATE_INT = -999999
        const val INVALID_COLOR: Int = -999090909
        /**
         * DEBUG, VERSION and SP_USER_FILE_NAME are var, so any code can reassign them at runtime;
         * the const vals are compile-time constants inlined at each use site.
         */
        var DEBUG = false
        const val TAG = "FanQieConstans"
        var VERSION = "1.0.2"
        /**
         * ALL and FAIL share -1, and SUCCESS, UNSELECTED, MALE and LEFT share 0, so these values
         * are only distinguishable within their own group.
         */
        const val ALL = -1
        const val SELECTED = 1
        const val UNSELECTED = 0
        const val SUCCESS = 0
        const val FAIL = -1
        var SP_USER_FILE_NAME = "sp_fanqie_user_file_name"
        const val SP_SYS_FILE_NAME = "sp_fanqie_sys_file_name"
        const val MALE = 0
        const val FEMALE = 1
        const val PICTURE_SELECT_MAX_COUNT = 5
        const val LEFT = 0
        const val RIGHT = 1
        const val TOP = 2
        const val BOTTOM = 3
        const val CENTER = 4

        /**
         * Each group below restarts at 0, so an Int from one group (for example TYPE_DAY = 0)
         * equals the first value of every other group; keep a value tied to the group it came
         * from.
         */
        const val TYPE_COUNT_DOWN = 0
        const val TYPE_FAN_QIE_TIMER = 1
        const val TYPE_NORMAL_TIMING = 2

        const val TYPE_DAY = 0
        const val TYPE_WEEK = 1
        const val TYPE_MONTH = 2
        const val TYPE_YEAR = 3
        const val TYPE_RECENT_15_DAY = 4

        const val REGISTER_NORMAL = 0
        const val REGISTER_FORGET_PASSWORD = 1
        const val REGISTER_SET_BINDING = 2
        const val REGISTER_RESET_PASSWORD = 3

        const val PRIVACY_YIN_SI = 0
        const val PRIVACY_XIE_YI = 1


        /**
         * LESS_ONE_MINUTE is -2, which keeps it apart from the -1 used by ALL and FAIL.
         */
        const val LESS_ONE_MINUTE = -2

        const val BUGLY_FAN_QIE_APP_ID = "YOUR_BUGLY_APP_ID"
        const val WECHAT_FAN_QIE_APP_ID = "YOUR_WECHAT_APP_ID"
        const val TD_APP_KEY = "YOUR_TD_APP_KEY"
        const val YOU_MENG_APP_KEY = "YOUR_UMENG_APP_KEY"

        const val COUNT_DOWN_TAB_MAIN = 0
        const val COUNT_DOWN_TAB_WHITE_LIST = 1
        const val COUNT_DOWN_TAB_MUSIC = 2
        const val COUNT_DOWN_TAB_EXIT = 3


        const val HOME_TAB_TO_DO = 0
        const val HOME_TAB_MAIN = 1
        const val HOME_TAB_RECORD = 2
        const val HOME_TAB_MY_FRAGMENT = 3
        const val HOME_TAB_DAY = 4

        const val OPERATION_ADD = 0
        const val OPERATION_DELETE = 1
        const val OPERATION_UPDATE = 2
        const val OPERATION_SEARCH = 3

        const val ANIM_TYPE_UP = 0
        const val ANIM_TYPE_BOTTOM = 1
        const val ANIM_TYPE_CIRCLE = 2

        const val HOME_TITLE_LEFT = 0
        const val HOME_TITLE_CENTER = 1
        const val HOME_TITLE_RIGHT = 2

        const val STU_ROOM_COLUMN = 5

        const val ICON_DEFAULT = "icon_app"

        /**
         * Builds a new ten-entry list on every call, so shuffling or removing items does not
         * affect the next caller.
         */
        fun getBreathTips(): ArrayList<String> {
            val tips = ArrayList<String>()
            tips.add("调整好您的坐姿 ~")
            tips.add("身体放松 ~")
            tips.add("跟随冥想圆圈，调整呼吸节奏 ~")
            tips.add("放空您的大脑 ~")
            tips.add("想象我就是一个强者 ~")
            tips.add("我做任何事都会成功 ~")
            tips.add("达到无我境界 ~")
            tips.add("继续闭眼，深呼吸 ~")
            tips.add("继续放空您的大脑")
            tips.add("相信自己，我能行！")
            return tips
        }

        /**
         * This is a computed property, not a stored one: each read of tips allocates and fills a
         * new 12-item list.
         */
        val tips: ArrayList<String> get() {
            val tips = ArrayList<String>()
            tips.add("放下手机，开始专注吧 ~")
            tips.add("不要再看手机了~")
            tips.add("还在看手机")
            tips.add("专心、专注！！")
            tips.add("不要再看手机了哈~")
            tips.add("专注！专注！专注！")
            tips.add("再坚持一下~")
            tips.add("相信自己，你能行！")
            tips.add("坚持就是胜利~")
            tips.add("一心不可二用")
            tips.add("再坚持一会~")
            tips.add("专注期间，不能看手机哦~")
            return tips
        }


        @JvmStatic
        val musicData: ArrayList<MusicInfo> get() {
            // Each entry pairs a raw audio resource with a drawable and a background color;
            // Color.parseColor accepts these #rrggbb strings and would throw
            // IllegalArgumentException for a malformed one.
            val musicInfoList: ArrayList<MusicInfo> = ArrayList<MusicInfo>()
            val chenfeng = MusicInfo()
            chenfeng.id = "1"
            chenfeng.name = "晨风"
            chenfeng.filePath = R.raw.player_chenfeng
            chenfeng.bg = R.drawable.icon_music_chen_feng
            chenfeng.bgColor = Color.parseColor("#ed7cab")
            val xiaoniao = MusicInfo()
            xiaoniao.id = "2"
            xiaoniao.name = "小鸟"
            xiaoniao.filePath = R.raw.player_bird_ring
            xiaoniao.bg = R.drawable.icon_music_xiao_niao
            xiaoniao.bgColor = Color.parseColor("#74d59c")

            val wajiao = MusicInfo()
            wajiao.id = "3"
            wajiao.name = "蛙叫"
            wajiao.filePath = R.raw.player_animal
            wajiao.bg = R.drawable.icon_music_wa_jiao
            wajiao.bgColor = Color.parseColor("#d97bf6")

            val shuisheng = MusicInfo()
            shuisheng.id = "4"
            shuisheng.name = "水声"
            shuisheng.filePath = R.raw.player_water
            shuisheng.bg = R.drawable.icon_music_shui_sheng
            shuisheng.bgColor = Color.parseColor("#a8c43f")

            val xiatian = MusicInfo()
            xiatian.id = "9"
            xiatian.name = "夏天"
            xiatian.filePath = R.raw.player_summer
            xiatian.bg = R.drawable.icon_music_xia_tian
            xiatian.bgColor = Color.parseColor("#6ae0d3")
            val youshui = MusicInfo()
            youshui.id = "6"
            youshui.name = "雨水"
            youshui.filePath = R.raw.player_rain
            youshui.bg = R.drawable.icon_music_yu_shui
            youshui.bgColor = Color.parseColor("#ae94f9")
            val dahai = MusicInfo()
            dahai.id = "8"
            dahai.name = "大海"
            dahai.filePath = R.raw.player_sea
            dahai.bg = R.drawable.icon_music_da_hai
            dahai.bgColor = Color.parseColor("#d5a738")
            val chanming = MusicInfo()
            chanming.id = "5"
            chanming.name = "蝉鸣"
            chanming.filePath = R.raw.player_chanming
            chanming.bg = R.drawable.icon_music_chan_ming
            chanming.bgColor = Color.parseColor("#f08783")
            val xiaguang = MusicInfo()
            xiaguang.id = "10"
            xiaguang.name = "烛光"
            xiaguang.filePath = R.raw.player_fire
            xiaguang.bg = R.drawable.icon_music_zhu_guang
            xiaguang.bgColor = Color.parseColor("#70e37b")
            val pubu = MusicInfo()
            pubu.id = "12"
            pubu.name = "瀑布"
            pubu.filePath = R.raw.player_pubu
            pubu.bg = R.drawable.icon_music_pu_bu
            pubu.bgColor = Color.parseColor("#eb9449")
            // List order follows these adds, not id order (ids run 1, 2, 3, 4, 9, 6, 8, 5, 10,
            // 12), so find an entry by its id string rather than assuming its position equals its
            // id.
            musicInfoList.add(chenfeng)
            musicInfoList.add(xiaoniao)
            musicInfoList.add(wajiao)
            musicInfoList.add(shuisheng)
            musicInfoList.add(xiatian)
            musicInfoList.add(youshui)
            musicInfoList.add(dahai)
            musicInfoList.add(chanming)
            musicInfoList.add(xiaguang)
            musicInfoList.add(pubu)
            return musicInfoList
        }


        /**
         * Returns the saved focus tags; if none are saved, builds the default tags,
         * saves them and returns them.
         */
        fun getProTags(): ArrayList<ColorTagBean>? {
            var tagsJson: String = SPFocusUser.getString("key_focus_select_tag_list")
            // When t.e is false for the stored string, the saved JSON is returned through
            // getBeanList, which yields null if parsing throws; defaults are not rebuilt in that
            // case.
            if (!t.e(tagsJson)) {
                return getBeanList(tagsJson)
            }
            // The number of default tags is capped by whichever is shorter: the color list or the
            // 17 names below.
            val colorTagList: ArrayList<ColorTagBean> = FanQieColorUtils.getColors()
            var tagStr: String = "专注\n学习\n看书\n作业\n画画\n工作\n开会\n家务\n运动\n休息\n冥想\n唱歌\n吃饭\n睡觉\n上网\n音乐\n其他"
            val tags: List<String> = tagStr.split("\n")

            val beans: ArrayList<ColorTagBean> = ArrayList<ColorTagBean>()
            // Example: with 12 colors, length is min(12, 17) = 12 and the last five names are
            // dropped; with no colors it is 0, the loop is skipped and "[]" is saved.
            val length = Math.min(colorTagList.size, tags.size)
            if (length > 0) {
                var i = 0
                // i++ is post-increment, so the test compares the old value while the body sees i
                // from 1 to length; for length 3 the tests are 0<3, 1<3, 2<3, 3<3, giving bodies
                // with i = 1, 2, 3 that read indexes 0, 1, 2.
                while (i++ < length) {
                    val colorBean: ColorTagBean = colorTagList[i - 1]
                    val title: String = tags[i - 1]
                    val bean = ColorTagBean()
                    // Ids follow list position starting at 0, and only the first bean (i == 1)
                    // starts selected.
                    bean.id = i - 1
                    bean.title = title
                    bean.color = colorBean.color
                    bean.isSelected = i == 1
                    beans.add(bean)
                }

            }

            L.v("保存到本地:: " + XYGsonUtil.getGson().toJson(beans))
            // Because the saved JSON is the list being returned, the next call reads back beans
            // with the same content as this result.
            SPFocusUser.putString("key_focus_select_tag_list", XYGsonUtil.getGson().toJson(beans))
            return beans
        }


        @JvmStatic
        fun getBeanList(json: String?): ArrayList<ColorTagBean>? {
            // Starts as null, so a null or empty json falls through to return null without calling
            // Gson.
            var list: ArrayList<ColorTagBean>? = null
            if (!TextUtils.isEmpty(json)) {
                try {
                    // The anonymous TypeToken subclass keeps the ArrayList<ColorTagBean> type
                    // argument at runtime, so Gson builds ColorTagBean elements instead of generic
                    // maps.
                    list =
                        XYGsonUtil.getInstance().fromJson(json, object : TypeToken<ArrayList<ColorTagBean>>() {}.type)
                    L.v("保存信息成功:: " + json + " \n " + list?.size)
                    return list
                } catch (e: Exception) {
                    e.printStackTrace()
                    return null
                }
            }
            return list
        }


        /**
         * Returns a fresh list in ascending order; getToDoShortDurationArr and
         * getToDoLongDurationArr return the same six values.
         */
        fun getToDoDurationArr(): ArrayList<Int> {
            var list: ArrayList<Int> = ArrayList()
            list.add(3)
            list.add(5)
            list.add(10)
            list.add(15)
            list.add(20)
            list.add(25)
            return list
        }

        /**
         * Six counts, 1 through 6, in a new list on every call.
         */
        fun getToDoCountArr(): ArrayList<Int> {
            var list: ArrayList<Int> = ArrayList()
            list.add(1)
            list.add(2)
            list.add(3)
            list.add(4)
            list.add(5)
            list.add(6)
            return list
        }

        fun getToDoShortDurationArr(): ArrayList<Int> {
            var list: ArrayList<Int> = ArrayList()
            list.add(3)
            list.add(5)
            list.add(10)
            list.add(15)
            list.add(20)
            list.add(25)
            return list
        }

        fun getToDoLongDurationArr(): ArrayList<Int> {
            var list: ArrayList<Int> = ArrayList()
            list.add(3)
            list.add(5)
            list.add(10)
            list.add(15)
            list.add(20)
            list.add(25)
            return list
        }


        /**
         * Four priority levels numbered 0 to 3; getToDoLevelStr and getToDoLevelArr both depend on
         * these exact values.
         */
        const val TO_DO_LEVEL_IMPORTANT_AND_EMERGENCY = 0
        const val TO_DO_LEVEL_IMPORTANT_AND_NOT_EMERGENCY = 1
        const val TO_DO_LEVEL_NOT_IMPORTANT_AND_EMERGENCY = 2
        const val TO_DO_LEVEL_NOT_IMPORTANT_AND_NOT_EMERGENCY = 3

        /**
         * The parameter is nullable: null, like any Int outside 0 to 3, matches no branch and
         * yields an empty string.
         */
        fun getToDoLevelStr(level: Int?): String {
            return when (level) {
                TO_DO_LEVEL_IMPORTANT_AND_EMERGENCY -> "重要且紧急"
                TO_DO_LEVEL_IMPORTANT_AND_NOT_EMERGENCY -> "重要但不紧急"
                TO_DO_LEVEL_NOT_IMPORTANT_AND_EMERGENCY -> "不重要但紧急"
                TO_DO_LEVEL_NOT_IMPORTANT_AND_NOT_EMERGENCY -> "不重要不紧急"
                else -> ""
            }
        }

        /**
         * Uses hard-coded 0 to 3 rather than the constants, so adding or renumbering a level means
         * changing this list too, to keep every listed level labeled by getToDoLevelStr.
         */
        fun getToDoLevelArr(): ArrayList<Int> {
            var list: ArrayList<Int> = ArrayList()
            list.add(0)
            list.add(1)
            list.add(2)
            list.add(3)
            return list
        }
    }
}
