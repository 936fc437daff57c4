/*
 * Gives names to the launcher's style identifiers so other code can select a style without a
 * literal number; the class carries only constants. The 61 fields rise by one from 0x7f0e0000 to
 * 0x7f0e003c in declaration order, which is not alphabetical, so a field's value reflects where it
 * is listed rather than its name.
 */
package com.calvilor.launcher;

public final class R$style {
    public static final int LauncherDialogAnimation = 0x7f0e0000;
    public static final int Theme = 0x7f0e0001;
    public static final int Launcher_ListView = 0x7f0e0002;
    public static final int AnimationPreview = 0x7f0e0003;
    public static final int WorkspaceIcon = 0x7f0e0004;
    /**
     * The three WorkspaceIcon variants are consecutive, 0x7f0e0005 to 0x7f0e0007, right after
     * WorkspaceIcon itself; each is its own identifier, so choosing between portrait and landscape
     * means choosing a different field.
     */
    public static final int WorkspaceIcon_Portrait = 0x7f0e0005;
    public static final int WorkspaceIcon_Landscape = 0x7f0e0006;
    public static final int WorkspaceIcon_Portrait_AppsCustomize = 0x7f0e0007;
    public static final int SearchButton = 0x7f0e0008;
    public static final int HideAppButtonContainer = 0x7f0e0009;
    public static final int HideAppButton = 0x7f0e000a;
    public static final int ThemeDetailActivityAnimation = 0x7f0e000b;
    public static final int ThemeDetailActivity = 0x7f0e000c;
    public static final int Yi_Widget_Button_List = 0x7f0e000d;
    public static final int Theme_DownloadAlert = 0x7f0e000e;
    public static final int CustomDialog = 0x7f0e000f;
    public static final int my_ProgressBar_Horizontal_light = 0x7f0e0010;
    public static final int my_ProgressBar_Horizontal_dark = 0x7f0e0011;
    public static final int yi_progress_large_baidu_light = 0x7f0e0012;
    public static final int yi_progress_medium_baidu_light = 0x7f0e0013;
    public static final int my_Widget_Holo_Button = 0x7f0e0014;
    public static final int webview_reload_btn_text_style = 0x7f0e0015;
    public static final int webview_errormessage_text_style = 0x7f0e0016;
    public static final int webview_loading_text_style = 0x7f0e0017;
    public static final int MenuAnimation = 0x7f0e0018;
    public static final int AppListMenuAnimation = 0x7f0e0019;
    public static final int AppListMenuAnimation2 = 0x7f0e001a;
    public static final int AppTheme = 0x7f0e001b;
    public static final int Theme_LauncherPreference = 0x7f0e001c;
    public static final int Theme_Dialog_Alert = 0x7f0e001d;
    public static final int Widget_CheckBox = 0x7f0e001e;
    public static final int Widget_RadioButton = 0x7f0e001f;
    public static final int WindowTitleBackground = 0x7f0e0020;
    public static final int WindowTitle = 0x7f0e0021;
    public static final int WindowTitle_Dialog = 0x7f0e0022;
    public static final int Widget_ListView = 0x7f0e0023;
    /**
     * AlertDialog, 0x7f0e0024, is a single int and not the seventeen-entry AlertDialog array in
     * R$styleable; code reading dialog attributes must use that array with its index constants.
     */
    public static final int AlertDialog = 0x7f0e0024;
    public static final int Preference = 0x7f0e0025;
    public static final int Preference_CheckBoxPreference = 0x7f0e0026;
    public static final int Preference_PreferenceScreen = 0x7f0e0027;
    public static final int Preference_PreferenceCategory = 0x7f0e0028;
    public static final int ButtonBar = 0x7f0e0029;
    public static final int Widget_Button_Borderless = 0x7f0e002a;
    /**
     * TextAppearance at 0x7f0e002b is followed by its Large, Medium and Small variants at
     * 0x7f0e002c to 0x7f0e002e; this single int is not the TextAppearance array in R$styleable,
     * whose constants such as TextAppearance_textSize are positions inside that array.
     */
    public static final int TextAppearance = 0x7f0e002b;
    public static final int TextAppearance_Large = 0x7f0e002c;
    public static final int TextAppearance_Medium = 0x7f0e002d;
    public static final int TextAppearance_Small = 0x7f0e002e;
    public static final int Theme_OneKeyDialog = 0x7f0e002f;
    public static final int LockScreen_Themer = 0x7f0e0030;
    public static final int Theme_SetLocationDialog = 0x7f0e0031;
    public static final int NoneAnimation = 0x7f0e0032;
    public static final int SwitchtoolWindowAnimation = 0x7f0e0033;
    public static final int Popup_dialog = 0x7f0e0034;
    public static final int app_init_bg = 0x7f0e0035;
    public static final int Theme_Transparent = 0x7f0e0036;
    public static final int PopupListAnim = 0x7f0e0037;
    public static final int ShareViewAnim = 0x7f0e0038;
    public static final int ApplistFolderIcon = 0x7f0e0039;
    public static final int FreeHome = 0x7f0e003a;
    public static final int DialogTheme = 0x7f0e003b;
    /**
     * CustomCheckboxTheme closes the list at 0x7f0e003c, offset 60, so the class holds 61
     * identifiers.
     */
    public static final int CustomCheckboxTheme = 0x7f0e003c;
}
