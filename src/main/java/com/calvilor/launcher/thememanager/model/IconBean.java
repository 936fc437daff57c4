/*
 * Plain holder pairing an app package name with its icon pointer.
 */
package com.calvilor.launcher.thememanager.model;

public class IconBean {

    /**
     * The app package name.
     */
    private String packageName;
    /**
     * The iconPointer corresponds to the current app package name.
     */
    private String iconPointer;

    public String getIconPointer() {
        return this.iconPointer;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setIconPointer(String iconPointer) {
        this.iconPointer = iconPointer;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Gives e.g. "[ packageName: a.b | iconPointer :x]"; a null field prints as "null".
     */
    public String toString() {
        return "[ packageName: " + this.packageName + " | iconPointer :" + this.iconPointer + "]";
    }
}
