// Stand-in for the outside push service SDK (Baidu Frontia); no registry serves it. The launcher
// only asks it to initialise, and this stand-in has no push server to connect to.
package com.baidu.frontia;

import android.content.Context;

public class FrontiaApplication {

    public static void initFrontiaApplication(Context context) {
    }
}
