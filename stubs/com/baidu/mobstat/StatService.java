// Stand-in for the outside analytics SDK (Baidu Mobile Statistics); no registry serves it.
// Events, page resumes/pauses and the channel are accepted and not sent anywhere.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, String label, int count) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setAppChannel(String channel) {
    }

    public static void setAppChannel(Context context, String channel, boolean saveChannel) {
    }
}
