package com.calvilor.launcher.ui.common;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.SimpleCursorAdapter;

/**
 * Copies the collected builder values onto the controller. This must run before installContent
 * reads them.
 */
public class AlertController$AlertParams extends BaseAlertController$AlertParams {

   public AlertController$AlertParams(Context context) {
        super(context);
    }


   public void apply(AlertController controller) {
        // A custom title takes priority over title and icon. Both icon setters do nothing in
        // AlertController.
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
            // -1, -2 and -3 are DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and
            // BUTTON_NEUTRAL. A null message makes setButton build one from the listener.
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

        // A list is built only when items, a cursor or an adapter is given.
        if(this.mItems == null && (this.mCursor == null) && (this.mAdapter == null)) {
        } else {
            AlertController$RecycleListView listView = ((AlertController$RecycleListView) this.mInflater.inflate(2130903111, null));
            ListAdapter adapter;
            // Multi-choice uses items or the cursor, and a supplied adapter is then ignored.
            // Otherwise a cursor takes priority over the adapter, then the items.
            if(this.mIsMultiChoice) {
                if(this.mCursor == null) {
                    adapter = new AlertChoiceAdapter(this, this.mContext, 2130903113, 2131230943, this.mItems, listView);
                } else {
                    adapter = new AlertCursorAdapter(this, this.mContext, this.mCursor, false, listView);
                }
            } else {
                int layout;
                if(this.mIsSingleChoice) {
                    layout = 2130903114;
                } else {
                    layout = 2130903112;
                }

                if(this.mCursor == null) {
                    if(this.mAdapter != null) {
                        adapter = this.mAdapter;
                    } else {
                        adapter = new ArrayAdapter<>(this.mContext, layout, 2131230943, this.mItems);
                    }
                } else {
                    adapter = new SimpleCursorAdapter(this.mContext, layout, this.mCursor, new String[]{this.mLabelColumn}, new int[]{2131230943});
                }
            }

            // Runs before the adapter is attached during installContent.
            if(this.mOnPrepareListViewListener != null) {
                this.mOnPrepareListViewListener.onPrepareListView(listView);
            }

            controller.adapter = adapter;
            controller.checkedItem = this.mCheckedItem;
            // An item click listener takes priority over a checkbox listener; only one is
            // installed.
            if(this.mOnClickListener != null) {
                listView.setOnItemClickListener(new AlertItemClickListener(this, controller));
            } else if(this.mOnCheckboxClickListener != null) {
                listView.setOnItemClickListener(new AlertCheckboxClickListener(this, listView, controller));
            }

            if(this.mOnItemSelectedListener != null) {
                listView.setOnItemSelectedListener(this.mOnItemSelectedListener);
            }

            if(this.mIsSingleChoice) {
                // 1 and 2 are ListView.CHOICE_MODE_SINGLE and CHOICE_MODE_MULTIPLE.
                listView.setChoiceMode(1);
            } else if(this.mIsMultiChoice) {
                listView.setChoiceMode(2);
            }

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
