/*
 * Stateless helpers for a phone login form: 3-4-4 digit grouping with cursor repair, number
 * validation, character sorting and keyboard hiding; calls share no state.
 */
package com.pro.fanqie.main.login.manager

import android.view.Window
import android.view.WindowManager
import android.widget.EditText

import com.pro.common.utils.XYToastUtil
import com.pro.common.utils.t

import java.util.Arrays

class LoginPresenter{
    // 格式化电话号码 3-4-4
    fun refreshFormatNumber(mLoginPhoneEdt:EditText?, number: CharSequence?, start: Int, before: Int) {
        if (number == null || number.isEmpty()) return
        val sb = StringBuilder()
        for (i in 0 until number.length) {
            // Spaces from the input are kept only at indices 3 and 8; all others are dropped.
            if (i != 3 && i != 8 && number[i] == ' ') {
                continue
            } else {
                sb.append(number[i])
                // Once the 4th or 9th char is appended, a space goes before it unless it already
                // is one; e.g. "1381" becomes "138 1".
                if (sb.length == 4 || sb.length == 9) {
                    val c = sb[sb.length - 1]
                    if (c != ' ') {
                        sb.insert(sb.length - 1, ' ')
                    }
                }
            }
        }
        if (sb.toString() != number.toString()) {
            // The cursor goes after the edited char. It then moves past a space now at start when
            // inserting, back when deleting, and back one after a single-char deletion elsewhere.
            var index = start + 1
            if (sb.getOrNull(start) == ' ') {
                if (before == 0) {
                    index++
                } else {
                    index--
                }
            } else {
                if (before == 1) {
                    index--
                }
            }
            mLoginPhoneEdt?.setText(sb.toString())
            try {
                mLoginPhoneEdt?.setSelection(index)
            }catch (e:Exception){
                e.printStackTrace()
            }

        }
    }

    fun verifyPhoneNumber(phone: String?): Boolean {
        val content = phone?.replace(" ", "")
        // Emptiness is checked on the raw input; the pattern then requires 11 digits starting with
        // 1 once spaces are removed.
        return if (t.e(phone)) {
            XYToastUtil.show("手机号为空，请重新输入")
            false
        } else if (!"^1\\d{10}$".toRegex().matches(content!!)) {
            XYToastUtil.show("手机号格式错误，请重新输入")
            false
        } else {
            true
        }
    }


    /**
     * 给字符串排序
     */
    fun stringSort(str: String): String {
        val chars = str.toCharArray()
        Arrays.sort(chars)
        val builder = StringBuilder()
        for (ch in chars) {
            builder.append(ch)
        }
        return builder.toString()
    }

    fun hideSoftInput(window: Window?) {
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

    }
}
