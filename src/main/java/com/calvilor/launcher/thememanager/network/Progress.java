/*
 * Mutable progress report with a current value, a maximum and a message, which HttpTask forwards
 * to its listener.
 */
package com.calvilor.launcher.thememanager.network;

public class Progress {
    public long max;
    public String msg;
    public long value;

    public Progress() {
    }
}
