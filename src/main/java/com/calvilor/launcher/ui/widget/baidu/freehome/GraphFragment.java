/*
 * Fragment that shows the configuration activity's "graph" templates in a grid. The adapter is
 * built lazily in onDataReady, which onCreateView calls and which is also exposed to the activity
 * through the FreeHomeFragment interface. Until an attached activity returns a non-null list, the
 * grid has no adapter.
 */
package com.calvilor.launcher.ui.widget.baidu.freehome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.calvilor.launcher.R;

import java.util.ArrayList;

public class GraphFragment extends Fragment implements FreeHomeConfigActivity.FreeHomeFragment {

    private GridView gridView;
    private TemplateAdapter adapter;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.freehome_template, container, false);
        gridView = (GridView) rootView.findViewById(R.id.gridView);
        // A recreated view reuses the adapter kept from before, since onDataReady skips building
        // once one exists.
        if (adapter != null) {
            gridView.setAdapter(adapter);
        }

        onDataReady();
        return rootView;
    }

    @Override
    public void onDataReady() {
        // The adapter is built at most once per fragment; gridView must already be inflated
        // whenever this runs and finds data.
        if (adapter == null) {
            FreeHomeConfigActivity activity = (FreeHomeConfigActivity) getActivity();
            if (activity != null) {
                ArrayList<FreeHomeTemplate> items = activity
                        .getTemplates("graph");
                if (items != null) {
                    adapter = new TemplateAdapter(this, (byte) 0);
                    adapter.setTemplates(items);
                    gridView.setAdapter(adapter);
                }
            }
        }
    }

}
