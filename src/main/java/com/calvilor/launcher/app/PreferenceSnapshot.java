/*
 * Holds one saved label and cell position; both cells default to -1.
 */
package com.calvilor.launcher.app;

final class PreferenceSnapshot {
    public String label;
    public int cellX = -1;
    public int cellY = -1;

    private PreferenceSnapshot() {
    }

    PreferenceSnapshot(byte p) {
        this();
    }
}
