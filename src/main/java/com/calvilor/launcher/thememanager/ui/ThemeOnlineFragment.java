package com.calvilor.launcher.thememanager.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.thememanager.adapter.PullGridAdapter;
import com.calvilor.launcher.thememanager.model.ThemeOnlineInfo;
import com.calvilor.launcher.thememanager.network.DownloadUtil;
import com.calvilor.launcher.thememanager.network.HttpTask;
import com.calvilor.launcher.thememanager.network.Progress;
import com.calvilor.launcher.thememanager.network.Request;
import com.calvilor.launcher.thememanager.network.RequestType;
import com.calvilor.launcher.thememanager.network.Response;
import com.calvilor.launcher.thememanager.network.TaskListener;
import com.calvilor.launcher.thememanager.network.TransportOperator;
import com.calvilor.launcher.thememanager.util.DownloadStatus;
import com.calvilor.launcher.thememanager.util.Utils;
import com.calvilor.launcher.thememanager.view.ButtonGroup;
import com.calvilor.launcher.ubc.UBC;

/**
 * The online theme page: the server's theme lists, latest and hottest, one grid each, chosen with
 * the sort buttons. A list is fetched a page of 9 at a time, the next page when the grid's footer
 * shows. Loaders keep the installed themes and the theme downloads in DownloadStatus, so each cell
 * shows whether its theme is installed or downloading.
 */
public class ThemeOnlineFragment extends Fragment implements TaskListener,
        ButtonGroup.OnButtonCheckedListener {

    static final RequestType[] SORT_TYPES = {
            RequestType.REQ_TYPE_GET_THEME_LATEST, RequestType.REQ_TYPE_GET_THEME_HOTTEST };
    static final String[] SORT_NAMES = { "latest", "hottest" };

    Context context;
    PullGridAdapter[] adapters = new PullGridAdapter[SORT_TYPES.length];
    /**
     * Last page loaded per list; 0 before the first.
     */
    int[] pageIndexes = new int[SORT_TYPES.length];
    /**
     * Per list: 0 shown, 1 loading, 2 failed, 3 no storage card.
     */
    int[] loadStates = new int[SORT_TYPES.length];
    /**
     * The list shown; position is the sort button checked, which selects the same list.
     */
    int currentIndex = 0;
    int position = 0;
    int componentType = -1;
    /**
     * Set when the theme store cannot be used: installed and download states are then not shown.
     */
    boolean localOnly = false;
    /**
     * Set by the first tap on a theme until the fragment resumes again.
     */
    boolean clickLocked = false;
    /**
     * Message 1 cancels the download of the theme whose URL is the message's object.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String url = (String) msg.obj;
                long id = DownloadUtil.getDownloadIDByUrl(context, url, "theme/ICON");
                if (id == -1) {
                    DownloadStatus.getInstance().updateDownload(url, 2, 0, 0);
                } else {
                    DownloadUtil.cancelDownloadWithNotice(context, id, false);
                }
                adapters[currentIndex].notifyDataSetChanged();
            }
        }
    };

    private GridView gridView;
    private View loadingView;
    private View errorView;
    private TextView errorText;

    public void Init(int type) {
        componentType = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.theme_online_list, container, false);
        gridView = (GridView) rootView.findViewById(R.id.gridview);
        loadingView = rootView.findViewById(R.id.view_Loading);
        errorView = rootView.findViewById(R.id.view_error);
        errorText = (TextView) rootView.findViewById(R.id.webview_error_msg);
        rootView.findViewById(R.id.webview_error_reload)
                .setOnClickListener(new ThemeOnlineSdcardClickListener(this));
        DownloadClickListener downloadListener = new DownloadClickListener(this);
        ThemeItemClickListener itemListener = new ThemeItemClickListener(this, (byte) 0);
        LoadMoreListener loadMoreListener = new LoadMoreListener(this);
        for (int i = 0; i < adapters.length; i++) {
            if (adapters[i] == null) {
                adapters[i] = new PullGridAdapter(context, componentType, downloadListener,
                        itemListener, loadMoreListener, i);
            }
        }
        ButtonGroup sortGroup = (ButtonGroup) rootView.findViewById(R.id.sort_group);
        sortGroup.setOnButtonCheckedListener(this);
        sortGroup.setCheckedButton(currentIndex);
        gridView.setAdapter(adapters[currentIndex]);
        getLoaderManager().initLoader(30, null, new LocalInfoLoaderCallbacks(this, (byte) 0));
        getLoaderManager().initLoader(31, null, new DownloadStatusLoaderCallbacks(this, (byte) 0));
        if (pageIndexes[currentIndex] == 0) {
            loadThemeList(this, currentIndex, 1, 9);
        } else {
            reload();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        clickLocked = false;
    }

    @Override
    public void onDestroy() {
        for (PullGridAdapter adapter : adapters) {
            if (adapter != null) {
                adapter.clean();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onButtonChecked(int index) {
        currentIndex = index;
        position = index;
        gridView.setAdapter(adapters[index]);
        if (pageIndexes[index] == 0 && loadStates[index] != 1) {
            loadThemeList(this, index, 1, 9);
        } else {
            reload();
        }
    }

    /**
     * Requests page of the list sort, count themes a page. The first page shows the loading view
     * while it comes.
     */
    static void loadThemeList(ThemeOnlineFragment fragment, int sort, int page, int count) {
        Request request = new Request();
        request.setReqType(SORT_TYPES[sort]);
        request.setPath("/list?sort=" + SORT_NAMES[sort] + "&page=" + page + "&count=" + count);
        if (page == 1) {
            fragment.loadStates[sort] = 1;
            fragment.reload();
        }
        TransportOperator.getInstance().sendRequest(request, fragment);
    }

    /**
     * Starts downloading the theme package into the theme folder, as the detail screen does.
     */
    static void startDownload(ThemeOnlineFragment fragment, ThemeOnlineInfo info, View view) {
        UBC.reportThemeDownload(fragment.context.getApplicationContext());
        DownloadUtil.requestDownload(fragment.context.getApplicationContext(), info.getThemeUrl(),
                Utils.getPathFromUrl(info.getThemeUrl()), info.getThemeTitle());
    }

    static void setClickLocked(ThemeOnlineFragment fragment, boolean locked) {
        fragment.clickLocked = locked;
    }

    /**
     * Shows the grid, the loading view or the error view as the current list's state says.
     */
    public void reload() {
        int state = loadStates[position];
        gridView.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        errorView.setVisibility(state >= 2 ? View.VISIBLE : View.GONE);
        if (state == 2) {
            errorText.setText(R.string.network_exception);
        } else if (state == 3) {
            errorText.setText(R.string.textview_sdcard_eject);
        }
        adapters[currentIndex].notifyDataSetChanged();
    }

    private static int sortOf(Request request) {
        for (int i = 0; i < SORT_TYPES.length; i++) {
            if (SORT_TYPES[i] == request.getReqType()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Adds the page to its list; the footer stops asking for more once the list holds the total.
     */
    @Override
    public void taskCompleted(HttpTask task, Response result) {
        if (result.mResult.ret != 0 || result.mDataSet == null) {
            taskFailed(task, null);
            return;
        }
        int sort = sortOf(task.getRequest());
        for (Object info : result.mDataSet) {
            adapters[sort].add((ThemeOnlineInfo) info);
        }
        pageIndexes[sort] = result.mResult.curpage;
        adapters[sort].setLoadMore(adapters[sort].getDataCount() < result.mResult.count
                && result.mDataSet.size() > 0);
        loadStates[sort] = 0;
        reload();
    }

    /**
     * A failed first page shows the error view; a failed later page lets the footer ask again.
     */
    @Override
    public void taskFailed(HttpTask task, Throwable errorMsg) {
        int sort = sortOf(task.getRequest());
        if (pageIndexes[sort] == 0) {
            loadStates[sort] = 2;
        } else {
            adapters[sort].resetState();
        }
        reload();
    }

    @Override
    public void taskCancelled(HttpTask task) {
    }

    @Override
    public void taskProgress(HttpTask task, Progress progress) {
    }
}
