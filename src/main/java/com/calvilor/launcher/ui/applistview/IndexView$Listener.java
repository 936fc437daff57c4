package com.calvilor.launcher.ui.applistview;

public interface IndexView$Listener {

    /**
     * Called on each down or move with the key under the finger; onTouchUp follows on up or
     * cancel.
     */
    void onKeyChanged(char key);

    void onTouchUp();
}
