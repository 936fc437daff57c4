package com.calvilor.launcher.operation.store.ui.widget;

/**
 * An indicator that follows a ViewFlow and its scroll position; setViewFlow binds it and
 * onScrolled reports scroll changes.
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

    /**
     * Set {@link ViewFlow} for this indicator.
     * 
     * @param view
     */
    void setViewFlow(ViewFlow view);

    /**
     * Invoked when the {@link ViewFlow} scrolls.
     * 
     * @param h
     * @param v
     * @param oldh
     * @param oldv
     */
    void onScrolled(int h, int v, int oldh, int oldv);
}
