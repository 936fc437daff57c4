package com.calvilor.launcher.operation.constants;

public interface Constants$Ability {
    /**
     * Both arrays hold 1 to 4; final fixes the reference only, not the elements.
     */
    public static final int[] SHOW = new int[] { 1, 2, 3, 4 };
    public static final int[] RESOURCE = new int[] { 1, 2, 3, 4 };
}
