/*
 * Drives a menu shown in a selector's cell layout through one shared instance. The first
 * getInstance call builds a root SubMenu filled by MenuInflater, and later calls ignore their
 * context. setMenuSelector must run before initView, onClick or onBack, because fillCellLayout
 * uses the selector and its scroll view. Entering a submenu refills the layout with its children,
 * going back refills it with the current entry's up list, and currentMenu records the position.
 */
package com.calvilor.launcher;

import android.content.Context;

import com.calvilor.launcher.menu.Menu;
import com.calvilor.launcher.menu.MenuInflater;
import com.calvilor.launcher.menu.MenuItem;
import com.calvilor.launcher.menu.SubMenu;

import java.util.ArrayList;

public class MenuController {
	
	private static MenuController instance = null;
	private Menu rootMenu;
    private Menu currentMenu;
	private MenuSelector selector;
	private BaseSelectorCellLayout cellLayout;
    private BaseSelectorHorizontalScrollView scrollView;
    private boolean isOpen = false;
	
	public static MenuController getInstance(Context context){
		if(instance == null){
			instance = new MenuController(context);
		}
		return instance;
	}
	
	private MenuController(Context context){
		rootMenu = new SubMenu();
		rootMenu.setParent(null);
		MenuInflater inflater = new MenuInflater(context);
		inflater.init(rootMenu);
		
	}
	
	public void initView(){
        // Requires the root to have at least one child; currentMenu starts at that first entry.
        currentMenu = (Menu) rootMenu.getDown().get(0);
        fillCellLayout(rootMenu.getDown());
	}
	
	public void setMenu(Menu menu){
		rootMenu = menu;
	}
	
	public Menu getMenu(){
		return rootMenu;
	}
	
	public void setCellLayout(BaseSelectorCellLayout cellLayout){
		this.cellLayout = cellLayout;
	}

    public BaseSelectorCellLayout getCellLayout(){
        return this.cellLayout;
    }
	
	public void setMenuSelector(MenuSelector selector){
		this.selector = selector;
        this.scrollView = selector.getScrollView();
	}
	
	public MenuSelector getMenuSelector(){
		return this.selector;
	}

	public void onClick(Menu menu){
        // Only a SubMenu with children navigates; a null or empty child list leaves the layout
        // unchanged.
        if(menu instanceof SubMenu && menu.getDown() != null && menu.getDown().size() > 0){
            fillCellLayout(menu.getDown());
            currentMenu = (Menu) menu.getDown().get(0);
        }
        if(menu instanceof MenuItem){
        	menu.business();
        }
    }
    
    public void onBack(){
    	fillCellLayout(currentMenu.getUp());
        currentMenu = currentMenu.getParent();
    }
    
    public boolean getIsOpen(){
        // isOpen is recomputed from currentMenu on every call rather than tracked between calls.
        if(currentMenu.getUp() != null){
            isOpen = true;
        }else{
            isOpen = false;
        }
        return this.isOpen;
    }

    private void fillCellLayout(ArrayList menuList){
        selector.mContent.removeAllViews();

        // Each refill scrolls back to the first page so the new items start in view.
        scrollView.smoothScrollToPage(0);

        for(int i=0; i<menuList.size(); i++){
            // Item i goes in column i of row 0 with a 1x1 span, so a three-entry list fills cells
            // (0,0), (1,0) and (2,0).
            CellLayout$LayoutParams lp = new CellLayout$LayoutParams(i, 0, 1, 1);
            selector.mContent.addViewToCellLayout(selector.createAndAddMenuItem((Menu) menuList.get(i)), i, ((Menu) menuList.get(i)).type, lp, true);
        }
    }
	
}
