package com.calvilor.launcher.ui.widget.baidu.freehome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.data.AppsDataManager;
import com.calvilor.launcher.data.AppsDataManager.AppChangeListener;
import com.calvilor.launcher.data.IconCache;
import com.calvilor.launcher.data.item.HomeBaiduWidgetInfo;
import com.calvilor.launcher.ui.widget.baidu.IBaiduWidget;
import com.calvilor.launcher.utils.LogEx;
import com.calvilor.launcher.utils.Utilities;

import java.util.ArrayList;

/**
 * FreeHomeWidget is the View that contains all FreeHomeWidgetImageViews(all the
 * template items). It extends FrameLayout so children can have their own
 * padding and layout position.
 * 
 */
public class FreeHomeWidget extends FrameLayout implements Launcher.SelectAppResultCallback, 
	AppChangeListener, IBaiduWidget {

	/**
	 * Drawn behind the children and stretched over the 4:5 box computed in onLayout; null draws
	 * nothing.
	 */
	Drawable background;

	/**
	 * width, height, offsetX and offsetY describe the centred 4:5 box that both the background and
	 * the item positions use.
	 */
	private int height;

	private int width;

	private int offsetX;

	private int offsetY;

	// Caller's request of what edit mode state is. Possible values are 0 and 1
	int editMode = 0;

	/**
	 * Child index of the last clicked item; onAppSelected starts filling from here.
	 */
	int pendingIndex;

	public FreeHomeWidget(Context context) {
		super(context);
	}

	public FreeHomeWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FreeHomeWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Unregistered here, in onWidgetRemove and in onWidgetDestory, so a view that is gone no
		// longer receives app changes.
		AppsDataManager.getInstance(getContext()).unregisterAppChangeListener(
				this);
	}

	/**
	 * Fill icons for specified range of the FreeHomeTemplateItems from list of
	 * intents.
	 * 
	 * @param intents
	 *            list of Intent to fill template items.
	 * @param templateItemStart
	 *            start position of template items in the widget needed to fill
	 *            (inclusive).
	 * @param templateItemEnd
	 *            end position of template items in the widget needed to be
	 *            filled (exclusive).
	 * @param intentStart
	 *            start position of intents start to use(inclusive).
	 * @param intentSize
	 *            number of intents in the list.
	 * @return the position after the last intent used in the list.
	 */
    private int fillIconsFromIntents(ArrayList<Intent> intents,
                                     int templateItemStart, int templateItemEnd, int intentStart, int intentSize) {
        IconCache cache = IconCache.getInstance(getContext());
        FreeHomeDataHelper helper = FreeHomeDataHelper
                .getInstance(getContext());

        // j moves past an intent even when no icon is cached and the item stays empty, so that
        // intent is skipped, not retried. Callers must pass intentStart < intentSize, or
        // intents.get(j) reads past the end.
        int i, j;
        for (i = templateItemStart, j = intentStart; i < templateItemEnd; i++) {
            // Every child must be an ImageView, or this cast throws.
            ImageView view = (ImageView) getChildAt(i);
            Object objectInTemplate = view.getTag();
            if (objectInTemplate instanceof FreeHomeTemplateItem) {
                FreeHomeTemplateItem item = (FreeHomeTemplateItem) objectInTemplate;
                if (item.intent == null) {
                    Intent intent = intents.get(j++);
                    Bitmap iconBitmap = cache.getFastIcon(intent
                            .getComponent());
                    if (iconBitmap != null) {
                        item.intent = intent;
                        view.setImageBitmap(iconBitmap);
                        helper.updateTemplateItemToDatabase(getContext(),
                                item);
                    }
                    // Stop once all intents are used.
                    if(j >= intentSize) {
                        break;
                    }
                }
            }
        }
        return j;
    }

	/**
	 * Remembers the clicked item as the first one to fill and asks the
	 * launcher to pick as many apps as there are empty items.
	 */
	static void handleItemClick(FreeHomeWidget widget, View clickedView) {
		// emptyCount starts at the child count and drops once per item bound to an intent, so
		// children without a template tag count as empty.
		int childCount = widget.getChildCount();
		int emptyCount = childCount;
		for (int i = 0; i < childCount; i++) {
			View child = widget.getChildAt(i);
			if (child == clickedView) {
				// If clickedView is not a child, pendingIndex keeps its previous value.
				widget.pendingIndex = i;
			}
			Object object = child.getTag();
			if (object instanceof FreeHomeTemplateItem
					&& ((FreeHomeTemplateItem) object).intent != null) {
				emptyCount--;
			}
		}
		((Launcher) widget.getContext()).startSelectAppActivityForResultSafely(
				widget, true, emptyCount);
	}

	/**
	 * Creates a view for each loaded template item and sets up the background
	 * and listeners of the widget.
	 */
	static void showItems(FreeHomeWidget widget,
			ArrayList<FreeHomeTemplateItem> items) {
		// The background name comes from the last item; if that one is null, no background is set.
		String templateBg = null;
		IconCache cache = IconCache.getInstance(widget.getContext());
		WidgetItemClickListener homeItemClickListener = new WidgetItemClickListener(
				widget, (byte) 0);
		for (FreeHomeTemplateItem item : items) {
			FreeHomeWidgetImageView view = new FreeHomeWidgetImageView(
					widget.getContext());
			Bitmap iconBitmap;
			// Unbound items and items whose icon is not in the fast cache both show the default
			// icon.
			if (item.intent != null
					&& (iconBitmap = cache.getFastIcon(item.intent
							.getComponent())) != null) {
				view.setImageBitmap(iconBitmap);
			} else {
				view.setImageResource(R.drawable.freehome_default_app_icon);
			}
			view.setTag(item);
			view.setOnClickListener(homeItemClickListener);
			templateBg = item.templateBg;
			widget.addView(view);
		}
		if (templateBg != null) {
			widget.background = FreeHomeTemplate.getBgRes(widget.getContext(),
					templateBg);
		}
		AppsDataManager.getInstance(widget.getContext())
				.registerAppChangeListener(widget);
		widget.setOnClickListener(homeItemClickListener);
		widget.invalidate();
	}

	@Override
	public void onWidgetAdd(HomeBaiduWidgetInfo info, Intent intent) {
		LogEx.method();

		// The template must come in the "freehome_template" extra; without it no views are created
		// and nothing is stored.
		if (intent != null) {
			FreeHomeTemplate template = (FreeHomeTemplate) intent
					.getParcelableExtra("freehome_template");
			if (template == null) {
				LogEx.e("FreeHomeWidget",
						"onWidgetAdd: template get from intent shouldn't be null!");
				return;
			}

			FreeHomeDataHelper dataHelper = FreeHomeDataHelper
					.getInstance(getContext());
			ArrayList<FreeHomeTemplateItem> items = dataHelper
					.getTemplateItems(template, info.id);

			WidgetItemClickListener homeItemClickListener = new WidgetItemClickListener(
					this, (byte) 0);
			for (FreeHomeTemplateItem item : items) {
				FreeHomeWidgetImageView view = new FreeHomeWidgetImageView(
						getContext());

				// TODO Put some design on the initial templates to indicate
				// this item is not bound with one intent.
				view.setImageResource(R.drawable.freehome_default_app_icon);
				view.setTag(item);
				view.setOnClickListener(homeItemClickListener);
				addView(view);
			}
			// Stores the items only after their views exist, so each view's tag is the same object
			// that is saved.
			dataHelper.addTemplateToDatabase(getContext(), items);
			if (template.isBgResAvailable(getContext())) {
				background = FreeHomeTemplate.getBgRes(getContext(),
						template.background);
			}
			
			AppsDataManager dataManager = AppsDataManager.getInstance(getContext());
			dataManager.registerAppChangeListener(this);
			// Make the main body respond to click. When clicked, it will
			// bringup the select activity
			this.setOnClickListener(homeItemClickListener);
			invalidate();
		} else {
			LogEx.e("FreeHomeWidget", "onWidgetAdd: intent shouldn't be null!");
		}
	}

	@Override
	public void onWidgetUpdate(Intent intent) {

	}

	@Override
	public void onWidgetBind(HomeBaiduWidgetInfo info) {
		LogEx.method();
		// No item views are created here; the load task is given the widget id.
		WidgetItemsLoadTask task = new WidgetItemsLoadTask(this, (byte) 0);
		task.execute(info.id);
	}

	@Override
	public void onWidgetRemove(HomeBaiduWidgetInfo info, boolean chosenAgain) {

		AppsDataManager dataManager = AppsDataManager.getInstance(getContext());
		dataManager.unregisterAppChangeListener(this);
		
		// chosenAgain keeps the stored items; otherwise every item for info.id is deleted.
		if (!chosenAgain) {
			// remove all items from this template
			FreeHomeDataHelper dataHelper = FreeHomeDataHelper
					.getInstance(getContext());
			dataHelper.removeItemsFromDatabase(getContext(), info.id);
		}
	}

	private void setEditMode(boolean edit) {
		for (int i = 0; i < getChildCount(); i++) {
			// Every child must be a FreeHomeWidgetImageView, or this cast throws.
			FreeHomeWidgetImageView view = (FreeHomeWidgetImageView) getChildAt(i);
			view.setEdit(edit);
		}
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int viewWidth = r - l;
		int viewHeight = b - t;

		this.width = viewWidth;
		this.height = viewHeight;
		offsetX = 0;
		offsetY = 0;

		// Fits a width:height = 0.8 box and centres it. 400x600 gives ratio 0.67, so height = 500
		// and offsetY = 50; 600x400 gives width = 320 and offsetX = 140.
		float ratio = viewWidth / (float) viewHeight;
		if (ratio < 0.79f) {
			// Ratios close to 0.8f are kept as they are to tolerate
			// precision error.
			height = (int) (((float) viewWidth) / 0.8f);
			offsetY = (viewHeight - height) / 2;
		} else if (ratio > 0.81f) {
			width = (int) (((float) viewHeight) * 0.8f);
			offsetX = (viewWidth - width) / 2;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			Object object = child.getTag();
			if (object instanceof FreeHomeTemplateItem) {
				FreeHomeTemplateItem item = (FreeHomeTemplateItem) object;

				// Size is item.size in dp plus the child's padding; only the right and bottom
				// edges are clamped. With a box width of 320, proportionX 0.9 and a width of 60,
				// the left edge moves from 288 to 260 plus offsetX.
				int actualWidth = Utilities.dp2px(getContext(), item.size)
						+ child.getPaddingRight();
				int viewLeft = ((int) (width * item.proportionX)) + offsetX;
				if (viewLeft + actualWidth > offsetX + width) {
					viewLeft = offsetX + width - actualWidth;
				}
				int actualHeight = Utilities.dp2px(getContext(), item.size)
						+ child.getPaddingBottom();
				int viewTop = ((int) (height * item.proportionY)) + offsetY;
				if (viewTop + actualHeight > offsetY + height) {
					viewTop = offsetY + height - actualHeight;
				}
				child.layout(viewLeft, viewTop, viewLeft + actualWidth,
						viewTop + actualHeight);
			}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// Drawn before super.draw so the children appear on top, in the box from the last layout.
		if (background != null) {
			canvas.save();
			canvas.translate(offsetX, offsetY);

			background.setBounds(0, 0, width, height);
			background.draw(canvas);

			canvas.restore();
		}

		super.draw(canvas);
	}

	@Override
	public void onAppListDataChanged(ArrayList list,
			int changeType) {
	}

	@Override
	public void onFolderChanged(ArrayList changedFolders,
			int changeType) {
	}

	@Override
	public void onAppChanged(ArrayList changedApps,
			int changeType) {
		// Only change types 1 and 6 start a cleanup, posted so it runs on the view's thread after
		// this callback returns.
		if (changedApps != null && (changeType == 1
				|| changeType == 6)) {
			post(new UninstalledAppCleaner(this, changedApps));
		}
	}

	@Override
	public void onAppSelected(ArrayList intents) {
		if (intents == null) {
			return;
		}
		final int totalSize = intents.size();
		if (totalSize <= 0) {
			return;
		}

		// With 6 children, pendingIndex 3, empty items 0, 1, 4, 5 and 4 intents, items 4 and 5 get
		// the first two intents, then items 0 and 1 get the rest.
		int pendingIndexEnd = getChildCount();
		int pendingIndexStart = pendingIndex;

		int intentUsed = 0;

		// fill intents to those pending items after the clicked one.
		intentUsed = fillIconsFromIntents(intents,
				pendingIndexStart, pendingIndexEnd, intentUsed, totalSize);
		// fill remained intents if exists to those already filled items before
		// the clicked one
		if (intentUsed < totalSize) {
			fillIconsFromIntents(intents, 0,
					pendingIndexStart, intentUsed, totalSize);
		}

		invalidate();
	}

	/**
	 * Puts every template item of this widget into edit mode.
	 */
	@Override
	public void enterEditMode() {
		// The guard keeps repeated calls from redrawing every child again.
		if (editMode != 1) {
			editMode = 1;
			setEditMode(true);
		}

	}

	/**
	 * Takes every template item of this widget out of edit mode.
	 */
	@Override
	public void exitEidtMode() {
		if (editMode != 0) {
			editMode = 0;
			setEditMode(false);
		}
	}

	@Override
	public void onWidgetDestory() {
		AppsDataManager dataManager = AppsDataManager.getInstance(getContext());
		dataManager.unregisterAppChangeListener(this);
	}
}
