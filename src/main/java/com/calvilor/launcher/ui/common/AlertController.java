/*
 * Builds a dialog's content inside a Window from stored settings. AlertParams.apply or the setters
 * fill in the title, message, buttons, custom view and an optional list with its adapter.
 * installContent then reads those fields once: it sets the layout, wires all three buttons to one
 * shared click listener, and hides or removes the panels that have nothing to show.
 * applyBackgrounds then gives the remaining panels their backgrounds and attaches the adapter.
 * Settings must be applied before installContent; afterwards only setTitle and setMessage update
 * views that already exist. A button with a listener but no Message gets a Message from a
 * DialogHandler, keyed by the button id.
 */
package com.calvilor.launcher.ui.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calvilor.launcher.R;
import android.widget.ArrayAdapter;
import android.widget.SimpleCursorAdapter;
import android.util.AttributeSet;

public class AlertController extends BaseAlertController {

    private ImageView iconView;

    private TextView titleView;

    private TextView messageView;

    private View customTitleView;

    private View customView;

    private ScrollView scrollView;

    private CharSequence title;

    private CharSequence message;

    private Window window;
    
    private final Context context;

    final DialogInterface dialogInterface;
    /**
     * Created from the DialogInterface; setButton obtains each button's Message from it.
     */
    Handler handler;

    /**
     * Set by AlertParams.apply. installContent puts it in place of the scroll view only when there
     * is no message.
     */
    ListView listView;

    private CharSequence positiveButtonText;

    Message positiveMessage;

    Button positiveButton;

    private CharSequence negativeButtonText;

    Message negativeMessage;

    Button negativeButton;

    private CharSequence neutralButtonText;

    Message neutralMessage;

    Button neutralButton;

    private int viewPaddingLeft;

    private int viewPaddingTop;

    private int viewPaddingRight;

    private int viewPaddingBottom;

    /**
     * Only the five-argument setView sets this, and installContent then pads the custom frame with
     * the stored values.
     */
    private boolean viewSpacingSpecified = false;

    /**
     * Assigned together with listView by AlertParams.apply, so when it is non-null listView is
     * non-null too; applyBackgrounds hands it to the list.
     */
    ListAdapter adapter;

    /**
     * -1 means no row is pre-checked; any value of 0 or more is checked and scrolled to when
     * content is installed.
     */
    int checkedItem = -1;

    /**
     * One listener serves all three buttons.
     */
    View.OnClickListener buttonHandler = new AlertButtonClickListener(this);

    public AlertController(Context context, DialogInterface di, Window window) {
        super(context, di, window);
        this.context = context;
        dialogInterface = di;
        this.window = window;
        handler = new DialogHandler(di);
    }

    /**
     * The button must sit in a LinearLayout, or the cast fails. Weight 1 with horizontal centering
     * lets a lone button take the whole row.
     */
    private static void centerButton(Button button) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.weight = 1;
        button.setLayoutParams(params);
    }

    @Override
    public Button getButton(int whichButton) {
        // Returns null until installContent has looked the buttons up, and for any id other than
        // the three DialogInterface button constants.
        switch (whichButton) {

            case DialogInterface.BUTTON_POSITIVE:
                return positiveButton;
            case DialogInterface.BUTTON_NEGATIVE:
                return negativeButton;
            case DialogInterface.BUTTON_NEUTRAL:
                return neutralButton;
            default:
                return null;
        }
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    @Override
    public void installContent() {

        // The platform requires window features to be requested before setContentView, so this
        // order cannot change.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // The alternate IME-focus flag is set only when no view in the custom view can take text
        // input; a custom view with an editor leaves the window flags as they are.
        if (customView == null || !hasTextEditor(customView)) {
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        window.setContentView(R.layout.bbk_alert_dialog);
        LinearLayout mAlertTopLayout = (LinearLayout) window
                .findViewById(R.id.topPanel);
        scrollView = (ScrollView) window.findViewById(R.id.scrollView);
        scrollView.setFocusable(false);

        messageView = (TextView) window.findViewById(R.id.message);
        if (messageView != null) {
            // With a message, the scroll view keeps it and a list is never added. Without one, the
            // message view is removed and either the list replaces the scroll view or the whole
            // top panel is hidden.
            if (message != null) {
                messageView.setText(message);
            } else {
                messageView.setVisibility(View.GONE);
                scrollView.removeView(messageView);

                if (listView != null) {
                    mAlertTopLayout.removeView(window.findViewById(R.id.scrollView));
                    // Height 0 with weight 1 makes the top panel, and the list inside it, take the
                    // space left over by the other panels.
                    mAlertTopLayout.addView(listView, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT,
                            LinearLayout.LayoutParams.FILL_PARENT));
                    mAlertTopLayout.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT, 0, 1.0f));
                } else {
                    mAlertTopLayout.setVisibility(View.GONE);
                }
            }
        }

        // Button flags: 1 = positive, 2 = negative, 4 = neutral
        int whichButtons = 0;
        positiveButton = (Button) window.findViewById(R.id.action_positive);

        positiveButton.setOnClickListener(buttonHandler);
        // TextUtils.isEmpty treats null and "" alike, so a button with no text is hidden and adds
        // no flag.
        if (TextUtils.isEmpty(positiveButtonText)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setText(positiveButtonText);
            positiveButton.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | 1;
        }

        negativeButton = (Button) window
                .findViewById(R.id.action_negative);

        negativeButton.setOnClickListener(buttonHandler);
        if (TextUtils.isEmpty(negativeButtonText)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setText(negativeButtonText);
            negativeButton.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | 2;
        }

        neutralButton = (Button) window.findViewById(R.id.action_neutral);

        neutralButton.setOnClickListener(buttonHandler);
        if (TextUtils.isEmpty(neutralButtonText)) {
            neutralButton.setVisibility(View.GONE);
        } else {
            neutralButton.setText(neutralButtonText);
            neutralButton.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | 4;
        }
        // Only a single visible button is centred. For example, positive plus negative gives 3, so
        // both keep their layout and only a spacer changes below.
        if (whichButtons == 1) {
            centerButton(positiveButton);
        } else if (whichButtons == 2) {
            centerButton(negativeButton);
        } else if (whichButtons == 4) {
            centerButton(neutralButton);
        }

        /**
         * Checks if a list should be displayed.
         */
        final boolean hasListAdapter = (listView != null && adapter != null);

        /**
         * Checks if dialog has a button.
         */
        final boolean hasButton = (whichButtons != 0);
        if (hasButton) {
            // Spacers appear only between two visible buttons. Neutral with negative shows the
            // left spacer, neutral with positive shows the right one, and negative with positive
            // and no neutral shows the left one.
            if ((whichButtons & 4) != 0) {
                if ((whichButtons & 2) != 0) {
                    window.findViewById(R.id.leftSpacer).setVisibility(
                            View.VISIBLE);
                }
                if ((whichButtons & 1) != 0) {
                    window.findViewById(R.id.rightSpacer).setVisibility(
                            View.VISIBLE);
                }
            } else if ((whichButtons & 2) != 0) {
                if ((whichButtons & 1) != 0) {
                    window.findViewById(R.id.leftSpacer).setVisibility(
                            View.VISIBLE);
                }
            }
        }
        // A list with no buttons still gets a Cancel button in the negative slot. whichButtons
        // stays 0, so hasButton remains false while showButtons becomes true.
        if (!hasButton && hasListAdapter) {
            negativeButton.setText(android.R.string.cancel);
            negativeButton.setVisibility(View.VISIBLE);
            centerButton(negativeButton);
        }
        final boolean showButtons = hasButton || hasListAdapter;

        LinearLayout contentPanel = (LinearLayout) window
                .findViewById(R.id.contentPanel);
        boolean hasContent = true;
        final TypedArray a = context.obtainStyledAttributes(null,
                R.styleable.AlertDialog, R.attr.alertDialogStyle, 0);

        // A custom title replaces the whole title area; in that case the stored title text is not
        // shown.
        if (customTitleView != null) {
            // Add the custom title view directly to the content panel
            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            contentPanel.addView(customTitleView, lp);

            // Hide the title template
            final View titleTemplate = window.findViewById(R.id.titleDividerTop);
            titleTemplate.setVisibility(View.GONE);
        } else {
            // Add the title
            final boolean hasTextTitle = !TextUtils.isEmpty(title);
            iconView = (ImageView) window.findViewById(R.id.icon);
            if (hasTextTitle) {
                titleView = (TextView) window.findViewById(R.id.dialogTitle);
                titleView.setText(title);
                // The title takes the icon view's padding, so its text lines up where the icon
                // would sit.
                titleView.setPadding(iconView.getPaddingLeft(),
                        iconView.getPaddingTop(), iconView.getPaddingRight(),
                        iconView.getPaddingBottom());

            } else if (listView == null) {
                // Hide the title template
                final View titleTemplate = window.findViewById(R.id.titleDividerTop);
                titleTemplate.setVisibility(View.GONE);
                hasContent = false;
            }
            // The icon is hidden whenever no custom title is set; setIcon stores nothing, so no
            // icon is ever shown.
            iconView.setVisibility(View.GONE);
        }

        View contentButtons = window.findViewById(R.id.contentButtons);
        if (!showButtons) {
            contentButtons.setVisibility(View.GONE);
        }

        FrameLayout customPanel = null;
        View custom = null;

        if (customView != null) {
            custom = customView;
            customPanel = (FrameLayout) window.findViewById(R.id.customPanel);
            // This local FrameLayout shadows the customView field; the user's view is held in
            // custom.
            FrameLayout customView = (FrameLayout) window.findViewById(R.id.custom);
            customView.addView(custom, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (viewSpacingSpecified) {
                customView.setPadding(viewPaddingLeft, viewPaddingTop, viewPaddingRight,
                        viewPaddingBottom);
            }
            // Weight 0 stops the custom panel from competing with the list for the leftover
            // height.
            if (listView != null) {
                ((LinearLayout.LayoutParams) customPanel.getLayoutParams()).weight = 0;
            }
        } else {
            window.findViewById(R.id.customPanel).setVisibility(View.GONE);
        }

        applyBackgrounds(contentPanel, mAlertTopLayout, customPanel, showButtons, hasContent,
                contentButtons);
        a.recycle();
    }

    /**
     * Collects the visible panels in order (content, top, custom, buttons) and gives each one a
     * background according to its position. A top panel that is GONE leaves a null slot, which the
     * loop skips.
     */
    private void applyBackgrounds(LinearLayout contentPanel, LinearLayout topPanel,
            View customPanel, boolean hasButtons, boolean hasTitleOrContent, View buttonPanel) {
        // All the backgrounds of the panels which exist and are not GONE
        final View[] backgroundViews = new View[4];
        int viewCount = 0;

        if (hasTitleOrContent) {
            backgroundViews[viewCount++] = contentPanel;
        }
        backgroundViews[viewCount++] = topPanel.getVisibility() == View.GONE ? null : topPanel;
        if (customPanel != null) {
            backgroundViews[viewCount++] = customPanel;
        }
        if (hasButtons) {
            backgroundViews[viewCount++] = buttonPanel;
        }

        int currentVisible = 0;
        View previousPanel = null;
        // Each panel followed by another visible one gets the title background if it is the first,
        // or the divider background otherwise. For example, content, top and buttons become
        // title_bg, hdivider, then bottom_bg.
        for (int i = 0; i < backgroundViews.length; i++) {
            if (backgroundViews[i] == null) {
                continue;
            }
            if (previousPanel != null) {
                // We've had a panel shown, and is now showing another. The
                // previous panel should not be showing a divider below
                if (currentVisible == 0) {
                    previousPanel //
                            .setBackgroundResource(R.drawable.alert_dialog_title_bg);
                } else {
                    previousPanel //
                            .setBackgroundResource(R.drawable.alert_dialog_title_bg_hdivider);
                }
                currentVisible = 1;
            }
            previousPanel = backgroundViews[i];
        }
        // The last panel gets a bottom background when there were two or more panels; a single
        // panel gets the highlighted bottom background instead.
        if (previousPanel != null) {
            // The last visible panel gets the bottom background
            if (currentVisible != 0) {
                previousPanel //
                        .setBackgroundResource(hasButtons ? R.drawable.alert_dialog_bottom_bg
                                : R.drawable.alert_dialog_bottom_bg_topdivider);
            } else {
                if (adapter != null) {
                    previousPanel //
                            .setBackgroundResource(R.drawable.alert_dialog_hlbottom_bg);
                } else {
                    previousPanel //
                            .setBackgroundResource(R.drawable.alert_dialog_hlbottom_bg);
                }
            }
        }

        // The adapter is set here, after backgrounds are chosen; a checkedItem of 3 checks row 3
        // and scrolls the list to it.
        if (adapter != null) {
            listView.setAdapter(adapter);
            if (checkedItem >= 0) {
                listView.setItemChecked(checkedItem, true);
                listView.setSelection(checkedItem);
            }
            // Removes the top padding and leaves one pixel at the bottom of the panel that holds
            // the list.
            topPanel.setPadding(topPanel.getPaddingLeft(), 0, topPanel.getPaddingRight(), 1);
        }
    }

    /**
     * Searches depth-first, children last to first, and returns true at the first view that
     * reports it can be a text editor.
     */
    private static boolean hasTextEditor(View v) {
        if (v.onCheckIsTextEditor()) {
            return true;
        }
        if (!(v instanceof ViewGroup)) {
            return false;
        }
        ViewGroup vg = (ViewGroup) v;
        int i = vg.getChildCount();
        while (i > 0) {
            i--;
            v = vg.getChildAt(i);
            if (hasTextEditor(v)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setButton(int whichButton, CharSequence text,
            DialogInterface.OnClickListener listener, Message msg) {

        // An explicit Message wins. Otherwise a listener is wrapped with what set to the button id
        // and obj set to the listener; with neither, the Message stays null.
        if (msg == null && listener != null) {
            msg = handler.obtainMessage(whichButton, listener);
        }

        switch (whichButton) {

            case DialogInterface.BUTTON_POSITIVE:
                positiveButtonText = text;
                positiveMessage = msg;
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                negativeButtonText = text;
                negativeMessage = msg;
                break;

            case DialogInterface.BUTTON_NEUTRAL:
                neutralButtonText = text;
                neutralMessage = msg;
                break;

            default:
                // Ids other than positive, negative and neutral are rejected before any field
                // changes.
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    @Override
    public void setCustomTitle(View customTitleView) {
        this.customTitleView = customTitleView;
    }

    @Override
    public void setIcon(int resId) {
    }

    @Override
    public void setIcon(Drawable icon) {
    }

    /**
     * Before installContent, messageView is null and the text is only stored; afterwards the
     * visible view is updated as well.
     */
    @Override
    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * titleView is assigned only when installContent ran with a non-empty title, so a title set
     * later with no earlier title is stored but not shown.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void setView(View view) {
        // Clears the spacing flag, so installContent leaves the custom frame's padding as the
        // layout defines it.
        customView = view;
        viewSpacingSpecified = false;
    }

    @Override
    public void setView(View view, int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight,
            int viewSpacingBottom) {
        customView = view;
        viewSpacingSpecified = true;
        viewPaddingLeft = viewSpacingLeft;
        viewPaddingTop = viewSpacingTop;
        viewPaddingRight = viewSpacingRight;
        viewPaddingBottom = viewSpacingBottom;

    }

    /**
     * Copies a builder's collected settings onto an AlertController, which must happen before
     * installContent reads them.
     */
    public static class AlertParams extends BaseAlertController.AlertParams {

       public AlertParams(Context context) {
            super(context);
        }


       public void apply(AlertController controller) {
            // A custom title takes precedence, and the title and icon settings are then ignored.
            if(this.mCustomTitleView != null) {
                controller.setCustomTitle(this.mCustomTitleView);
            } else {
                if(this.mTitle != null) {
                    controller.setTitle(this.mTitle);
                }

                if(this.mIcon != null) {
                    controller.setIcon(this.mIcon);
                }

                if(this.mIconId >= 0) {
                    controller.setIcon(this.mIconId);
                }
            }

            if(this.mMessage != null) {
                controller.setMessage(this.mMessage);
            }

            if(this.mPositiveButtonText != null) {
                // -1, -2 and -3 are the DialogInterface positive, negative and neutral button ids.
                controller.setButton(-1, this.mPositiveButtonText, this.mPositiveButtonListener, null);
            }

            if(this.mNegativeButtonText != null) {
                controller.setButton(-2, this.mNegativeButtonText, this.mNegativeButtonListener, null);
            }

            if(this.mNeutralButtonText != null) {
                controller.setButton(-3, this.mNeutralButtonText, this.mNeutralButtonListener, null);
            }

            if(this.mForceInverseBackground) {
                controller.setInverseBackgroundForced(true);
            }

            // A list is built only when items, a cursor or an adapter is supplied; otherwise
            // listView and adapter stay unset.
            if(this.mItems == null && (this.mCursor == null) && (this.mAdapter == null)) {
            } else {
                // The root of select_dialog_holo must be a RecycleListView, or this cast throws.
                AlertController.RecycleListView listView = ((AlertController.RecycleListView) this.mInflater.inflate(R.layout.select_dialog_holo, null));
                ListAdapter adapter;
                // Multi-choice ignores mAdapter: items go to AlertChoiceAdapter, and a cursor,
                // when present, goes to AlertCursorAdapter instead.
                if(this.mIsMultiChoice) {
                    if(this.mCursor == null) {
                        adapter = new AlertChoiceAdapter(this, this.mContext, R.layout.select_dialog_multichoice_holo, R.id.text1, this.mItems, listView);
                    } else {
                        adapter = new AlertCursorAdapter(this, this.mContext, this.mCursor, false, listView);
                    }
                } else {
                    int layout;
                    if(this.mIsSingleChoice) {
                        layout = R.layout.select_dialog_singlechoice_holo;
                    } else {
                        layout = R.layout.select_dialog_item_holo;
                    }

                    // For single-choice or plain lists, a cursor takes precedence over mAdapter.
                    // Only when both are absent is an ArrayAdapter built from mItems.
                    if(this.mCursor == null) {
                        if(this.mAdapter != null) {
                            adapter = this.mAdapter;
                        } else {
                            adapter = new ArrayAdapter<>(this.mContext, layout, R.id.text1, this.mItems);
                        }
                    } else {
                        adapter = new SimpleCursorAdapter(this.mContext, layout, this.mCursor, new String[]{this.mLabelColumn}, new int[]{R.id.text1});
                    }
                }

                // Runs before the adapter is attached, because installContent sets the adapter on
                // the list later.
                if(this.mOnPrepareListViewListener != null) {
                    this.mOnPrepareListViewListener.onPrepareListView(listView);
                }

                controller.adapter = adapter;
                controller.checkedItem = this.mCheckedItem;
                // A plain click listener takes precedence, so the checkbox listener is installed
                // only when no click listener is set.
                if(this.mOnClickListener != null) {
                    listView.setOnItemClickListener(new AlertItemClickListener(this, controller));
                } else if(this.mOnCheckboxClickListener != null) {
                    listView.setOnItemClickListener(new AlertCheckboxClickListener(this, listView, controller));
                }

                if(this.mOnItemSelectedListener != null) {
                    listView.setOnItemSelectedListener(this.mOnItemSelectedListener);
                }

                if(this.mIsSingleChoice) {
                    // 1 and 2 are ListView's single and multiple choice modes.
                    listView.setChoiceMode(1);
                } else if(this.mIsMultiChoice) {
                    listView.setChoiceMode(2);
                }

                // Passes the builder's preference on to RecycleListView.recycleOnMeasure.
                listView.recycleOnMeasureEnabled = this.mRecycleOnMeasure;
                controller.listView = listView;
            }

            if(this.mView != null) {
                if(this.mViewSpacingSpecified) {
                    controller.setView(this.mView, this.mViewSpacingLeft, this.mViewSpacingTop, this.mViewSpacingRight, this.mViewSpacingBottom);
                } else {
                    controller.setView(this.mView);
                }
            }
        }
    }

    /**
     * A ListView whose recycleOnMeasure answer comes from a field, which AlertParams.apply sets
     * before the list is shown.
     */
    public static class RecycleListView extends ListView {
        boolean recycleOnMeasureEnabled = true;

        public RecycleListView(Context context) {
            super(context);
        }

        public RecycleListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public RecycleListView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        protected boolean recycleOnMeasure() {
            // Defaults to true until AlertParams.apply overwrites it with mRecycleOnMeasure.
            return this.recycleOnMeasureEnabled;
        }
    }
}
