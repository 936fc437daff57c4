/*
 * HTTP task that fetches the font list and reports the outcome through the fragment's handler. A
 * failure or a zero status code sends 102. Otherwise the response is saved under the fragment's
 * resource name and the list is rebuilt from that saved config. Then 100 or 102 follows, depending
 * on whether any items came back.
 */
package com.calvilor.launcher.operation.font;

import com.calvilor.launcher.business.network.BusinessHttpTask;
import com.calvilor.launcher.network.http.HttpParam;
import com.calvilor.launcher.operation.utils.OperationUtils;
import com.calvilor.launcher.operation.utils.SharedPreferencesUtils;
import com.calvilor.launcher.utils.LogEx;

final class FontListHttpTask extends BusinessHttpTask
{
    final FontListFragment fragment;
    
    FontListHttpTask(FontListFragment fragment, String url, HttpParam.Method method, String jsonrequest)
    {
        super(url, method, jsonrequest);
        this.fragment = fragment;
    }
    
    @Override
    protected final void onFailed()
    {
        super.onFailed();
        this.fragment.handler.sendEmptyMessage(102);
    }
    
    @Override
    protected final void onFinished()
    {
        super.onFinished();
        // The body is trimmed, so the status parse and the saved file both see it without
        // surrounding whitespace.
        String response = getHttpResult().trim();
        if (FontListFragment.parseStatusCode(response) != 0)
        {
            boolean writeFile = OperationUtils.writeFile(this.fragment.getActivity(), response, this.fragment.resourceName);
            this.fragment.fontItems = this.fragment.listLoader.updateListFromConfig(this.fragment.getActivity(), this.fragment.resourceName, this.fragment.resourceId);
            // Item states are refreshed before message 100 shows the list.
            if ((this.fragment.fontItems != null) && (this.fragment.fontItems.size() != 0))
            {
                this.fragment.refreshItemStates();
                this.fragment.handler.sendEmptyMessage(100);
            }
            else
            {
                this.fragment.handler.sendEmptyMessage(102);
            }
            // The request time is recorded only when the file write succeeded, although the
            // rebuilt list is shown either way.
            if (writeFile)
            {
                SharedPreferencesUtils.updateListRequestTime(this.fragment.getActivity(), this.fragment.resourceId);
                LogEx.i("FontListFragment", "new list data " + this.fragment.resourceId);
            }
            return;
        }
        
        this.fragment.handler.sendEmptyMessage(102);
    }
}
