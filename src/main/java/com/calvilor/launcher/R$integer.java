/*
 * Gathers named integer constants that other launcher code refers to instead of literal numbers;
 * the class has no methods or state, so its only job is to supply these compile-time values. Its
 * 24 fields rise by one from 0x7f0a0000 in the order they are declared, so every value is
 * distinct.
 */
package com.calvilor.launcher;

public final class R$integer {
    /**
     * Each field holds an identifier rather than the time, size or count its name describes: this
     * one is 2131361792 in decimal, far from any plausible fade time, so read the configured
     * number through the identifier instead of using the field directly.
     */
    public static final int config_allAppsFadeInTime = 0x7f0a0000;
    public static final int config_allAppsFadeOutTime = 0x7f0a0001;
    public static final int config_allAppsBatchLoadDelay = 0x7f0a0002;
    public static final int config_allAppsBatchSize = 0x7f0a0003;
    public static final int config_shortAnimTime = 0x7f0a0004;
    public static final int config_dragViewExtraPixels = 0x7f0a0005;
    public static final int config_dropAnimMaxDuration = 0x7f0a0006;
    public static final int config_dropAnimMaxDist = 0x7f0a0007;
    public static final int config_appsCustomizeDragSlopeThreshold = 0x7f0a0008;
    public static final int apps_customize_maxCellCountX = 0x7f0a0009;
    public static final int apps_customize_maxCellCountY = 0x7f0a000a;
    public static final int config_workspaceUnshrinkTime = 0x7f0a000b;
    public static final int config_appsCustomizeWorkspaceShrinkTime = 0x7f0a000c;
    public static final int config_workspaceSpringLoadShrinkPercentage = 0x7f0a000d;
    public static final int config_appsCustomizeWorkspaceAnimationStagger = 0x7f0a000e;
    public static final int config_flingToDeleteMinVelocity = 0x7f0a000f;
    public static final int config_dragOutlineFadeTime = 0x7f0a0010;
    public static final int config_dragOutlineMaxAlpha = 0x7f0a0011;
    public static final int config_launcherZoomTime = 0x7f0a0012;
    public static final int config_folderAnimTime = 0x7f0a0013;
    public static final int config_folderDelayAnimTime = 0x7f0a0014;
    public static final int workspace_cellCountX = 0x7f0a0015;
    public static final int workspace_cellCountY = 0x7f0a0016;
    public static final int download_icon_offset = 0x7f0a0017;
}
