/*
 * Shows a list of common questions that is cached in a private file per version and refreshed from
 * a server. On view creation the adapter starts empty, and messages 101 and 106 are queued on the
 * handler. Static helpers take the fragment and act on its fields: asking the server whether a
 * newer version exists, downloading content from the update item's URL, saving content and
 * version, reading the cached file for the current version, and refreshing the list. Server
 * results come back through the callback object. The version string ties together the stored
 * preference, the cache file name and the request sent to the server.
 */
package com.calvilor.launcher.feedback;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.protocol.Agent;
import com.calvilor.launcher.utils.JsonUtil;
import com.calvilor.launcher.utils.LogEx;
import com.calvilor.launcher.utils.PhoneInfoStateManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public class CommonQuestionFragment extends Fragment {

    final String tag = CommonQuestionFragment.class.getSimpleName();
    /**
     * 当前版本
     */
    String currentVersion;

    /**
     * 当前列表
     */
    ArrayList items;

    /**
     * 内容视图
     */
    private ListView listView;

    /**
     * 数据适配器
     */
    CommonQuestionAdapter adapter;

    /**
     * 空视图
     */
    private LinearLayout emptyView;

    /**
     * 状态文字
     */
    TextView statusText;

    /**
     * 重试按钮
     */
    private Button retryButton;

    /**
     * Raw JSON text of the question list. It is filled when the cache file is read, and
     * writeCommonProblem writes it out, so it must hold the downloaded content before that call.
     */
    String contentResponse;

    /**
     * Both objects are built when the fragment is constructed, before any view exists, and each
     * keeps a reference to this fragment.
     */
    CommonQuestionCallbackImpl callback = new CommonQuestionCallbackImpl(this);
    Handler handler = new CommonQuestionHandler(this);

    /**
     * Version and URL of newer content. requestCommonProblemData and writeCommonProblem read it,
     * so it must be set before either runs.
     */
    CommonQuestionUpdateItem updateItem;


    /**
     * Get saved common question version
     *
     * @return Saved common question version
     */
    final String getSavedVersion() {
        // Reads the hosting activity's private preferences, so the fragment must be attached;
        // returns "0" when no version was saved.
        return getActivity().getPreferences(Activity.MODE_PRIVATE).getString("commonproblemversion", "0");
    }

    /**
     * On a parse error or a null result, items and the adapter stay unchanged. A successful parse
     * replaces items with a new list, so a parsed empty array clears the display.
     */
    final void parseItems(String jsonContent) {
        LogEx.enter();
        CommonQuestionItem[] commonQuestionItems = null;
        try {
            commonQuestionItems = (CommonQuestionItem[]) JsonUtil.fromJson(jsonContent, CommonQuestionItem[].class);
        } catch (JSONException e) {
            LogEx.w(tag, e.getStackTrace().toString());
        }
        if (commonQuestionItems != null) {
            items = new ArrayList();
            for (int i = 0; i < commonQuestionItems.length; i++) {
                items.add(commonQuestionItems[i]);
            }
            adapter.setDateList(items);
            adapter.notifyDataSetChanged();
        }

        LogEx.leave();
    }

    /**
     * 有网络时请求常见问题版本更新，否则显示提示
     */
    static void handleInitCommonProblemItem(CommonQuestionFragment fragment) {
        LogEx.enter();
        // The loading text stays until a result changes it; without network it is replaced at once
        // by the empty prompt and no request is sent.
        fragment.statusText.setText(R.string.common_question_loading);
        if (PhoneInfoStateManager.isNetworkConnectivity(fragment.getActivity())) {
            CommonQuestionPostInfo info = new CommonQuestionPostInfo();
            info.setChannelid(PhoneInfoStateManager.getChannelID(fragment.getActivity()));
            if (fragment.currentVersion == null) {
                fragment.currentVersion = fragment.getSavedVersion();
            }
            LogEx.v(fragment.tag, "handleInitCommonProblemItem mNowVersion : " + fragment.currentVersion);
            // The server receives the version held now, for example "0" before any content was
            // saved, so it can tell whether a newer one exists.
            info.setVersion(fragment.currentVersion);
            // The answer arrives later through callback, not as a return value.
            Agent.postCommonQuestionUpdate(info, fragment.callback);
        } else {
            fragment.statusText.setText(R.string.common_question_empty_prompt);
        }
        LogEx.leave();
    }

    /**
     * 下载新版本的常见问题内容
     */
    static void requestCommonProblemData(CommonQuestionFragment fragment) {
        LogEx.enter();
        // updateItem must come from an earlier update check; the downloaded content arrives
        // through callback.
        Agent.getCommonQuestionData(fragment.updateItem.getUrl(), fragment.callback);
        LogEx.leave();
    }

    /**
     * 刷新列表
     */
    static void refreshList(CommonQuestionFragment fragment) {
        LogEx.enter();
        fragment.adapter.setDateList(fragment.items);
        fragment.adapter.notifyDataSetChanged();
        // Once the adapter holds items and has been told to redraw, message 105 is queued on the
        // handler.
        fragment.handler.sendEmptyMessage(105);
        LogEx.leave();
    }

    /**
     * 保存常见问题内容和版本号
     */
    static void writeCommonProblem(CommonQuestionFragment fragment) {
        LogEx.enter();
        FileOutputStream stream = null;
        try {
            // The file name carries the version: version "3" writes commonproblem3 in the app's
            // private files. Mode 0 is MODE_PRIVATE, which overwrites an existing file of that
            // name.
            stream = fragment.getActivity().openFileOutput("commonproblem" + fragment.updateItem.getVersion(), 0);
            stream.write(fragment.contentResponse.getBytes());
            stream.flush();
            // The version is updated in memory and in preferences only after the bytes are written
            // and flushed, so a failed write keeps the earlier version and its file current.
            fragment.currentVersion = fragment.updateItem.getVersion();
            SharedPreferences preferences = fragment.getActivity().getPreferences(Activity.MODE_PRIVATE);
            LogEx.e(fragment.tag,
                    "writeCommonProblemVersion mCommonProblemUpdateItem.getVersion())"
                    + fragment.updateItem.getVersion());
            preferences.edit().putString("commonproblemversion", fragment.updateItem.getVersion()).apply();
        } catch (IOException e) {
            LogEx.w(fragment.tag, e.getStackTrace().toString());
        } catch (Exception e) {
            LogEx.w(fragment.tag, e.getStackTrace().toString());
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    LogEx.w(fragment.tag, e.getStackTrace().toString());
                }
            }
        }
        LogEx.leave();
    }

    /**
     * 读取本地保存的常见问题内容
     */
    static void handleReadCommonProblem(CommonQuestionFragment fragment) {
        LogEx.enter();
        FileInputStream stream = null;
        try {
            if (fragment.currentVersion == null) {
                fragment.currentVersion = fragment.getSavedVersion();
            }
            // The file must match the current version. Before any save (version "0") none exists,
            // so FileNotFoundException is logged and the list stays as it was.
            stream = fragment.getActivity().openFileInput("commonproblem" + fragment.currentVersion);
            // The buffer is sized from available() and filled with one read, then decoded as
            // UTF-8.
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            fragment.contentResponse = new String(buffer, "utf-8");
            LogEx.v(fragment.tag, "handleReadCommonProblem mComProblemContentRespones : " + fragment.contentResponse);
            fragment.parseItems(fragment.contentResponse);
        } catch (FileNotFoundException e) {
            LogEx.w(fragment.tag, e.getStackTrace().toString());
        } catch (Exception e) {
            LogEx.w(fragment.tag, e.getStackTrace().toString());
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    LogEx.w(fragment.tag, e.getStackTrace().toString());
                }
            }
        }
        LogEx.leave();
    }

    static void showFailedText(CommonQuestionFragment fragment) {
        fragment.statusText.setText(R.string.common_question_empty_prompt);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取保存的常见问题版本号
        currentVersion = getSavedVersion();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.common_question_layout, container, false);
        emptyView = (LinearLayout) rootView.findViewById(R.id.emptyView);
        statusText = (TextView) rootView.findViewById(R.id.statusText);
        retryButton = (Button) rootView.findViewById(R.id.retryButton);
        retryButton.setOnClickListener(new CommonQuestionRefreshListener(this));
        listView = (ListView) rootView.findViewById(R.id.list_content);
        // The empty view, holding the status text and retry button, shows whenever the adapter has
        // no rows.
        listView.setEmptyView(emptyView);
        // items and the adapter share one list until parseItems or refreshList hands the adapter
        // another.
        items = new ArrayList();
        adapter = new CommonQuestionAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        // sendEmptyMessage returns at once, so 101 and then 106 are handled after this method
        // returns the view.
        handler.sendEmptyMessage(101);
        handler.sendEmptyMessage(106);
        return rootView;
    }


    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onResume() {
        // By now onCreateView has set retryButton. HIDE_NOT_ALWAYS leaves a keyboard that was
        // forced open.
        super.onResume();
        //隐藏键盘
        ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(retryButton.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 常见问题同步结果的回调
     */
    public interface CommonQuestionCallback {
        /**
         * 更新常见问题的版本
         *
         * @param item 版本信息
         */
        public void onNeedUpdate(CommonQuestionUpdateItem item);

        /**
         * 获取不到新的版本号
         */
        public void onNoUpdate();

        /**
         * 获取常见问题的内容
         *
         * @param item 内容
         */
        public void onSyncDone(CommonQuestionItem[] item);

        /**
         * 获取更新失败
         */
        public void onUpdateFailed();
    }
}
