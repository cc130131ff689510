/*
 * Starts the app's screens, with one static helper per destination. Every helper first passes the
 * given context to XYContextUtils.isActivityValid and does nothing when that returns false, so
 * navigation is skipped without any error. Optional data goes into Intent extras under string
 * keys, and the target activities must read those keys with the same names and types. Helpers that
 * take a nullable value add its extra only when the value is non-null.
 */
package com.pro.fanqie.utils

import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.pro.common.utils.XYContextUtils
import com.pro.fanqie.MainActivity
import com.pro.fanqie.main.login.LoginNewActivity
import com.pro.fanqie.main.login.RegisterAndSetPasswdActivity
import com.pro.fanqie.main.my.SetFanQieActivity
import com.pro.fanqie.main.my.SetUpActivity
import com.pro.fanqie.main.ok.OkActivity
import com.pro.fanqie.main.record.RecordCalendarActivity
import com.pro.fanqie.main.record.RecordDayActivity
import com.pro.fanqie.main.settings.PrivacyActivity
import com.pro.fanqie.main.todo.ToDoEditActivity
import com.pro.fanqie.main.todo.bean.ToDoParam
import com.pro.fanqie.utils.constans.FanQieConstans

import java.util.Date

class JumpUtils {
    companion object {

        @JvmStatic
        fun gotoMainActivity(context: Context?) {
            // The validity check runs before the Intent is built, so a rejected context creates
            // nothing. The parameter's type stays nullable, so context?. is still required.
            if (XYContextUtils.isActivityValid(context)) {
                val intent = Intent(context, MainActivity::class.java)
                context?.startActivity(intent)
            }
        }

        @JvmStatic
        fun goToDoEditActivity(context: Context?,param: ToDoParam?) {
            if (XYContextUtils.isActivityValid(context)) {
                val intent = Intent(context, ToDoEditActivity::class.java)
                // The extra is added only when both param and its bean are non-null, so otherwise
                // the activity starts without a key_todo_bean extra.
                if(param?.bean!=null){
                    intent.putExtra("key_todo_bean",param?.bean)
                }
                context?.startActivity(intent)
            }
        }

        @JvmStatic
        fun goCountDownActivity(context: Context?,type:Int,totalTime:Int){
            if (XYContextUtils.isActivityValid(context)){
                val intent = Intent(context, OkActivity::class.java)
                // Both values are passed through unchanged as Int extras, and no unit conversion
                // happens here.
                intent.putExtra("sp_key_time_type",type)
                intent.putExtra("sp_key_time_total_second",totalTime)
                context?.startActivity(intent)
            }
        }

        @JvmStatic
        fun gotoUserLegalActivity(context: Context?){
            if (XYContextUtils.isActivityValid(context)) {
                // This helper and gotoPrivacyActivity open the same PrivacyActivity. They differ
                // only in the key_focus_privacy_text value: PRIVACY_XIE_YI here and PRIVACY_YIN_SI
                // there.
                val intent = Intent(context, PrivacyActivity::class.java)
                intent.putExtra("key_focus_privacy_text",FanQieConstans.PRIVACY_XIE_YI)
                context?.startActivity(intent)
            }
        }

        @JvmStatic
        fun gotoPrivacyActivity(context: Context?){
            if (XYContextUtils.isActivityValid(context)) {
                val intent = Intent(context, PrivacyActivity::class.java)
                intent.putExtra("key_focus_privacy_text",FanQieConstans.PRIVACY_YIN_SI)
                context?.startActivity(intent)
            }
        }

        @JvmStatic
        fun goSetupActivity(context: Context?){
            if (XYContextUtils.isActivityValid(context)) {
                val intent = Intent(context, SetUpActivity::class.java)
                context?.startActivity(intent)
            }
        }

        @JvmStatic
        fun goSeFanQieActivity(context: Context?){
            if (XYContextUtils.isActivityValid(context)) {
                val intent = Intent(context, SetFanQieActivity::class.java)
                context?.startActivity(intent)
            }
        }


        @JvmStatic
        fun goRecordDayActivity(context: Context?,date:Date?){
            if (XYContextUtils.isActivityValid(context)) {
                val intent = Intent(context, RecordDayActivity::class.java)
                if(date!=null){
                    // Date is Serializable, so it is stored as a Serializable extra. A null date
                    // leaves the key_date key out entirely.
                    intent.putExtra("key_date",date)
                }
                context?.startActivity(intent)
            }
        }

        @JvmStatic
        fun goRecordCalendarActivity(context: Context?){
            if (XYContextUtils.isActivityValid(context)) {
                val intent = Intent(context, RecordCalendarActivity::class.java)
                context?.startActivity(intent)
            }
        }

        fun goLogin(activity: FragmentActivity?){
            if (XYContextUtils.isActivityValid(activity)) {
                val intent = Intent(activity, LoginNewActivity::class.java)
                activity?.startActivity(intent)
            }
        }

        fun goRegisterAndSetPasswrod(activity: FragmentActivity?,type:Int){
            if (XYContextUtils.isActivityValid(activity)) {
                val intent = Intent(activity, RegisterAndSetPasswdActivity::class.java)
                // type is passed through unchanged as the register_type_key Int extra.
                intent.putExtra("register_type_key",type)
                activity?.startActivity(intent)
            }
        }
    }
}
