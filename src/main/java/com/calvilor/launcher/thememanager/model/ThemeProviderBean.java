/*
 * Mutable holder for one theme's id, title, path, size and modification time, read and written
 * only through its getters and setters, with no checks or derived values. The id and title
 * accessors use the exact names get_ID, set_ID, getTITLE and setTITLE.
 */
package com.calvilor.launcher.thememanager.model;

public class ThemeProviderBean {

    private long dateModified;
    private int    id;
    private String title;
    private int    size;
    private String path;

    public long getDateModified() {
        return dateModified;
    }

    public String getPath() {
        return path;
    }

    public int getSize() {
        return size;
    }

    public String getTITLE() {
        return title;
    }

    public int get_ID() {
        return id;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTITLE(String title) {
        this.title = title;
    }

    public void set_ID(int id) {
        this.id = id;
    }
}
