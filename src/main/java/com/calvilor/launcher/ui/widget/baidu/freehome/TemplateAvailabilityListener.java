/*
 * Callback run on each registered listener after a template download and unzip succeed.
 */
package com.calvilor.launcher.ui.widget.baidu.freehome;

interface TemplateAvailabilityListener {
    public void onAvailable();
}
