/*
 * Hosts one progress or alert dialog at a time inside a view-less fragment registered under the
 * tag "ProgressFragment". attach finds or adds that fragment and closes any dialog it is showing.
 * onAttach then builds the dialog from fields set beforehand, so setters called between attach and
 * onAttach shape the first dialog. showDialog closes the current dialog before building the
 * requested type, and detach removes the fragment and closes its dialogs. Title, message, max,
 * style and progress stay in fields across reshows.
 */
package com.calvilor.launcher.thememanager.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.calvilor.launcher.thememanager.util.Logger;
import android.content.DialogInterface;

/**
 * A container fragment for the progress dialog.
 * <p/>
 * Call the static attach method to obtain it, and when you're finished using
 * it, call its detach method. The dialog will not show until the onAttach
 * event is received, meaning the fragment's been added to the activity.
 */
public class ProgressFragment extends Fragment {
    public static final int DIALOG_ALERT = 1;
    public static final int DIALOG_PROGRESS = 2;
    private ProgressDialog progressDialog;

    private AlertDialog alertDialog;

    private int titleResId;

    private int progressStyle = ProgressDialog.STYLE_HORIZONTAL;

    private String message = null;

    private int max = 0;

    private int progress = 0;

    int dialogType = DIALOG_PROGRESS;

    /**
     * Static and shared by all instances; true after attach adds a new fragment, false after any
     * detach.
     */
    public static boolean be_attach = false;
    public ProgressFragment.DialogCallback dialogCallback = null;
    /**
     * The same listener instance is set on every dialog that showDialog builds.
     */
    private ProgressFragmentShowListener showListener = new ProgressFragmentShowListener(
            this, (byte) 0);

    public ProgressFragment() {
        Logger.i("ProgressFragment", "new fragment");
    }

    /**
     * Only showing dialogs are dismissed and nulled; their listeners are cleared first so the
     * dismissed dialog keeps no callback into this fragment.
     */
    private void dismissDialogs() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setOnCancelListener(null);
            progressDialog.setOnShowListener(null);
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.setOnCancelListener(null);
            alertDialog.setOnShowListener(null);
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    public static ProgressFragment attach(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        ProgressFragment fragment = (ProgressFragment) fm
                .findFragmentByTag("ProgressFragment");

        if (fragment == null) {
            fragment = new ProgressFragment();

            // The commit is asynchronous, so onAttach runs later and the caller can still
            // configure the fragment after attach returns.
            fm.beginTransaction().add(fragment, "ProgressFragment").commitAllowingStateLoss();
            be_attach = true;
        }
        // For an existing fragment this closes its dialog without showing a new one, so the caller
        // must call showDialog.
        fragment.dismissDialogs();

        return fragment;
    }

    /**
     * Removes the instance's Fragment from the FragmentManager and dismisses
     * its dialog.
     */
    public void detach() {
        // Cleared even when the fragment has no activity.
        be_attach = false;
        FragmentActivity activity = getActivity();
        // Without an activity nothing is removed from the manager, but the dialogs are still
        // dismissed below.
        if (activity != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            ProgressFragment fragment = (ProgressFragment) fm
                    .findFragmentByTag("ProgressFragment");
            if (fragment != null) {
                fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
        Logger.i("ProgressFragment", "progress fragment release "
                + activity);
        dismissDialogs();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Logger.i("ProgressFragment", "progress fragment attach "
                + activity);

        // Uses the stored dialogType, which starts as DIALOG_PROGRESS.
        showDialog(dialogType);
    }

    @Override
    public void onDestroyView() {
        // Dialogs must not outlive the fragment's view, or their windows would leak.
        dismissDialogs();
        super.onDestroyView();
    }

    public void setMax(int value) {
        max = value;
    }

    public void setMessage(int messageId, String s) {
        message = s;
        titleResId = messageId;
    }

    /**
     * Ignored unless the progress dialog is showing. For example, setProgress(40) while showing
     * and then setProgress(60) while hidden makes the next progress dialog start at 40.
     */
    public void setProgress(int i) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setProgress(i);
            progress = i;
        }
    }

    /**
     * Choosing a style also selects the progress type for the dialog built in onAttach.
     */
    public void setProgressBarStyle(int style) {
        progressStyle = style;
        dialogType = DIALOG_PROGRESS;
    }

    /**
     * Use this method to show the progress or alert dialog.
     *
     * @param type The dialog type: progress/alert.
     */
    public void showDialog(int type) {
        dismissDialogs();
        // Before attachment this returns without storing the type, so the earlier dialogType stays
        // in effect.
        if (getActivity() == null) {
            return;
        }
        dialogType = type;

        switch (dialogType) {
            case DIALOG_ALERT:
                alertDialog = new AlertDialog.Builder(getActivity()).setTitle(
                        titleResId).setIconAttribute(
                        android.R.attr.alertDialogIcon).setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new ProgressFragmentClickListener(this)).create();
                alertDialog.setOnShowListener(showListener);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setCancelable(false);
                alertDialog.show();
                break;
            case DIALOG_PROGRESS:
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setProgressStyle(progressStyle);
                // A title id of 0 means no title is set.
                if (titleResId != 0) {
                    progressDialog.setTitle(titleResId);
                }
                progressDialog.setOnShowListener(showListener);
                if (message != null)
                    progressDialog.setMessage(message);
                progressDialog.setCanceledOnTouchOutside(false);
                // max defaults to 0 until setMax is called.
                progressDialog.setMax(max);
                progressDialog.setCancelable(false);
                progressDialog.show();
                Logger.i("ProgressFragment", "mProgress = "+progress);
                // Progress is applied after show to restore the last value that was set.
                progressDialog.setProgress(progress);
                break;
            // An unknown type shows no dialog but is still stored as dialogType.
            default:
                break;
        }
    }

    /**
     * Callback type for the public dialogCallback field, with a hook that takes the dialog type
     * and activity, and a button-click hook.
     */
    public interface DialogCallback {
        public void onShowDialog(int which, Activity activity);

        public void onClick(DialogInterface dialog, int whichButton);
    }
}
