// Stand-in for RongCloud RTCLib 5.x (cn.rongcloud.rtc, not served): the view a video stream renders
// into. Nothing renders here: a plain black view.
package cn.rongcloud.rtc.api.stream;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class RCRTCVideoView extends View {

    public RCRTCVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }
}
