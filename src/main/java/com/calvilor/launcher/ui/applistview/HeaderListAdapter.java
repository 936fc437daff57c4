/*
 * Feeds a HeaderListView with rows of up to four app or folder icons grouped under section keys,
 * and supplies the pinned section header that is drawn over the list. Items enter through addData,
 * which first builds a lowercase pinyin sort key from the title, and are stored in an
 * AppListSectionModel. getCount, getItemViewType and getView all read back from that model by
 * position. While the list scrolls, HeaderListView calls configureHeaders, which sets the pinned
 * header's text and the headerY offset that dispatchDraw later reads. Hide edits keep each item's
 * first visibility in savedVisibility until save persists them or resetHide restores them.
 */
package com.calvilor.launcher.ui.applistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.data.item.IFolderInfo;
import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.data.item.ListFolderInfo;
import com.calvilor.launcher.data.item.ListItemInfo;
import com.calvilor.launcher.ui.common.BubbleTextView;
import com.calvilor.launcher.ui.common.FastBitmapDrawable;
import com.calvilor.launcher.ui.folder.FolderIcon;
import com.calvilor.launcher.utils.EventNumberUtil;
import com.calvilor.launcher.utils.HanziToPinyin23;
import com.calvilor.launcher.utils.HanziToPinyin40;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * An adapter implementation that manages Header and Item views
 * this class has logic to create/manage the "headers" in the view
 * and notifies the HeaderListView with the current header View object.
 */
public class HeaderListAdapter extends BaseAdapter implements HeaderListView.PinnedHeaderAdapter {
    private AppListSectionModel dataManager;
    private LayoutInflater inflater;
    /**
     * Vertical offset of the pinned header, 0 or negative while the next section's header pushes
     * it up; written by configureHeaders and read through getHeaderY.
     */
    private int headerY = 0;
    /**
     * Measured height of the pinned header, set in getHeaderView; while it is 0, the hide check
     * for child 0 in configureHeaders can never match.
     */
    private int headerHeight = 0;
    private ItemClickHandler clickListener = new ItemClickHandler(this);
    private ItemLongClickHandler longClickListener = new ItemLongClickHandler(this);
    Context context;
    /**
     * Reference date for checkForDataChange; only its year and yearDay are compared.
     */
    Time time;
    /**
     * Scratch array that each getView call refills with the four icon slots of the row being
     * bound; nothing in it is relied on between calls.
     */
    private BubbleTextView[] iconViews = new BubbleTextView[4];
    IPagedViewContainer container;
    /**
     * Maps each ListItemInfo whose visibility was edited to the isVisible value it had before its
     * first edit.
     */
    private Map savedVisibility = new HashMap();

    public HeaderListAdapter(Context context) {

        dataManager = new AppListSectionModel(this, context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        time = new Time();
    }

    /**
     * A folder with a null or empty title is keyed by the localized default folder name, so it
     * sorts as a folder with that name would; other items pass their title unchanged.
     */
    public void addData(ListItemInfo itemInfo) {
        String title = itemInfo.title == null ? null : itemInfo.title.toString();
        if (itemInfo instanceof ListFolderInfo) {
        	if (title == null || title.equalsIgnoreCase("")) {
                title = context.getResources().getString(R.string.folder_name);
            }
        }
        // The converter is chosen by platform level; both branches build the key in the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ArrayList<HanziToPinyin40.Token> tokens = HanziToPinyin40.getInstance().get(title);
            StringBuilder sb = new StringBuilder();
            if (tokens != null && tokens.size() > 0) {
                // Chinese characters contribute their pinyin (target), and any other token
                // contributes its original text (source), concatenated in order.
                for (HanziToPinyin40.Token token : tokens) {
                    if (HanziToPinyin40.Token.PINYIN == token.type) {
                        sb.append(token.target);
                    } else {
                        sb.append(token.source);
                    }
                }
            }
            // Lowercasing makes the key case-insensitive; when there are no tokens the key is the
            // empty string.
            itemInfo.titlePinyin = sb.toString().toLowerCase();
        } else {
            ArrayList<HanziToPinyin23.Token> tokens = HanziToPinyin23.getInstance().get(title);
            StringBuilder sb = new StringBuilder();
            if (tokens != null && tokens.size() > 0) {
                for (HanziToPinyin23.Token token : tokens) {
                    if (HanziToPinyin23.Token.PINYIN == token.type) {
                        sb.append(token.target);
                    } else {
                        sb.append(token.source);
                    }
                }
            }
            itemInfo.titlePinyin = sb.toString().toLowerCase();
        }
        // The key is set before addItem, so it is already present when the model receives the
        // item.
        dataManager.addItem(itemInfo);
    }

    /**
     * Adds the items without notifying the list; addDataToView is the variant that also redraws.
     */
    public void addData(ArrayList<ListItemInfo> infos) {
        for (ListItemInfo info : infos) {
            addData(info);
        }
    }

    /**
     * Adds items that arrive while the list is shown and redraws it.
     */
    public void addDataToView(ArrayList<? extends ListItemInfo> infos) {
        for (ListItemInfo info : infos) {
            addData(info);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds the folder as a row item, then hands its contained apps to the model.
     */
    public void addPresetFolder(ListFolderInfo folderInfo) {
        addData(folderInfo);
        dataManager.addFolderApps(folderInfo);
    }

    /**
     * When userMode is true the model is always invalidated; otherwise only when sortTypeList is 0
     * and today differs from time in year or day of year. In every case the list is told to
     * redraw.
     */
    public void checkForDataChange(boolean userMode) {
        if (userMode == false) {
            if (LauncherPreferenceHelper.sortTypeList == 0) {
                Time now = new Time();
                now.setToNow();
                if (time.year != now.year || time.yearDay != now.yearDay) {
                    // Date has changed, invalidate data.
                    dataManager.invalidate();
                }
            }
        } else {
            dataManager.invalidate();
        }
        notifyDataSetChanged();
    }

    /**
     * Only empties the model; the list is not notified here.
     */
    public void clear() {
        dataManager.clear();
    }

    @Override
    public void configureHeaders(int position, HeaderListView view, View headerView) {
        // Uses the section key of the first visible row: '$' shows the localized app-name label as
        // text, '@' paints the header bitmap instead of text, and any other key shows as itself.
        String key = dataManager.getSectionForPosition(position);
        ImageTextView textView = (ImageTextView) headerView.findViewById(R.id.tab_text);
        if ("$".equals(key)) {
        	key = context.getResources().getString(R.string.app_name_lable);
        	textView.setBitmapId(0);
        } else if ("@".equals(key)) {
        	textView.setBitmapId(R.drawable.bg_headerlist);
        } else {
        	textView.setBitmapId(0);
        }
        textView.setText(key);
		
        // Child 0 may lie under the pinned header and child 1 may push it; later children only get
        // their hidden headers restored.
        for (int i=0; i < view.getLastVisiblePosition() - view.getFirstVisiblePosition(); i++) {
        	View child = view.getChildAt(i);
        	if (child != null) {
        		View header = child.findViewById(R.id.tab_text);
            	if (header != null) {
            		if (i == 0 && header.getVisibility() != View.GONE) {
            			int top = child.getTop();
            			// For example, with headerHeight 40, a child top of -10 lies under the
            			// pinned header, so the row's own header is hidden to avoid drawing it
            			// twice; a top of -45 shows it again.
            			if (top <= 0 && top > -headerHeight) { //in head area
            				header.setVisibility(View.INVISIBLE);
            			} else {
            				header.setVisibility(View.VISIBLE);
            			}
            			
            		} else if (i == 1 && header.getVisibility() != View.GONE) { //push it up and down
            			header.setVisibility(View.VISIBLE);
            			int top = child.getTop();
            			// Once the next section's header reaches the pinned one, the pinned header
            			// slides up with it: headerHeight 40 and top 25 give headerY -15, and a
            			// top of 40 or more gives 0.
            			if (top < headerHeight) {
            				headerY = top - headerHeight;
            			} else {
            				headerY = 0;
            			}
            		} else if (i == 1) {
                        headerY = 0;
                    } else {
            			// Restores a header that was hidden while this row was child 0.
            			if (header.getVisibility() == View.INVISIBLE) {
            				header.setVisibility(View.VISIBLE);
            			}
            		}
            	}
        	}
        }
    }

    @Override
    public int getCount() {
        // The row count is whatever rebuild returns, so every count query passes through the
        // model's rebuild.
        return dataManager.rebuild();
    }

    @Override
    public View getHeaderView() {
        // Inflated without a parent and measured and laid out by hand at its natural size, because
        // HeaderListView.dispatchDraw paints it directly instead of adding it as a child.
        View view = inflater.inflate(R.layout.tab_bar, null, false);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        
        // The field keeps the measured height; the local headerHeight below is the dimension
        // resource and is used only to center the icon.
        headerHeight = view.getMeasuredHeight();
        ImageTextView textView = (ImageTextView) view.findViewById(R.id.tab_text);
        textView.setBitmapId(R.drawable.bg_headerlist);
        int margin = context.getResources().getDimensionPixelSize(R.dimen.app_list_tab_margin_left);
        int starSize = context.getResources().getDimensionPixelSize(R.dimen.app_list_title_icon_size);
        int headerHeight = context.getResources().getDimensionPixelSize(R.dimen.app_list_title_height);
        // Square icon box of side starSize at the left margin, centered vertically: a title height
        // of 48 and a starSize of 24 give top 12 and bottom 36.
        textView.setDstRect(new Rect(margin, (headerHeight - starSize)/2, margin + starSize, (headerHeight + starSize)/2));
        
        return view;
    }

    @Override
    public int getHeaderY() {
        return headerY;
    }

    /**
     * Rows are bound by position through the model's pages, not through getItem or getItemId.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return dataManager.getItemViewType(position);
    }

    public String getKeyFromPos(int pos) {
        return dataManager.getSectionForPosition(pos);
    }

    public int getPosFromKey(String key) {
        return dataManager.getPositionForSection(key);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A view is inflated only when none is recycled: type 0 gives the section header row and
        // any other type a plain row, matching the 2 types from getViewTypeCount.
        if (convertView == null) {
            int itemViewType = getItemViewType(position);
            if (itemViewType == 0) {
                view = inflater.inflate(R.layout.list_item_header_layout, parent, false);
                // The row itself is neither focusable nor enabled, so touches go to the icon
                // slots, which carry the click handlers.
                view.setFocusable(false);
                view.setEnabled(false);
            } else {
                view = inflater.inflate(R.layout.list_item_default, parent, false);
                view.setFocusable(false);
                view.setEnabled(false);
            }
        }
        view.setVisibility(View.VISIBLE);

        HeaderListPage page = dataManager.getPage(position);
        // A page with no title sets its inline header to GONE, which configureHeaders reads as no
        // section starting here.
        if (page.title == null) {
            View title = view.findViewById(R.id.tab_text);
            title.setVisibility(View.GONE);
        } else {
            View pageItem = view.findViewById(R.id.tab_text);
            pageItem.setVisibility(View.VISIBLE);
            if (pageItem instanceof TextView) {
                // '$' maps to the localized app-name label, the same as in configureHeaders.
                if (page.title.equals("$")) {
                    TextView title = (TextView) view.findViewById(R.id.tab_text);
                    title.setText(R.string.app_name_lable);
                } else {
                    TextView title = (TextView) view.findViewById(R.id.tab_text);
                    title.setText(page.title);
                }
            }
        }
        iconViews[0] = (BubbleTextView) view.findViewById(R.id.SlotIcon1);
        iconViews[1] = (BubbleTextView) view.findViewById(R.id.SlotIcon2);
        iconViews[2] = (BubbleTextView) view.findViewById(R.id.SlotIcon3);
        iconViews[3] = (BubbleTextView) view.findViewById(R.id.SlotIcon4);
        view.setTag(String.valueOf(position));

        EventNumberUtil eventUtil = EventNumberUtil.getInstance();
        int size = 4;
        // Every slot is reset first, so a recycled row never keeps a previous item's visibility,
        // tag, folder binding or event registration.
        for (int i = 0; i < size; i++) {
            iconViews[i].setVisibility(View.INVISIBLE);
            iconViews[i].setTag(null);
            if(iconViews[i] instanceof FolderIcon) {
                ((FolderIcon)iconViews[i]).setup(null);
            } else {
            	eventUtil.unregisterView(iconViews[i]);
            }

            // Slots past the page's item count stay invisible; for example, a page of 2 items
            // leaves the third and fourth slots empty.
            if (i < page.items.size()) {
                ListItemInfo appInfo = (ListItemInfo) page.items.get(i);

                if (appInfo instanceof ListAppInfo ) {
					// An app with no icon bitmap leaves its slot invisible and untagged.
					if (((ListAppInfo) appInfo).iconBitmap != null) {
	                    iconViews[i].setVisibility(View.VISIBLE);
	                    FastBitmapDrawable fbd = new FastBitmapDrawable(((ListAppInfo) appInfo).iconBitmap, LauncherPreferenceHelper.iconScale);
	                    iconViews[i].setCompoundDrawablesWithIntrinsicBounds(null, fbd, null, null);
	                    iconViews[i].setText(((ListItemInfo) page.items.get(i)).title);
	                    iconViews[i].setOnClickListener(clickListener);
	                    iconViews[i].setOnLongClickListener(longClickListener);
	                    iconViews[i].setTag(appInfo);
	                    // Registered with EventNumberUtil only when checkEventInfo accepts the
	                    // item; the reset above has already unregistered the slot.
	                    if (eventUtil.checkEventInfo(appInfo)) {
		    				eventUtil.registerView(iconViews[i]);
		    			}
	                        // Hidden items are drawn at alpha 0x4c (76 of 255, about 30%) and
	                        // marked with setHide(true); visible items are drawn at full alpha.
	                        if (!((ListAppInfo)appInfo).isVisible) {
		                    fbd.setDrawbleAlpha(0x4c);
		        			iconViews[i].setTextColor(Color.argb(0x4c, 255, 255, 255));
		        			iconViews[i].setHide(true);
		        		} else {
		        			fbd.setDrawbleAlpha(0xff);
		        			iconViews[i].setTextColor(Color.argb(0xff, 255, 255, 255));
		        			iconViews[i].setHide(false);
		        		}
    				}
                } else if (appInfo instanceof ListFolderInfo) {
                    // A folder item binds only to a FolderIcon slot; any other slot stays reset
                    // and invisible.
                    if (!(iconViews[i] instanceof FolderIcon)) {
                        continue;
                    }
                    String title = ((ListFolderInfo)appInfo).getDisplayTitle(context);
                    // A null or empty display title falls back to the localized default folder
                    // name, as in addData.
                    if (appInfo instanceof ListFolderInfo && (title == null || title.equalsIgnoreCase(""))) {
                        title = context.getResources().getString(R.string.folder_name);
                    }
                    ((FolderIcon)iconViews[i]).setup((IFolderInfo)appInfo) ;
                    iconViews[i].setVisibility(View.VISIBLE);
                    iconViews[i].setText(title);
                    iconViews[i].setOnClickListener(clickListener);
                    iconViews[i].setOnLongClickListener(longClickListener);
                    iconViews[i].setTag(appInfo);
                    if (!((ListFolderInfo)appInfo).isVisible) {
                    	((FastBitmapDrawable) iconViews[i].getCompoundDrawables()[1]).setDrawbleAlpha(0x4c);
	        			iconViews[i].setTextColor(Color.argb(0x4c, 255, 255, 255));
	                    iconViews[i].setHide(true);
	        		} else {
	        			((FastBitmapDrawable) iconViews[i].getCompoundDrawables()[1]).setDrawbleAlpha(0xff);
	        			iconViews[i].setTextColor(Color.argb(0xff, 255, 255, 255));
	                    iconViews[i].setHide(false);
	        		}
                }
            }
        }

        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Rebuilds the model for the new sort order before the list redraws.
     */
    public void notifySortChange(Context context) {
        dataManager.refresh(context);
        notifyDataSetChanged();
    }

    /**
     * Removes the item without notifying the list.
     */
    public void removeData(ListItemInfo itemInfo) {
        dataManager.removeItem(itemInfo);
    }

    public void removeData(ArrayList<? extends ListItemInfo> itemInfos) {
        if (itemInfos != null) {
            for (ListItemInfo info : itemInfos) {
                dataManager.removeItem(info);
            }
        }
    }

    public void removePresetData() {
        dataManager.removePresetItems();
    }

    /**
     * Puts each recorded item back to its pre-edit visibility and then forgets the records,
     * undoing every hide edit made since the last save.
     */
    public void resetHide() {
    	for (Object obj : savedVisibility.keySet()) {
    		((ListItemInfo)obj).isVisible = (Boolean) savedVisibility.get(obj);
    	}
    	savedVisibility.clear();
    }
    
    /**
     * Persists all items, then drops the records so the saved state becomes the new baseline for
     * resetHide.
     */
    public void save() {
    	dataManager.saveAllItems();
    	savedVisibility.clear();
    }

    public void setShowAll(boolean showAll) {
        dataManager.setShowHidden(showAll);
    }

    public void setup(IPagedViewContainer container) {
        this.container = container;
    }

    /**
     * Call before changing info.isVisible; only the first call for each item records a value, so
     * repeated toggles keep the original one.
     */
    public void updateHideMap(ListItemInfo info) {
    	if (!savedVisibility.containsKey(info)) {
    		savedVisibility.put(info, info.isVisible);
    	}
    	return;
    }
    
    /**
     * Reports hidden counts only in AppListMode 1 or 4: a hidden folder adds its size and a hidden
     * app adds 1, so a hidden folder of 3 plus 2 hidden apps reports 5. setup must already have
     * supplied the container.
     */
    public void updateHideStatus() {
    	if (LauncherPreferenceHelper.AppListMode == 1 
    			|| LauncherPreferenceHelper.AppListMode == 4) {
	        int count = 0;
	        for (ListItemInfo info : (ArrayList<ListItemInfo>) dataManager.getItems()) {
	        	if (!info.isVisible) {
	        		if (info instanceof ListFolderInfo) {
	        			count += ((ListFolderInfo) info).getSize();
	        		} else if (info instanceof ListAppInfo) {
	        			count += 1;
	        		}
	        	}
	        }
	        container.updateHideAppsButtons(count);
    	}
    	return;
    }
    
}
