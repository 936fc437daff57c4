package com.calvilor.launcher.ui.folder;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.data.AppsDataManager;
import com.calvilor.launcher.data.HomeDataManager;
import com.calvilor.launcher.data.item.BaseItemInfo;
import com.calvilor.launcher.data.item.HomeItemInfo;
import com.calvilor.launcher.data.item.HomeShortcutInfo;
import com.calvilor.launcher.data.item.IFolderInfo;
import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.data.item.ListItemInfo;
import com.calvilor.launcher.ui.dragdrop.DragController;
import com.calvilor.launcher.ui.dragdrop.DragSource;

/**
 * An open folder: an editable title above a grid of the folder's items. A tap starts the item, a
 * long press drags it; the title is renamed in place and saved when editing ends.
 */
public abstract class Folder extends LinearLayout implements DragSource,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {

    protected Context mContext;
    protected AbsListView mContent;
    protected IFolderInfo mInfo;
    protected FolderHolder mFolderIcon;
    protected BaseItemInfo mDragItem;
    protected boolean mIsDragging;
    protected FolderEditText mFolderTitle;
    protected View mFolderEditBtn;
    protected DragController mDragController;
    boolean editingName;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = (AbsListView) findViewById(R.id.folder_content);
        mContent.setOnItemClickListener(this);
        mContent.setOnItemLongClickListener(this);
        mFolderTitle = (FolderEditText) findViewById(R.id.folder_title);
        mFolderTitle.setFolder(this);
        mFolderTitle.setOnFocusChangeListener(new FolderTitleFocusListener(this));
        mFolderTitle.setOnKeyListener(new FolderTitleKeyListener(this));
        mFolderTitle.addTextChangedListener(new FolderTitleLengthWatcher(this));
        mFolderEditBtn = findViewById(R.id.folder_edit);
        mFolderEditBtn.setOnClickListener(this);
        setFocusableInTouchMode(true);
    }

    public void setDragController(DragController dragController) {
        mDragController = dragController;
    }

    public void bind(FolderHolder folderIcon, IFolderInfo info) {
        mFolderIcon = folderIcon;
        mInfo = info;
        mFolderTitle.setText(info.getTitle());
    }

    public void setContentAdapter(BaseAdapter adapter) {
        mContent.setAdapter(adapter);
    }

    public void notifyDataSetChanged() {
        ((BaseAdapter) mContent.getAdapter()).notifyDataSetChanged();
    }

    /** Lets the grid go; while an item is dragged out, the drop completion does it later. */
    public void unbind() {
        if (mIsDragging) {
            return;
        }
        mContent.setAdapter(null);
    }

    public IFolderInfo getInfo() {
        return mInfo;
    }

    public void onOpen(boolean animate) {
        requestFocus();
    }

    public boolean isEditingName() {
        return editingName;
    }

    final void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mFolderTitle, 0);
    }

    /**
     * Ends renaming. A blank title is refused and the old one shown again; a new title is saved and
     * shown on the folder icon.
     */
    public void doneEditTitle(boolean hideKeyboard) {
        editingName = false;
        if (hideKeyboard) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mFolderTitle.getWindowToken(), 0);
        }
        if (mInfo != null) {
            String title = mFolderTitle.getText().toString().trim();
            if (!TextUtils.isEmpty(title) && !title.equals(mInfo.getTitle())) {
                mInfo.setTitle(title);
                if (mInfo instanceof HomeItemInfo) {
                    HomeDataManager.getInstance(mContext).updateItemInDatabase((HomeItemInfo) mInfo);
                } else if (mInfo instanceof ListItemInfo) {
                    AppsDataManager.getInstance(mContext).updateItemInDatabase((ListItemInfo) mInfo);
                }
                if (mFolderIcon != null) {
                    mFolderIcon.setText(mInfo.getDisplayTitle(mContext));
                }
            }
            mFolderTitle.setText(mInfo.getTitle());
        }
        mFolderTitle.clearFocus();
        requestFocus();
    }

    @Override
    public void onClick(View v) {
        // The edit button opens the fill-folder screen for this folder, where its apps are chosen.
        if (v == mFolderEditBtn && mInfo != null) {
            ((Launcher) mContext).getViewManager().requestFillFolder(mInfo);
        }
    }

    /** Starts the tapped app; a home shortcut also counts the start on its app list entry. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (editingName) {
            doneEditTitle(true);
            return;
        }
        Object tag = view.getTag();
        Launcher launcher = (Launcher) mContext;
        if (tag instanceof HomeShortcutInfo) {
            HomeShortcutInfo info = (HomeShortcutInfo) tag;
            if (launcher.startActivitySafely(info.intent, info) && info.intent != null
                    && info.intent.getComponent() != null) {
                post(new ClickCountUpdater(this, info));
            }
        } else if (tag instanceof ListAppInfo) {
            ListAppInfo info = (ListAppInfo) tag;
            if (launcher.startActivitySafely(info.intent, info)) {
                info.clickCount++;
                AppsDataManager.getInstance(mContext).updateItemInDatabase(info);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object tag = view.getTag();
        if (!(tag instanceof BaseItemInfo) || mDragController == null) {
            return false;
        }
        if (editingName) {
            doneEditTitle(true);
        }
        mDragItem = (BaseItemInfo) tag;
        mIsDragging = true;
        mDragController.startDrag(view, this, mDragItem, 0,
                ((Launcher) mContext).getViewManager().getStatusBarHeight(), true, true);
        startDrag();
        return true;
    }

    /** Called once the dragged item is picked up; mDragItem is set. */
    protected abstract void startDrag();

    @Override
    public boolean supportsFlingToDelete() {
        return false;
    }

    @Override
    public void onFlingToDeleteCompleted() {
    }

    @Override
    public boolean showOnDropFailureAnimation(Object dragInfo, int[] result) {
        return false;
    }
}
