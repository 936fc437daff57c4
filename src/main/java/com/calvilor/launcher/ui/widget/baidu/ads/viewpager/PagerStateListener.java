/*
 * Package-private interface that declares no methods.
 */
package com.calvilor.launcher.ui.widget.baidu.ads.viewpager;

interface PagerStateListener {
}
