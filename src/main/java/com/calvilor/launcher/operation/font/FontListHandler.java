/*
 * Main-thread dispatcher for the font list fragment. Message 100 marks the list loaded, cancels
 * any pending 102 and shows the list, while 101 starts a load. Message 102 shows the empty layout
 * only if no list has loaded yet, so a late 102 cannot hide a shown list. Message 1010 redraws the
 * adapter once a title font file is ready.
 */
package com.calvilor.launcher.operation.font;

import android.os.Handler;
import android.os.Message;

final class FontListHandler extends Handler
{
    final FontListFragment fragment;
    
    FontListHandler(FontListFragment f)
    {
        this.fragment = f;
    }
    
    @Override
    public final void handleMessage(Message msg)
    {
    	switch (msg.what)
        {
            default:
                break;
            case 100:
	            this.fragment.listLoading = true;
	            this.fragment.handler.removeMessages(102);
	            this.fragment.showFontList();
                break;
            case 101:
	            this.fragment.loadFontList();
                break;
	        case 102:
	            if (!this.fragment.listLoading)
	            {
	                this.fragment.showOnlyView(this.fragment.emptyLayout);
	                return;
	            }
	            break;
            case 1010:
            	if(this.fragment.adapter != null)
            		this.fragment.adapter.notifyDataSetChanged();
            	break;
        }
    }
}
