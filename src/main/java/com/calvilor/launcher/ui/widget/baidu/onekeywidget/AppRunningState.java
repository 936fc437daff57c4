package com.calvilor.launcher.ui.widget.baidu.onekeywidget;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A snapshot of the running processes, split into those that run services (the merged items)
 * and the cached ones in the background. Each process becomes one MergedItem with its package,
 * label, memory size and services.
 */
public class AppRunningState {

    /** One running service of a process. */
    static class ServiceItem {
        ActivityManager.RunningServiceInfo mRunningService;

        ServiceItem(ActivityManager.RunningServiceInfo service) {
            mRunningService = service;
        }
    }

    /** One running process. */
    static class ProcessItem {
        final int mPid;
        final String mProcessName;
        final ApplicationInfo mPackageInfo;
        final ActivityManager.RunningAppProcessInfo mRunningProcessInfo;
        final ArrayList<ServiceItem> mServices = new ArrayList<ServiceItem>();
        String mLabel;
        long mActiveSince = -1;
        long mSize;
        boolean sortFirst;
        boolean sortLast;
        long sortKey;

        ProcessItem(ActivityManager.RunningAppProcessInfo info, ApplicationInfo packageInfo) {
            mRunningProcessInfo = info;
            mPid = info.pid;
            mProcessName = info.processName;
            mPackageInfo = packageInfo;
        }

        void ensureLabel(PackageManager pm) {
            if (mLabel == null) {
                CharSequence label = mPackageInfo.loadLabel(pm);
                mLabel = label != null ? label.toString() : mProcessName;
            }
        }
    }

    /** A process as the cleaner sees it. */
    public static class MergedItem {
        ApplicationInfo mPackageInfo;
        String mLabel;
        long mActiveSince;
        long mSize;
        boolean mIsLocked;
        ArrayList<ServiceItem> mServices = new ArrayList<ServiceItem>();
        ProcessItem mProcess;

        MergedItem(ProcessItem process) {
            mProcess = process;
        }

        /**
         * Copies the process's figures into this item.
         *
         * @return true when the label changed
         */
        boolean update(boolean background) {
            String oldLabel = mLabel;
            mPackageInfo = mProcess.mPackageInfo;
            mLabel = mProcess.mLabel;
            mSize = mProcess.mSize;
            mActiveSince = background ? -1 : mProcess.mActiveSince;
            mServices = mProcess.mServices;
            return mLabel != null && !mLabel.equals(oldLabel);
        }
    }

    private final PackageManager mPm;
    private final SparseArray<ProcessItem> mProcesses = new SparseArray<ProcessItem>();
    private final ArrayList<MergedItem> mMergedItems = new ArrayList<MergedItem>();
    private final ArrayList<MergedItem> mBackgroundItems = new ArrayList<MergedItem>();

    public AppRunningState(Context context, AppProcessManager processManager) {
        mPm = context.getPackageManager();
    }

    public void reset() {
        mProcesses.clear();
        mMergedItems.clear();
        mBackgroundItems.clear();
    }

    /**
     * Reads the running processes and services. Processes whose package is unknown are left out.
     */
    public void update(Context context, ActivityManager am) {
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            String packageName = info.pkgList != null && info.pkgList.length > 0 ? info.pkgList[0] : info.processName;
            try {
                ApplicationInfo ai = mPm.getApplicationInfo(packageName, 0);
                mProcesses.put(info.pid, new ProcessItem(info, ai));
            } catch (PackageManager.NameNotFoundException e) {
                // gone since the list was taken
            }
        }

        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(100);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo service : services) {
                ProcessItem process = mProcesses.get(service.pid);
                if (process != null) {
                    process.mServices.add(new ServiceItem(service));
                    if (process.mActiveSince < 0 || service.activeSince < process.mActiveSince) {
                        process.mActiveSince = service.activeSince;
                    }
                }
            }
        }

        int[] pids = new int[mProcesses.size()];
        for (int i = 0; i < pids.length; i++) {
            pids[i] = mProcesses.keyAt(i);
        }
        Debug.MemoryInfo[] memoryInfos = am.getProcessMemoryInfo(pids);

        ArrayList<ProcessItem> serviceProcesses = new ArrayList<ProcessItem>();
        for (int i = 0; i < pids.length; i++) {
            ProcessItem process = mProcesses.valueAt(i);
            if (memoryInfos != null && i < memoryInfos.length && memoryInfos[i] != null) {
                // total PSS is in kB
                process.mSize = memoryInfos[i].getTotalPss() * 1024L;
            }
            process.ensureLabel(mPm);
            process.sortFirst = process.mRunningProcessInfo.importance
                    <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            process.sortKey = process.mActiveSince;
            if (!process.mServices.isEmpty()) {
                serviceProcesses.add(process);
            } else if (process.mRunningProcessInfo.importance
                    >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
                process.sortLast = true;
                MergedItem item = new MergedItem(process);
                item.update(true);
                mBackgroundItems.add(item);
            }
        }

        Collections.sort(serviceProcesses, new ProcessItemComparator());
        for (ProcessItem process : serviceProcesses) {
            MergedItem item = new MergedItem(process);
            item.update(false);
            mMergedItems.add(item);
        }
    }

    public ArrayList getCurrentFilteredMergedItems() {
        return new ArrayList(mMergedItems);
    }

    public ArrayList getCurrentFilteredBackgroundItems() {
        return new ArrayList(mBackgroundItems);
    }
}
