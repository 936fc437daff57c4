package com.calvilor.launcher;

/**
 * Which selector the overview panel shows next to the workspace selector.
 */
public enum OverviewPanel$Type {
    MENU_SELECTOR, MULTI_SELECTOR;
}
