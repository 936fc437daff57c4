/*
 * Pairs each group of attribute identifiers with the positions used to read them: every int array
 * lists identifiers, and the int constants named after it are indexes into that array. A reader
 * fetches the array, then uses a constant such as CellLayout_cellHeight, which is 1, to reach the
 * entry in that slot, 0x7f010003. Within each array the identifiers ascend and the index constants
 * count up from zero in the same order, so inserting or removing an array entry means renumbering
 * every later index. The class holds only these constants and no behaviour.
 */
package com.calvilor.launcher;

public final class R$styleable {
    /**
     * ActionButton has three entries, so its valid indexes are 0 to 2; ActionButton_background, 2,
     * selects 0x7f01001c.
     */
    public static final int ActionButton[] = {
        0x7f010000, 0x7f01001b, 0x7f01001c
    };
    /**
     * 0x7f010000 sits at index 0 in three arrays, ActionButton, DeleteZone and HandleView, and
     * each declares a _direction constant equal to 0 for it, so the same attribute is read from
     * slot 0 in all three.
     */
    public static final int ActionButton_direction = 0x00000000;
    public static final int ActionButton_ident = 0x00000001;
    public static final int ActionButton_background = 0x00000002;
    public static final int ActionView[] = {
        0x7f01001d
    };
    public static final int ActionView_action = 0x00000000;
    /**
     * AlertDialog holds seventeen identifiers, 0x7f010054 to 0x7f010064 with no gaps, so each
     * index equals the identifier minus 0x7f010054; AlertDialog_horizontalProgressLayout, 0x10 or
     * 16, is the last valid slot.
     */
    public static final int AlertDialog[] = {
        0x7f010054, 0x7f010055, 0x7f010056, 0x7f010057,
        0x7f010058, 0x7f010059, 0x7f01005a, 0x7f01005b,
        0x7f01005c, 0x7f01005d, 0x7f01005e, 0x7f01005f,
        0x7f010060, 0x7f010061, 0x7f010062, 0x7f010063,
        0x7f010064
    };
    public static final int AlertDialog_fullDark = 0x00000000;
    public static final int AlertDialog_topDark = 0x00000001;
    public static final int AlertDialog_centerDark = 0x00000002;
    public static final int AlertDialog_bottomDark = 0x00000003;
    public static final int AlertDialog_fullBright = 0x00000004;
    public static final int AlertDialog_topBright = 0x00000005;
    public static final int AlertDialog_centerBright = 0x00000006;
    public static final int AlertDialog_bottomBright = 0x00000007;
    public static final int AlertDialog_bottomMedium = 0x00000008;
    public static final int AlertDialog_centerMedium = 0x00000009;
    public static final int AlertDialog_layout = 0x0000000a;
    public static final int AlertDialog_listLayout = 0x0000000b;
    public static final int AlertDialog_multiChoiceItemLayout = 0x0000000c;
    public static final int AlertDialog_singleChoiceItemLayout = 0x0000000d;
    public static final int AlertDialog_listItemLayout = 0x0000000e;
    public static final int AlertDialog_progressLayout = 0x0000000f;
    public static final int AlertDialog_horizontalProgressLayout = 0x00000010;
    /**
     * Eight entries run from 0x7f010027 to 0x7f01002e; the largest index,
     * AppsCustomizePagedView_clingFocusedY at 7, reaches 0x7f01002e, and any index of 8 or more
     * would fall outside the array.
     */
    public static final int AppsCustomizePagedView[] = {
        0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a,
        0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e
    };
    public static final int AppsCustomizePagedView_maxAppCellCountX = 0x00000000;
    public static final int AppsCustomizePagedView_maxAppCellCountY = 0x00000001;
    public static final int AppsCustomizePagedView_widgetCellWidthGap = 0x00000002;
    public static final int AppsCustomizePagedView_widgetCellHeightGap = 0x00000003;
    public static final int AppsCustomizePagedView_widgetCountX = 0x00000004;
    public static final int AppsCustomizePagedView_widgetCountY = 0x00000005;
    public static final int AppsCustomizePagedView_clingFocusedX = 0x00000006;
    public static final int AppsCustomizePagedView_clingFocusedY = 0x00000007;
    /**
     * BaiduWidget spans ten identifiers, 0x7f010034 to 0x7f01003d; BaiduWidget_configuration, 9,
     * selects the last one, and BaiduWidget_dependentOn, 8, the one before it.
     */
    public static final int BaiduWidget[] = {
        0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037,
        0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b,
        0x7f01003c, 0x7f01003d
    };
    public static final int BaiduWidget_baiduWidgetID = 0x00000000;
    public static final int BaiduWidget_baiduWidgetLabel = 0x00000001;
    public static final int BaiduWidget_baiduWidgetIcon = 0x00000002;
    public static final int BaiduWidget_baiduWidgetPreview = 0x00000003;
    public static final int BaiduWidget_baiduWidgetCellX = 0x00000004;
    public static final int BaiduWidget_baiduWidgetCellY = 0x00000005;
    public static final int BaiduWidget_baiduWidgetLayout = 0x00000006;
    public static final int BaiduWidget_baiduWidgetEmptyLayout = 0x00000007;
    public static final int BaiduWidget_dependentOn = 0x00000008;
    public static final int BaiduWidget_configuration = 0x00000009;
    /**
     * CellLayout's eight identifiers, 0x7f010002 to 0x7f010009, sit on one line, but indexing
     * works as elsewhere: CellLayout_longAxisCells, 7, selects 0x7f010009.
     */
    public static final int CellLayout[] = {
        0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009
    };
    public static final int CellLayout_cellWidth = 0x00000000;
    public static final int CellLayout_cellHeight = 0x00000001;
    public static final int CellLayout_longAxisStartPadding = 0x00000002;
    public static final int CellLayout_longAxisEndPadding = 0x00000003;
    public static final int CellLayout_shortAxisStartPadding = 0x00000004;
    public static final int CellLayout_shortAxisEndPadding = 0x00000005;
    public static final int CellLayout_shortAxisCells = 0x00000006;
    public static final int CellLayout_longAxisCells = 0x00000007;
    /**
     * Nine entries; CircleFlowIndicator_radius, 2, selects 0x7f01006e, and
     * CircleFlowIndicator_activeRadius, 8, selects the final 0x7f010074.
     */
    public static final int CircleFlowIndicator[] = {
        0x7f01006c, 0x7f01006d, 0x7f01006e, 0x7f01006f,
        0x7f010070, 0x7f010071, 0x7f010072, 0x7f010073,
        0x7f010074
    };
    public static final int CircleFlowIndicator_activeColor = 0x00000000;
    public static final int CircleFlowIndicator_inactiveColor = 0x00000001;
    public static final int CircleFlowIndicator_radius = 0x00000002;
    public static final int CircleFlowIndicator_centered = 0x00000003;
    public static final int CircleFlowIndicator_fadeOut = 0x00000004;
    public static final int CircleFlowIndicator_inactiveType = 0x00000005;
    public static final int CircleFlowIndicator_activeType = 0x00000006;
    public static final int CircleFlowIndicator_circleSeparation = 0x00000007;
    public static final int CircleFlowIndicator_activeRadius = 0x00000008;
    /**
     * Single-entry arrays such as this one, ActionView, ThumbnailGroup, ViewFlow and Workspace
     * accept only index 0, which is the one constant each declares.
     */
    public static final int ClippedImageView[] = {
        0x7f010017
    };
    public static final int ClippedImageView_ignoreZone = 0x00000000;
    /**
     * The comma after the only element does not add a second one, so DeleteZone still has length 1
     * and DeleteZone_direction, 0, is its only valid index.
     */
    public static final int DeleteZone[] = {
        0x7f010000,
    };
    public static final int DeleteZone_direction = 0x00000000;
    /**
     * Favorite holds thirteen identifiers from 0x7f01000a to 0x7f010016; Favorite_uri, 9, selects
     * 0x7f010013, and Favorite_widgetID, 0x0c or 12, is the last slot.
     */
    public static final int Favorite[] = {
        0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d,
        0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011,
        0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015,
        0x7f010016
    };
    public static final int Favorite_className = 0x00000000;
    public static final int Favorite_packageName = 0x00000001;
    public static final int Favorite_screen = 0x00000002;
    public static final int Favorite_x = 0x00000003;
    public static final int Favorite_y = 0x00000004;
    public static final int Favorite_spanX = 0x00000005;
    public static final int Favorite_spanY = 0x00000006;
    public static final int Favorite_icon = 0x00000007;
    public static final int Favorite_title = 0x00000008;
    public static final int Favorite_uri = 0x00000009;
    public static final int Favorite_folder = 0x0000000a;
    public static final int Favorite_isShortcut = 0x0000000b;
    public static final int Favorite_widgetID = 0x0000000c;
    public static final int HandleView[] = {
        0x7f010000
    };
    public static final int HandleView_direction = 0x00000000;
    /**
     * Indicator's three indexes, 0 to 2, select 0x7f010018 to 0x7f01001a in order.
     */
    public static final int Indicator[] = {
        0x7f010018, 0x7f010019, 0x7f01001a
    };
    public static final int Indicator_indicatorWidth = 0x00000000;
    public static final int Indicator_indicatorHeight = 0x00000001;
    public static final int Indicator_indicatorGap = 0x00000002;
    /**
     * MultiWaveView is the longest array, eighteen entries from 0x7f01003e to 0x7f01004f;
     * MultiWaveView_hintString, 0x11 or 17, reaches 0x7f01004f, and the index constants past 9 are
     * written in hexadecimal, so 0x0a is 10.
     */
    public static final int MultiWaveView[] = {
        0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041,
        0x7f010042, 0x7f010043, 0x7f010044, 0x7f010045,
        0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049,
        0x7f01004a, 0x7f01004b, 0x7f01004c, 0x7f01004d,
        0x7f01004e, 0x7f01004f
    };
    public static final int MultiWaveView_targetDrawables = 0x00000000;
    public static final int MultiWaveView_targetDescriptions = 0x00000001;
    public static final int MultiWaveView_directionDescriptions = 0x00000002;
    public static final int MultiWaveView_handleDrawable = 0x00000003;
    public static final int MultiWaveView_leftChevronDrawable = 0x00000004;
    public static final int MultiWaveView_rightChevronDrawable = 0x00000005;
    public static final int MultiWaveView_topChevronDrawable = 0x00000006;
    public static final int MultiWaveView_bottomChevronDrawable = 0x00000007;
    public static final int MultiWaveView_waveDrawable = 0x00000008;
    public static final int MultiWaveView_outerRadius = 0x00000009;
    public static final int MultiWaveView_hitRadius = 0x0000000a;
    public static final int MultiWaveView_vibrationDuration = 0x0000000b;
    public static final int MultiWaveView_snapMargin = 0x0000000c;
    public static final int MultiWaveView_feedbackCount = 0x0000000d;
    public static final int MultiWaveView_verticalOffset = 0x0000000e;
    public static final int MultiWaveView_horizontalOffset = 0x0000000f;
    public static final int MultiWaveView_focusHandles = 0x00000010;
    public static final int MultiWaveView_hintString = 0x00000011;
    /**
     * PagedView's nine entries run 0x7f01001e to 0x7f010026, directly after ActionView's
     * 0x7f01001d; PagedView_scrollIndicatorPaddingRight, 8, is the last slot.
     */
    public static final int PagedView[] = {
        0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021,
        0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025,
        0x7f010026
    };
    public static final int PagedView_pageLayoutWidthGap = 0x00000000;
    public static final int PagedView_pageLayoutHeightGap = 0x00000001;
    public static final int PagedView_pageLayoutPaddingTop = 0x00000002;
    public static final int PagedView_pageLayoutPaddingBottom = 0x00000003;
    public static final int PagedView_pageLayoutPaddingLeft = 0x00000004;
    public static final int PagedView_pageLayoutPaddingRight = 0x00000005;
    public static final int PagedView_pageSpacing = 0x00000006;
    public static final int PagedView_scrollIndicatorPaddingLeft = 0x00000007;
    public static final int PagedView_scrollIndicatorPaddingRight = 0x00000008;
    /**
     * Five entries, 0x7f01002f to 0x7f010033; PreviewLayout_previewLayoutHeightGap, 4, selects the
     * last.
     */
    public static final int PreviewLayout[] = {
        0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033
    };
    public static final int PreviewLayout_previewLayoutPaddingTop = 0x00000000;
    public static final int PreviewLayout_previewLayoutPaddingBottom = 0x00000001;
    public static final int PreviewLayout_previewLayoutPaddingHorizontal = 0x00000002;
    public static final int PreviewLayout_previewLayoutWidthGap = 0x00000003;
    public static final int PreviewLayout_previewLayoutHeightGap = 0x00000004;
    /**
     * This TextAppearance array is distinct from the single TextAppearance int in R$style; its six
     * slots run 0x7f010065 to 0x7f01006a, and TextAppearance_textAllCaps, 5, is the last.
     */
    public static final int TextAppearance[] = {
        0x7f010065, 0x7f010066, 0x7f010067, 0x7f010068, 0x7f010069, 0x7f01006a
    };
    public static final int TextAppearance_textColor = 0x00000000;
    public static final int TextAppearance_textSize = 0x00000001;
    public static final int TextAppearance_textColorHighlight = 0x00000002;
    public static final int TextAppearance_textColorHint = 0x00000003;
    public static final int TextAppearance_textColorLink = 0x00000004;
    public static final int TextAppearance_textAllCaps = 0x00000005;
    public static final int ThumbnailGroup[] = {
        0x7f010050
    };
    public static final int ThumbnailGroup_thumbnailCount = 0x00000000;
    public static final int ViewFlow[] = {
        0x7f01006b
    };
    public static final int ViewFlow_sidebuffer = 0x00000000;
    /**
     * Workspace_defaultScreen, 0, is the only index into this one-entry array and selects
     * 0x7f010001, the identifier right after the shared 0x7f010000.
     */
    public static final int Workspace[] = {
        0x7f010001
    };
    public static final int Workspace_defaultScreen = 0x00000000;
}
