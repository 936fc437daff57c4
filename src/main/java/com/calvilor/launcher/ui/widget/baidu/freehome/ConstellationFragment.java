/*
 * Shows the constellation templates in a grid and redraws the grid when templates become
 * available. The data comes from the hosting FreeHomeConfigActivity. onCreateView calls
 * onDataReady, and the activity calls it again after loading, so whichever call happens later with
 * templates present builds the adapter. The fragment registers with the TemplateDownloader
 * singleton in onCreate and unregisters in onDestroy.
 */
package com.calvilor.launcher.ui.widget.baidu.freehome;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import android.app.AlertDialog;
import com.calvilor.launcher.R;
import com.calvilor.launcher.utils.LogEx;

import java.util.ArrayList;

public class ConstellationFragment extends Fragment implements FreeHomeConfigActivity.FreeHomeFragment, TemplateAvailabilityListener {
    private TemplateGridAdapter adapter;
    private GridView gridView;
    private View rootView;

    /**
     * Builds and shows a confirmation dialog. Its positive button hands the fragment and context
     * to ConfirmClickListener, and its negative button hands the fragment to CancelClickListener.
     */
    static void requestTemplateDownload(ConstellationFragment fragment, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.dialog_download_title);
        builder.setMessage(R.string.download_template_hint);
        builder.setPositiveButton(R.string.download_now, new ConfirmClickListener(fragment, context));
        builder.setNegativeButton(R.string.cancel, new CancelClickListener(fragment));
        builder.create().show();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogEx.d("ConstellationFragment", "onCreate");
        TemplateDownloader.getInstance(getActivity()).addListener(this);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.freehome_template, container, false);
        this.gridView = (GridView) this.rootView.findViewById(R.id.gridView);
        // An adapter kept from an earlier view is reattached to the new grid, because onDataReady
        // builds one only while the adapter is null.
        if (this.adapter != null) {
            this.gridView.setAdapter(this.adapter);
        }
        onDataReady();
        return this.rootView;
    }

    public void onDataReady() {
        // Once the adapter exists, later calls do nothing, so a later template list is not picked
        // up here.
        if (this.adapter == null) {
            FreeHomeConfigActivity ac = (FreeHomeConfigActivity) getActivity();
            if (ac != null) {
                ArrayList<FreeHomeTemplate> templates = ac.getTemplates(FreeHomeConfigActivity.FRAGMENT_CONSTELLATION);
                // A null list means the activity has no categories yet or none named
                // constellation. The grid then stays empty until a later call.
                if (templates != null) {
                    this.adapter = new TemplateGridAdapter(this, (byte) 0);
                    this.adapter.setTemplates(templates);
                    this.gridView.setAdapter(this.adapter);
                }
            }
        }
    }

    @Override // com.calvilor.launcher.ui.widget.baidu.freehome.TemplateAvailabilityListener
    public void onAvailable() {
        LogEx.d("ConstellationFragment", "onAvailable");
        // Notices that arrive before the adapter exists are ignored.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override // android.support.v4.app.Fragment
    public void onDestroy() {
        LogEx.d("ConstellationFragment", "onDestroy");
        TemplateDownloader.getInstance(getActivity()).removeListener(this);
        super.onDestroy();
    }
}
