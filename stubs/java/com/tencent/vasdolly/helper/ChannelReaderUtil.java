// Stand-in for VasDolly's channel reader (com.tencent.vasdolly:helper, not served). The channel is
// written into a signed release package by the packaging tool; no package here carries one, so
// there is no channel.
package com.tencent.vasdolly.helper;

import android.content.Context;

public class ChannelReaderUtil {

    public static String getChannel(Context context) {
        return null;
    }
}
