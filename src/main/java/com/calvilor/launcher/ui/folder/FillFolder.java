/*
 * Lets the user pick which apps belong to a folder and edit the folder's title. A caller first
 * passes the folder to setTarget; the activity keeps it in a static weak reference and finishes at
 * once if the folder is gone. Tapping an app toggles its selection and updates a title of the form
 * "Name(selected/total)". OK clears the folder, adds the selected apps in order, persists them
 * through the data manager that matches the folder type, then finishes. The title field's focus,
 * key and text listeners are in separate FillFolder* classes that call back into this activity.
 */
package com.calvilor.launcher.ui.folder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.data.AppsDataManager;
import com.calvilor.launcher.data.HomeDataManager;
import com.calvilor.launcher.data.item.HomeFolderInfo;
import com.calvilor.launcher.data.item.HomeShortcutInfo;
import com.calvilor.launcher.data.item.IFolderInfo;
import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.data.item.ListFolderInfo;
import com.calvilor.launcher.ui.common.SelectAppPagedView;
import com.calvilor.launcher.ui.common.SelectAppTextView;
import com.calvilor.launcher.ui.homeview.Indicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class FillFolder extends Activity
  implements View.OnClickListener, TextView.OnEditorActionListener, SelectAppPagedView.SelectAppContainer
{
  /**
   * Shared across instances and guarded by lock in setTarget. Being weak, it does not keep the
   * folder alive; a folder that has been collected makes onCreate finish.
   */
  private static WeakReference targetRef;
  private static Object lock = new Object();
  FolderEditText titleEdit;
  ImageView editButton;
  boolean editingTitle;
  /**
   * Resource string shown as a hint, combined with the counts, when title is empty.
   */
  String defaultTitle;
  String title;
  Handler handler = new Handler();
  private View titleContainer;
  private SelectAppPagedView appsView;
  /**
   * Total selectable apps, filled by onAppsLoaded or lazily on the first toggle; until then it
   * holds -1.
   */
  private int allItemsCount = -1;
  /**
   * Set in onCreate to the folder's current item count, then raised or lowered by one on each
   * toggle.
   */
  private int selectedCount = -1;

  final String formatCountTitle(String paramString)
  {
    // For example, title "Work" with 3 of 12 apps selected yields "Work(3/12)".
    return new StringBuffer().append(paramString).append("(").append(this.selectedCount).append("/").append(this.allItemsCount).append(")").toString();
  }

  final void showKeyboard()
  {
    ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.titleEdit, 0);
  }

  private void refreshTitle()
  {
    // With no title, the default name and counts go into the hint and the field's text is left
    // alone; otherwise the counted title replaces the field text.
    if (TextUtils.isEmpty(this.title))
      this.titleEdit.setHint(formatCountTitle(this.defaultTitle));
    else
      this.titleEdit.setText(formatCountTitle(this.title));
  }

  public static void setTarget(IFolderInfo paramIFolderInfo)
  {
    synchronized (lock)
    {
      // Clearing the old reference means any holder of it now sees null, even when no new folder
      // is given.
      if (targetRef != null)
        ((WeakReference)targetRef).clear();

      // Passing null leaves targetRef pointing at the cleared reference, so a later onCreate finds
      // get() == null and finishes.
      if (paramIFolderInfo != null)
        targetRef = new WeakReference(paramIFolderInfo);
      return;
    }
  }

  protected void doneEditTitle()
  {
    this.editingTitle = false;
    ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.titleEdit.getWindowToken(), 0);

    // A blank or all-space entry leaves the previous title unchanged.
    String str = this.titleEdit.getText().toString().trim();
    if (!TextUtils.isEmpty(str))
      this.title = str;

    refreshTitle();

    // Moving focus to the title's parent takes it away from the edit field.
    this.titleContainer.requestFocus();
  }

  public void finish()
  {
    super.finish();
    // Clears the shared reference so a later launch cannot reuse this folder without another
    // setTarget call.
    if (targetRef != null)
      ((WeakReference)targetRef).clear();
  }

  public void onAppsLoaded()
  {
    // Called once the apps view has its item list; the total is used for the "/total" part of the
    // title.
    this.allItemsCount = this.appsView.getAllItems().size();

    refreshTitle();
  }

  public void onClick(View paramView)
  {
    // While the title is being edited, any click only ends the editing and is not handled further.
    if (this.editingTitle)
    {
      doneEditTitle();

      return;
    }

    int i = paramView.getId();

    if (i == R.id.fill_folder_ok)
    {
      IFolderInfo localIFolderInfo = (IFolderInfo)targetRef.get();

      if (localIFolderInfo != null)
      {
        // List folders use removeAllDisplayItem; every other folder type uses removeAll, so the
        // folder is empty before the selection is added back.
        if ((localIFolderInfo instanceof ListFolderInfo))
          ((ListFolderInfo)localIFolderInfo).removeAllDisplayItem();
        else
          localIFolderInfo.removeAll();

        localIFolderInfo.setTitle(this.title);

        int j = 0;
        ArrayList localArrayList = this.appsView.getAllItems();

        switch (localIFolderInfo.getItemType()) 
        {
	        // Item type 2 is persisted through HomeDataManager as a HomeFolderInfo; type 11
	        // through AppsDataManager as a ListFolderInfo. Any other type is cleared and renamed,
	        // but nothing is added or persisted.
	        case 2:
	          Iterator localIterator2 = localArrayList.iterator();
	
	          while (localIterator2.hasNext())
	          {
	            SelectAppPagedView.SelectItem localSelectItem2 = (SelectAppPagedView.SelectItem)localIterator2.next();
	
	            // Unselected items are skipped, and since the folder was just emptied they end up
	            // outside it.
	            if (!localSelectItem2.selected)
	              continue;
	            HomeShortcutInfo localObject;
	            // A ListAppInfo is wrapped in a new HomeShortcutInfo; any other app object is cast
	            // and reused as it is.
	            if ((localSelectItem2.app instanceof ListAppInfo))
	              localObject = new HomeShortcutInfo((ListAppInfo)localSelectItem2.app);
	            else
	              localObject = (HomeShortcutInfo)localSelectItem2.app;

	            localObject.id = -1L;
	            // j counts only the selected items, so the first selected app gets cellX 0, the
	            // second 1, and so on, with no gaps.
	            localObject.cellX = j;
	            localObject.container = localIFolderInfo.getID();
	
	            localIFolderInfo.add(localObject);
	
	            j++;
	          }
	
	          HomeDataManager.getInstance(getApplicationContext()).updateFolderContentsInDatabase((HomeFolderInfo)localIFolderInfo);
	
	          break;
	        case 11:
	          Iterator localIterator1 = localArrayList.iterator();
	
	          while (localIterator1.hasNext())
	          {
	            SelectAppPagedView.SelectItem localSelectItem1 = (SelectAppPagedView.SelectItem)localIterator1.next();
	            ListAppInfo localListAppInfo = (ListAppInfo)localSelectItem1.app;
	
	            // Selected apps receive this folder's id and a sequential index, using the same j
	            // counting as cellX above.
	            if (localSelectItem1.selected)
	            {
	              localListAppInfo.container = localIFolderInfo.getID();
	              localListAppInfo.index = j;
	
	              localIFolderInfo.add(localListAppInfo);
	
	              j++;
	            }
	            else
	            {
	              // Every unselected app whose container is not already -1000 is set to -1000;
	              // apps already at -1000 are left untouched.
	              if (localListAppInfo.container == -1000L)
	                continue;
	              localListAppInfo.container = -1000L;
	            }
	          }
	
	          AppsDataManager.getInstance(getApplicationContext()).updateFolderContentsInDatabase((ListFolderInfo)localIFolderInfo);
        }

        // -1 is Activity.RESULT_OK and is returned whenever the folder still existed. 0,
        // RESULT_CANCELED, is returned when the weak reference had already been cleared.
        setResult(-1);
      }
      else
      {
        setResult(0);
      }

      finish();
    }
    else if (i == R.id.fill_folder_cancel)
    {
      finish();
    }
    else if (paramView == this.editButton)
    {
      // The keyboard is only shown when the title field is enabled.
      if (this.titleEdit.isEnabled())
      {
        this.titleEdit.requestFocus();
        showKeyboard();
      }
    }
    else if ((paramView instanceof SelectAppTextView))
    {
      SelectAppPagedView.SelectItem localSelectItem3 = (SelectAppPagedView.SelectItem)paramView.getTag();
      // Toggles the item stored in the tapped view's tag, updates the view's check mark, and moves
      // selectedCount by one in the same direction.
      localSelectItem3.selected = (!localSelectItem3.selected);

      ((SelectAppTextView)paramView).setItemSelected(localSelectItem3.selected);

      if (localSelectItem3.selected)
        this.selectedCount += 1;
      else
        this.selectedCount -= 1;

      // The total is filled here if onAppsLoaded has not run yet, so the title shows real counts
      // after the first toggle.
      if (this.allItemsCount == -1)
        this.allItemsCount = this.appsView.getAllItems().size();

      refreshTitle();
    }
  }

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);

    // Without a live target folder there is nothing to edit, so the activity closes before any
    // layout is set up.
    if ((targetRef == null) || (targetRef.get() == null))
    {
      finish();
      return;
    }

    this.defaultTitle = getResources().getString(R.string.folder_name);
    setContentView(R.layout.fill_folder);

    IFolderInfo localIFolderInfo = (IFolderInfo)targetRef.get();
    this.title = localIFolderInfo.getTitle();
    this.titleEdit = ((FolderEditText)findViewById(R.id.fill_folder_title));
    this.titleEdit.setText(localIFolderInfo.getTitle());

    this.titleContainer = ((View)this.titleEdit.getParent());
    // Allows the title's parent to take focus in touch mode, which doneEditTitle and onResume rely
    // on to move focus off the edit field.
    this.titleContainer.setFocusableInTouchMode(true);

    Indicator localIndicator = (Indicator)findViewById(R.id.fill_folder_indicator);

    this.appsView = ((SelectAppPagedView)findViewById(R.id.fill_folder_panel));
    this.appsView.setIndicator(localIndicator);
    this.appsView.setContainer(this);

    this.editButton = ((ImageView)findViewById(R.id.folder_title_edit));
    this.editButton.setOnClickListener(this);

    findViewById(R.id.fill_folder_ok).setOnClickListener(this);
    findViewById(R.id.fill_folder_cancel).setOnClickListener(this);

    this.titleEdit.setHapticFeedbackEnabled(false);
    this.titleEdit.setOnEditorActionListener(this);
    this.titleEdit.setSelectAllOnFocus(true);
    // ORs two extra input-type flags into whatever the layout already set.
    this.titleEdit.setInputType(524288 | this.titleEdit.getInputType() | 0x2000);
    this.titleEdit.setOnFocusChangeListener(new FillFolderFocusListener(this));
    this.titleEdit.setOnKeyListener(new FillFolderKeyListener(this));
    this.titleEdit.addTextChangedListener(new FillFolderTextWatcher(this));

    ArrayList localArrayList = localIFolderInfo.getAll();
    // The count starts at the number of items the folder holds now, the same list passed to
    // updateApps.
    this.selectedCount = localArrayList.size();
    this.appsView.updateApps(localArrayList, localIFolderInfo.getItemType(), true);
  }

  protected void onDestroy()
  {
    super.onDestroy();

    if (this.appsView != null)
    {
      // Released and set to null, so a repeated onDestroy does nothing.
      this.appsView.release();
      this.appsView = null;
    }
  }

  public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool = false;

    // Only editor action code 6 ends title editing and consumes the event; any other code returns
    // false so the default handling runs.
    if (paramInt == 6)
    {
      doneEditTitle();

      bool = true;
    }

    return bool;
  }

  public void onItemClick(View paramView)
  {
    // Item taps from the apps view use the same path as direct clicks, so toggling and title
    // editing behave the same way.
    onClick(paramView);
  }

  protected void onPause()
  {
    super.onPause();

    overridePendingTransition(0, R.anim.zoom_out);
  }

  protected void onRestart()
  {
    super.onRestart();

    overridePendingTransition(R.anim.zoom_in, 0);
  }

  protected void onResume()
  {
    super.onResume();

    // Focus goes to the title container each time the activity resumes, so the title field does
    // not start out focused.
    this.titleContainer.requestFocus();
  }
}
