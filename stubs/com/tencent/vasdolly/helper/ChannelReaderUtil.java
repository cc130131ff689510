// Stand-in for VasDolly's ChannelReaderUtil: this build carries no channel, so there is none.
package com.tencent.vasdolly.helper;

import android.content.Context;

public class ChannelReaderUtil {
    public static String getChannel(Context ctx) {
        return null;
    }
}
