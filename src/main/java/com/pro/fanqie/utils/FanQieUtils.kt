/*
 * Collects helpers for the app: checking and parsing numbers, turning millisecond durations into
 * day/hour/minute/second text or arrays, cutting prices to at most two decimals, finding drawables
 * by name, splitting lists into chunks, JSON output, picking a random nickname and setting up the
 * per-user preference file. Most methods stand alone and take nullable input, falling back to "0",
 * "0s", "" or 0 when it is empty. The three duration methods share one pattern: divide by 1000,
 * then carry seconds into minutes, hours and days. initLocalPrefData is the only method that
 * writes shared state: it sets FanQieConstans.SP_USER_FILE_NAME and then hands that name to
 * Pref.initializeUser.
 */
package com.pro.fanqie.utils

import com.pro.common.user.UserBean
import com.pro.common.utils.JavaUtils
import com.pro.common.utils.L
import com.pro.common.utils.XYGsonUtil
import com.pro.common.utils.ext_function.strictEmpty
import com.pro.common.utils.mmkv.Pref
import com.pro.common.utils.t
import com.pro.common.utils.time.TimeFormatUtil
import com.pro.fanqie.App
import com.pro.fanqie.R
import com.pro.fanqie.utils.constans.FanQieConstans
import java.lang.reflect.Field
import java.util.Calendar
import java.util.regex.Pattern

object FanQieUtils {
    fun isValidNumber(content: String?): Boolean {
        if (t.e(content)) {
            return false
        }
        // Accepts an optional leading minus, digits and an optional fraction that has digits after
        // the dot; "1.", ".5", "+1" and "1e5" all fail.
        val pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?") //我们判断小数的正则表达式
        return pattern.matcher(content).matches()
    }

    /**
     * Returns 0f for empty input or for any text isValidNumber rejects, so toFloat below only ever
     * sees text that matched the pattern.
     */
    fun getFloat(num: String?): Float {
        if (t.e(num)) {
            return 0f
        } else {
            if (!isValidNumber(num)) {
                L.v("FanQieConstans", "需要转换的浮点数有特殊字符 $num")
                return 0f
            }
        }
        return num!!.toFloat()
    }


    /**
     * 震动
     */
    fun startShock() {
        JavaUtils.vibratorForLollipop(
            App.getInstance(), longArrayOf(
                0, 50
            )
        )
    }


    /**
     * 转化成标准时间格式
     */
    fun getFormatText(time: Long?): String {
        var time = time
        val sb = StringBuilder()

        // Input under one second, null included, gives "0s"; from 1000 ms on, units that come out
        // as zero are left out instead of printed.
        if (null == time) {
            return "0s"
        }
        if (time / 1000 < 1) {
            return "0s"
        }

        time = time / 1000

        // Worked example: 90061000 ms is 90061 s, so second 1 and minute 1501; the carry gives
        // hour 25 and minute 1, then day 1 and hour 1, for "1天1时1分1秒".
        var second = time % 60
        var minute = time / 60
        var hour: Long = 0
        var day: Long = 0

        if (minute >= 60) {
            hour = minute / 60
            minute = minute % 60
        }
        if (hour >= 24) {
            day = hour / 24
            hour = hour % 24
        }
        if (day > 0) {
            sb.append("${day}天")
        }
        if (hour > 0) {
            sb.append("${hour}时")
        }
        if (minute > 0) {
            sb.append("${minute}分")
        }
        if (second > 0) {
            sb.append("${second}秒")
        }
        return sb.toString()
    }


    /**
     * Returns [day, hour, minute, second] using the same carry steps as getFormatText; time must
     * not be null, and under one second gives all zeros.
     */
    fun getDayHourMinute(time: Long?):IntArray{
        var time = time
        val sb = StringBuilder()

        val result = intArrayOf(0,0,0,0)

        if (time!! / 1000 < 1) {
            return result
        }

        time = time / 1000

        var second = time % 60
        var minute = time / 60
        var hour: Long = 0
        var day: Long = 0

        if (minute >= 60) {
            hour = minute / 60
            minute = minute % 60
        }
        if (hour >= 24) {
            day = hour / 24
            hour = hour % 24
        }
        if (day > 0) {
            result[0] = day.toInt()//天
            sb.append("${day}天")
        }
        if (hour > 0) {
            result[1] = hour.toInt()//时
            sb.append("${hour}时")
        }
        if (minute > 0) {
            result[2] = minute.toInt()//分
            sb.append("${minute}分")
        }
        if (second > 0) {
            result[3] = second.toInt()//秒
            sb.append("${second}秒")
        }

        // The text built next to the array is only logged, never returned.
        L.v("时间: $sb")
        return result
    }

    /**
     * 转化成简单的金额格式
     */
    fun getSimplePrice(price: Float?): String {
        // Null, exact zero and anything within a millionth of zero all give "0" before any string
        // work.
        if (null == price || price == 0f || isEqualZero(price)) {
            return "0"
        }

        var tempPrice = price
        //判断是负数还是正数
        var isFushu = false

        // The sign is removed here and added back by handleFushu in every non-zero branch, so the
        // digit checks below only see non-negative text.
        if (tempPrice!! < 0) {
            //去除负号
            tempPrice = -tempPrice
            isFushu = true
        }


        // Plain digits: Float.toString writes 1.0E7 or 9.0E-4 from ten million and below 0.001.
        val s = tempPrice.toBigDecimal().toPlainString()

        var list: List<String>? = null
        if (s.contains(".")) {
            //分割小数和整数
            list = s.split(".")
            // The plain string always puts digits on both sides of the dot, so the split normally
            // yields two parts and one of the branches below runs.
            return if (list!!.isNotEmpty() && list.size < 2) {
                //如果整数大于0、小于2，就是没有小数点那么直接取整数点
                handleFushu(list[0], isFushu)
            } else if (list.size >= 2) {
                // One fractional digit: "5.0" is shortened to "5", while "0.5" is returned as the
                // full plain string.
                if (list[1]!!.length == 1) {
                    if (list[1] == "0") {
                        //取整数
                        if (list[0].toInt() <= 0) {
                            "0"
                        } else {
                            //加个负号
                            handleFushu(list[0], isFushu)
                        }
                    } else {
                        handleFushu(s, isFushu)
                    }
                } else if (list[1].length == 2) {
                    // Two fractional digits are kept, except trailing zeros: "00" leaves only the
                    // whole part and a digit followed by 0 keeps one decimal.
                    val temp = list[1]
                    when {
                        temp == "00" -> {
                            //取整数
                            handleFushu(list[0], isFushu)
                        }
                        temp[0] == '0' && temp[1] != '0' -> {
                            handleFushu(s, isFushu)
                        }
                        temp[0] != '0' && temp[1] == '0' -> {
                            handleFushu(list[0] + "." + temp[0], isFushu)
                        }
                        temp[0] != '0' && temp[1] != '0' -> {
                            handleFushu(s, isFushu)
                        }
                        else -> {
                            "0"
                        }
                    }
                } else if (list[1].length > 2) {//只取前面两位数
                    // More than two fractional digits are cut, not rounded: 12.345 gives "12.34",
                    // 1.203 gives "1.2", 1.005 gives "1", and 0.0009 (plain "0.00090") gives "0".
                    val temp = list[1].substring(0, 2)
                    when {
                        temp == "00" -> {
                            //取整数
                            handleFushu(list[0], isFushu)
                        }
                        temp[0] == '0' && temp[1] != '0' -> {
                            handleFushu(list[0] + "." + temp, isFushu)
                        }
                        temp[0] != '0' && temp[1] == '0' -> {

                            handleFushu(list[0] + "." + temp[0], isFushu)
                        }
                        temp[0] != '0' && temp[1] != '0' -> {

                            handleFushu(list[0] + "." + temp[0] + temp[1], isFushu)
                        }
                        else -> {
                            "0"
                        }
                    }
                } else {
                    "0"
                }
            } else {
                "0"
            }
        } else {//取整数
            // No dot in the plain string, e.g. 1.0E7 written as "10000000", so the whole value is
            // returned as it is.
            return handleFushu(s, isFushu)
        }
    }

    //处理负数
    private fun handleFushu(value: String, isFushu: Boolean): String {
        return if (isFushu) "-$value" else value
    }

    /**
     * Turns null or empty input into "" so callers always get a non-null string.
     */
    fun getValidateString(value: String?): String {
        return if (t.e(value)) "" else value!!
    }

    fun getImageResourceId(resName: String?): Int {
        // R.drawable.icon_app is the fallback for empty names and for names with no matching
        // drawable.
        var id = R.drawable.icon_app
        if (strictEmpty(resName)) {
            return id
        }
        try {
            // Reads the public static field with that name from R.drawable by reflection; as the
            // field is static, the object passed to get is ignored, and a missing name throws,
            // which the catch turns into the fallback.
            val field: Field = R.drawable::class.java.getField(resName)
            id = field.get(R.drawable::class.java) as Int
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return id
    }

    /**
     * Splits list into chunks of num items, the last one shorter; num must be above zero, since
     * both branches divide by it.
     */
    fun <T> getListGroup(list: List<T>, num: Int): List<List<T>> {
        // 分页数据参数化
        val listSize = list.size
        // 切分的结果集
        var groupCount: Int
        // Rounds up: 7 items with num 3 give 3 groups, [0,3), [3,6) and [6,7); an empty list gives
        // 0 groups and an empty result.
        groupCount = if (listSize % num == 0) {
            listSize / num
        } else {// 不能整切
            listSize / num + 1
        }
        val resultList = ArrayList<List<T>>(groupCount)
        if (groupCount > 0) {
            var tempNum: Int
            var after: Int
            var begin: Int
            var end: Int
            var childList: List<T>
            for (i in 0 until groupCount) {
                tempNum = i + 1 // 用于计算
                begin = i * num // 开始位置
                after = tempNum * num
                end = if (after >= listSize) { // 结束位置
                    listSize
                } else {
                    after
                }
                // list.subList(start,end)方法用于截取子链表
                // [从start开始(包括)，到end结束(不包括)]
                childList = list.subList(begin, end)
                resultList.add(childList)
            }
        }
        return resultList
    }

    /**
     * 集合转Json
     */
    fun <T> listToJson(list: ArrayList<T>?): String? {
        // A null or empty list gives "" and never reaches Gson.
        var res = ""
        if ((list?.size ?: 0) > 0) {
            res = XYGsonUtil.getGson()!!.toJson(list)
        }
        return res
    }

    /**
     * 返回是否是非负数字，传入空时返回空
     */
    fun isNumber(input: String?): Boolean? {
        // Unlike isValidNumber this takes no minus sign; null input gives null rather than false,
        // and "" gives false.
        val regex = "^[0-9]+(\\.[0-9]+)?$".toRegex()
        return input?.let { regex.matches(it) }
    }

    fun isEqualZero(input:Float?):Boolean{
        // Treats anything strictly between -0.000001 and 0.000001 as zero; input must not be null.
        return input!! > -0.000001f && input < 0.000001
    }

    /**
     * 获取随机名字
     */
    fun getRandomName():String{

        println("\"非诚勿扰\",\"star皆空\",\"深藏blue\",\"book思议\",\"battle偕老\",\"格格blue\",\"more名奇妙\",\"Ban梦ban醒\",\"Eason不吭\",\"瓢pour大雨\",\"mention发大财\",\"vans大吉\",\"半tour废\",\"煎bingo子\",\"举头warming月\",\"贪生pass\",\"duck不必没什么寓意的神仙网名\",\"想星星想饿了\",\"奔山之行\",\"月亮邮递员\",\"三岁奶盖\",\"月亮的悄悄话\",\"云月惊鸿来\",\"半口仙气\",\"山岛飞行\",\"山风捋灯火\",\"闲居东隅\",\"早霞赋云生\",\"江流照花林\",\"旧时光遇酒\",\"过雾山\",\"窗外风予云\",\"浮生第七记\",\"山间日月挽风\",\"春日车厢\",\"黃昏寄你一場夢\",\"鹤归山野中\",\"5:00am\",\"51º03.773' \",\"80s\",\"半个一\",\"2021，+∞\",\"0.2℃ \",\"Cx330\",\"NGC2237\",\"0.914583333333333\",\"808bass\",\"火车驶向云外\",\"山野都有雾灯\",\"几度雨停\",\"路过蜻蜓\",\"偶尔躲躲乌云\",\"满洲里有象\",\"你还有遗憾吗\",\"雾散时风起\",\"半夜汽笛\",\"沉没潮声\",\"要献便献吻\",\"不是山谷\",\"44次日落\",\"借我\",\"浮一大白\",\"潮生两岸\",\"月色长眠\",\"从月亮走向月亮\",\"十二夜\",\"用尽晴天\",\"一个愿望\",\"一川烟草\",\"半截的诗 \",\"像风住了，风又起\",\"稗子酿的酒 \",\"遥遥万里\",\"日升月落\",\"海棠未眠\",\"三冬四夏\",\"尽是雨雾\",\"明日复明日\",\"镜中\",\"月色几分\",\"不是结束\",\"向四季起誓\",\"少年与云眠\",\"雾绕山空\",\"一池星光\",\"包一片月光\",\"你身上有光\",\"飞鸟去向何方\",\"云朵来又往\",\"你头发乱了喔\",\"天分时梦见你\",\"吹笛者和郁金香\",\"睡在风里\",\"寒鸦少年\",\"九思\",\"弦音\",\"青山入我怀\",\"空山鸟语\",\"远道可思\",\"一半醒\",\"旷野\",\"鹊起\",\"星沉\",\"明月别枝\",\"问山不语\",\"舍一朝月风\",\"溪午不闻钟\",\"春山烟欲收\",\"白日春不渡 \",\"黑夜万梦星\",\"心心之间\",\"念念之远\",\"是风动吗\",\"是我心动\",\"海风微醺\",\"半分溪声\",\"白日梦我 \",\"千千晚星\",\"灼灼月光\",\"兔飞飞\",\"猫丞丞\",\"爱慕未停\",\"i'm waiting（我在等你）\",\"这把我先投了\",\"别投我还能秀\",\"海底月\",\"眼前人\",\"大雾四起\",\"云雾散尽\",\"月色 \",\"难逃月色\",\"余悸\",\"心有余悸 \",\"独钟\",\"情有独钟\",\"人间 \",\"私藏人间 \",\"月遇从云\",\"花遇和风\",\"灯半昏时\",\"月半明时 \",\"树树皆秋色\",\"山山唯落晖\",\"雾失楼台\",\"月迷津渡\",\"歌声隐隐 \",\"月色沉沉\",\"歌于途 \",\"休于树\",\"松花酿酒\",\"春水煎茶\",\"云欲雨\",\"水生烟\",\"南风过境\",\"梦至西洲\"")
        // Each comma-separated entry keeps its surrounding quotes, which are removed after a pick;
        // names that need a comma use the full-width one, so this split leaves them whole.
        val temp = "\"非诚勿扰\",\"star皆空\",\"深藏blue\",\"book思议\",\"battle偕老\",\"格格blue\",\"more名奇妙\",\"Ban梦ban醒\",\"Eason不吭\",\"瓢pour大雨\",\"mention发大财\",\"vans大吉\",\"半tour废\",\"煎bingo子\",\"举头warming月\",\"贪生pass\",\"duck不必没什么寓意的神仙网名\",\"想星星想饿了\",\"奔山之行\",\"月亮邮递员\",\"三岁奶盖\",\"月亮的悄悄话\",\"云月惊鸿来\",\"半口仙气\",\"山岛飞行\",\"山风捋灯火\",\"闲居东隅\",\"早霞赋云生\",\"江流照花林\",\"旧时光遇酒\",\"过雾山\",\"窗外风予云\",\"浮生第七记\",\"山间日月挽风\",\"春日车厢\",\"黃昏寄你一場夢\",\"鹤归山野中\",\"5:00am\",\"51º03.773' \",\"80s\",\"半个一\",\"2021，+∞\",\"0.2℃ \",\"Cx330\",\"NGC2237\",\"0.914583333333333\",\"808bass\",\"火车驶向云外\",\"山野都有雾灯\",\"几度雨停\",\"路过蜻蜓\",\"偶尔躲躲乌云\",\"满洲里有象\",\"你还有遗憾吗\",\"雾散时风起\",\"半夜汽笛\",\"沉没潮声\",\"要献便献吻\",\"不是山谷\",\"44次日落\",\"借我\",\"浮一大白\",\"潮生两岸\",\"月色长眠\",\"从月亮走向月亮\",\"十二夜\",\"用尽晴天\",\"一个愿望\",\"一川烟草\",\"半截的诗 \",\"像风住了，风又起\",\"稗子酿的酒 \",\"遥遥万里\",\"日升月落\",\"海棠未眠\",\"三冬四夏\",\"尽是雨雾\",\"明日复明日\",\"镜中\",\"月色几分\",\"不是结束\",\"向四季起誓\",\"少年与云眠\",\"雾绕山空\",\"一池星光\",\"包一片月光\",\"你身上有光\",\"飞鸟去向何方\",\"云朵来又往\",\"你头发乱了喔\",\"天分时梦见你\",\"吹笛者和郁金香\",\"睡在风里\",\"寒鸦少年\",\"九思\",\"弦音\",\"青山入我怀\",\"空山鸟语\",\"远道可思\",\"一半醒\",\"旷野\",\"鹊起\",\"星沉\",\"明月别枝\",\"问山不语\",\"舍一朝月风\",\"溪午不闻钟\",\"春山烟欲收\",\"白日春不渡 \",\"黑夜万梦星\",\"心心之间\",\"念念之远\",\"是风动吗\",\"是我心动\",\"海风微醺\",\"半分溪声\",\"白日梦我 \",\"千千晚星\",\"灼灼月光\",\"兔飞飞\",\"猫丞丞\",\"爱慕未停\",\"i'm waiting（我在等你）\",\"这把我先投了\",\"别投我还能秀\",\"海底月\",\"眼前人\",\"大雾四起\",\"云雾散尽\",\"月色 \",\"难逃月色\",\"余悸\",\"心有余悸 \",\"独钟\",\"情有独钟\",\"人间 \",\"私藏人间 \",\"月遇从云\",\"花遇和风\",\"灯半昏时\",\"月半明时 \",\"树树皆秋色\",\"山山唯落晖\",\"雾失楼台\",\"月迷津渡\",\"歌声隐隐 \",\"月色沉沉\",\"歌于途 \",\"休于树\",\"松花酿酒\",\"春水煎茶\",\"云欲雨\",\"水生烟\",\"南风过境\",\"梦至西洲\""
        val strs = temp.split(",")
        if (strs.isEmpty()){
            return ""
        }
        // The random value runs from -1 to size - 1, and the checks below clamp it into range.
        var index = (0..strs.size).random() - 1
        if (index < 0){index = 0}
        if (index >= strs.size){index = strs.size - 1}
        // trim only removes spaces outside the quotes, so an entry written as "月色 " still keeps
        // its inner trailing space after the quotes are removed.
        val value = strs[index].trim()
        if (t.e(value)){
            return ""
        }else{
            // 去掉名字两端的引号
            return if (value.length > 1) {
                value.substring(1, value.length - 1)
            }else{
                ""
            }
        }
    }


    /**
     * 打印时间数据
     */
    fun printTime(c: Calendar?){
        // Logs the Calendar's instant down to milliseconds, or a fixed message when it is null.
        c?.let { L.v("当前选择的时间是:: ${TimeFormatUtil.getTime(it.time.time, "yyyy-MM-dd HH:mm:ss:SSS")}") }?:L.v("当前选择的时间是空了")
    }



    /**
     * 根据用户id初始化对应的本地用户文件，没有id时用 -1
     */
    fun initLocalPrefData(){
        val userBean = UserBean.get()
        // An empty id gives the prefix plus "-1"; an id such as 42 gives the prefix plus "_42", so
        // each user gets a separate file.
        if (t.e(userBean.id)){
            FanQieConstans.SP_USER_FILE_NAME = FanQieJavaUtils.FILE_SYS_TIME_FILE_NAME+"-1"
        }else{
            FanQieConstans.SP_USER_FILE_NAME = FanQieJavaUtils.FILE_SYS_TIME_FILE_NAME+"_${userBean.id}"
        }
        // The name is stored in FanQieConstans before Pref.initializeUser gets it, so other code
        // reading SP_USER_FILE_NAME sees the same file.
        Pref.initializeUser(FanQieConstans.SP_USER_FILE_NAME!!)
        L.v("mmkv local user name :: ${FanQieConstans.SP_USER_FILE_NAME}")
    }



    /**
     * 获取时间记录中剩余时间的文本格式
     */
    fun getTimeRecordLeftFormatText(time: Long?): String {
        var time = time
        val sb = StringBuilder()

        // Null or under one second gives "0s"; otherwise the result always ends in minutes.
        if (time == null) {
            return "0s"
        }
        if (time / 1000 < 1) {
            return "0s"
        }

        time /= 1000

        // Only hours and minutes are shown, and seconds are dropped: 5430000 ms is 5430 s, minute
        // 90, which carries to "1h30m", while 59000 ms gives "0m".
        var second = time % 60
        var minute = time / 60
        var hour: Long = 0

        if (minute >= 60) {
            hour = minute / 60
            minute %= 60
        }
        // With no day carry, hours can pass 24: 90000 s gives "25h0m".
        if (hour > 0) {
            sb.append("${hour}h")
            sb.append("${minute}m")
        }else{
            sb.append("${minute}m")
        }
        return sb.toString()
    }

    /**
     * 获取倒计时的类型字符串
     */
    fun getCountDownTypeStr(type:Int?):String{
        when (type) {
            0 -> {}
            1 -> {}
        }
        return "计时类型是空了"
    }

    /**
     * 获取计时记录的显示类型文本
     */
     fun getRecordTimeStr(type: Int?):String{
         when (type) {
             0 -> {}
             1 -> {}
             2 -> {}
             3 -> {}
         }
         return "类型是空了"
    }

}
