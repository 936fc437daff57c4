package com.calvilor.launcher.ui.common;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calvilor.launcher.R;

/**
 * The contract of a dialog controller that builds an alert into a window, with the parameters a
 * builder collects for it.
 */
public abstract class BaseAlertController {

    DialogInterface dialogInterface;
    Handler handler;
    Button positiveButton;
    Message positiveButtonMessage;
    Button negativeButton;
    Message negativeButtonMessage;
    Button neutralButton;
    Message neutralButtonMessage;
    int multiChoiceItemLayout = R.layout.select_dialog_multichoice_holo;
    boolean forceInverseBackground;

    public BaseAlertController(Context context, DialogInterface di, Window window) {
        dialogInterface = di;
    }

    public abstract Button getButton(int whichButton);

    public abstract ListView getListView();

    public abstract void installContent();

    public abstract void setButton(int whichButton, CharSequence text,
            DialogInterface.OnClickListener listener, Message msg);

    public abstract void setCustomTitle(View customTitleView);

    public abstract void setIcon(int resId);

    public abstract void setIcon(Drawable icon);

    public abstract void setMessage(CharSequence message);

    public abstract void setTitle(CharSequence title);

    public abstract void setView(View view);

    public abstract void setView(View view, int viewSpacingLeft, int viewSpacingTop,
            int viewSpacingRight, int viewSpacingBottom);

    public void setInverseBackgroundForced(boolean forceInverseBackground) {
        this.forceInverseBackground = forceInverseBackground;
    }

    /** What a dialog shows, collected before the controller is set up. */
    public static class AlertParams {
        public final Context mContext;
        public final LayoutInflater mInflater;
        public int mIconId = -1;
        public Drawable mIcon;
        public CharSequence mTitle;
        public View mCustomTitleView;
        public CharSequence mMessage;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        public CharSequence mNeutralButtonText;
        public DialogInterface.OnClickListener mNeutralButtonListener;
        public CharSequence[] mItems;
        public ListAdapter mAdapter;
        public DialogInterface.OnClickListener mOnClickListener;
        public View mView;
        public int mViewSpacingLeft;
        public int mViewSpacingTop;
        public int mViewSpacingRight;
        public int mViewSpacingBottom;
        public boolean mViewSpacingSpecified;
        public boolean[] mCheckedItems;
        public boolean mIsMultiChoice;
        public boolean mIsSingleChoice;
        public int mCheckedItem = -1;
        public DialogInterface.OnMultiChoiceClickListener mOnCheckboxClickListener;
        public Cursor mCursor;
        public String mLabelColumn;
        public String mIsCheckedColumn;
        public boolean mForceInverseBackground;
        public AdapterView.OnItemSelectedListener mOnItemSelectedListener;
        public OnPrepareListViewListener mOnPrepareListViewListener;
        public boolean mRecycleOnMeasure = true;

        public AlertParams(Context context) {
            mContext = context;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /** Lets the caller adjust the list before the dialog shows it. */
        public interface OnPrepareListViewListener {
            void onPrepareListView(ListView listView);
        }
    }

    /** The dialog's list. */
    public static class RecycleListView extends ListView {
        public RecycleListView(Context context) {
            super(context);
        }

        public RecycleListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
