/*
 * Current user profile with public fields, persisted as one JSON string under a single key in
 * Pref's app store. get rebuilds the bean from that string and toLocal writes the whole bean back,
 * so field changes persist only after toLocal.
 */
package com.pro.common.user;

import com.pro.common.base.bean.BaseBean;
import com.pro.common.utils.XYGsonUtil;
import com.pro.common.utils.mmkv.Pref;

/** The current user, saved as JSON in the app store; an empty bean when nobody is signed in. */
public class UserBean extends BaseBean {
    private static final String KEY = "common_user";

    public String uid;
    public String uuid;
    public String token;
    public String id;
    public String phone;
    public String pwd;
    public String nickname;
    public String sexDesc;
    public String birthday;
    public String height;
    public String education;
    public String slogan;
    public String wxopenid;
    public String has_destroy;
    /** 0 = phone, 1 = WeChat. */
    public int loginType;

    public String getUid() {
        return uid;
    }

    public static UserBean get() {
        UserBean user = XYGsonUtil.getGson().fromJson(Pref.getApp().getString(KEY), UserBean.class);
        // When nothing parses, callers still get a non-null bean whose fields are null and whose
        // loginType is 0.
        return user == null ? new UserBean() : user;
    }

    public static void clear() {
        Pref.getApp().putString(KEY, "");
    }

    public void toLocal() {
        Pref.getApp().putString(KEY, toJson());
    }
}
