/*
 * Builds the feedback form: a content box with a character counter, age and gender choices shown
 * in drop-down popup lists, email and phone fields, and a submit button. Everything typed or
 * chosen is saved to the activity's private preferences in onPause and restored in onCreateView,
 * so an unfinished form survives leaving the screen. Static helpers take the fragment and act on
 * its fields: showing either popup, reading and checking the inputs, and clearing saved input.
 * Both popups are dismissed and dropped in onPause and onStop.
 */
package com.calvilor.launcher.feedback;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.content.SharedPreferences;

import com.calvilor.launcher.R;

public class FeedBackFragment extends Fragment {

    private final String tag = FeedBackFragment.class.getSimpleName();

    /**
     * 选择的年龄
     */
    String selectedAge = "";

    /**
     * 选中位置
     */
    int selectedPosition = 0;

    /**
     * 提交按钮
     */
    private Button submitButton;

    /**
     * 字数提示
     */
    TextView countText;

    /**
     * 输入的内容
     */
    EditText contentEdit;

    /**
     * 年龄
     */
    TextView ageText;

    /**
     * 性别
     */
    TextView genderText;

    /**
     * 邮件地址
     */
    EditText emailEdit;

    /**
     * 电话号码
     */
    EditText phoneEdit;

    /**
     * 内容
     */
    String content;

    /**
     * 邮件
     */
    String email;

    /**
     * 电话
     */
    String phone;

    /**
     * 默认项
     */
    private String unselectedText;

    /**
     * 年龄项
     */
    String[] ageOptions;

    /**
     * 性别项
     */
    String[] genderOptions;

    /**
     * 选择的性别
     */
    String selectedGender;

    /**
     * 选择年龄 弹窗类型
     */
    public static final int TYPE_SELECTED_AGE = 0;

    /**
     * 选择性别 弹窗类型
     */
    public static final int TYPE_SELECTED_GENDER = 1;

    /**
     * 限制的文字个数
     */
    public final int MAX_CONTENT_LENGTH = 300;

    /**
     * 年龄弹窗
     */
    PopupWindow agePopup = null;

    /**
     * 性别弹窗
     */
    PopupWindow genderPopup = null;


    /**
     * 显示年龄选择弹窗
     */
    static void showAgePopup(FeedBackFragment fragment) {
        // Needs a created, laid-out view: getView must be non-null, and a field not yet measured
        // has zero width and height.
        fragment.agePopup = new PopupWindow(fragment.getView().getContext(), null, -1);
        fragment.agePopup.setWidth(fragment.ageText.getWidth());
        // The height is one field height per option: 5 options under a 48-pixel field give a
        // 240-pixel popup.
        fragment.agePopup.setHeight(fragment.ageText.getHeight() * fragment.ageOptions.length);
        ListView listView = new ListView(fragment.getActivity());
        listView.setDivider(null);
        // The type constant tells the shared adapter which option array to show.
        listView.setAdapter(new OptionsAdapter(fragment, TYPE_SELECTED_AGE));
        listView.setSelector(R.drawable.list_selector_background);
        // The list takes focus so that its key listener receives key events.
        listView.setFocusable(true);
        listView.setFocusableInTouchMode(true);
        listView.setOnKeyListener(new AgeDialogKeyListener(fragment));
        listView.setOnItemClickListener(new AgeItemClickListener(fragment));
        fragment.agePopup.setContentView(listView);
        fragment.agePopup.setFocusable(true);
        // A focusable popup with a background and outside touch enabled closes on touches outside
        // it; on older platforms PopupWindow needs the background to react to those touches.
        fragment.agePopup.setBackgroundDrawable(new BitmapDrawable());
        fragment.agePopup.setOutsideTouchable(true);
        // Opens directly below the age field, with left edges aligned.
        fragment.agePopup.showAsDropDown(fragment.ageText);
    }

    /**
     * 显示性别选择弹窗
     */
    static void showGenderPopup(FeedBackFragment fragment) {
        // Same setup as the age popup, but sized from the gender field and options and wired to
        // the gender listeners.
        fragment.genderPopup = new PopupWindow(fragment.getView().getContext(), null, -1);
        fragment.genderPopup.setWidth(fragment.genderText.getWidth());
        fragment.genderPopup.setHeight(fragment.genderText.getHeight() * fragment.genderOptions.length);
        ListView listView = new ListView(fragment.getActivity());
        listView.setDivider(null);
        listView.setAdapter(new OptionsAdapter(fragment, TYPE_SELECTED_GENDER));
        listView.setSelector(R.drawable.list_selector_background);
        listView.setFocusable(true);
        listView.setFocusableInTouchMode(true);
        listView.setOnKeyListener(new GenderDialogKeyListener(fragment));
        listView.setOnItemClickListener(new GenderItemClickListener(fragment));
        fragment.genderPopup.setContentView(listView);
        fragment.genderPopup.setFocusable(true);
        fragment.genderPopup.setBackgroundDrawable(new BitmapDrawable());
        fragment.genderPopup.setOutsideTouchable(true);
        fragment.genderPopup.showAsDropDown(fragment.genderText);
    }

    /**
     * 读取输入并检查内容长度
     */
    static boolean checkInput(FeedBackFragment fragment) {
        boolean valid = true;
        // All three trimmed values are stored on the fragment even when validation fails. Only
        // content is checked: " hi " trims to 2 characters, under 5, so a toast shows and false is
        // returned. Email and phone may be empty.
        fragment.content = fragment.contentEdit.getText().toString().trim();
        fragment.email = fragment.emailEdit.getText().toString().trim();
        fragment.phone = fragment.phoneEdit.getText().toString().trim();
        if (fragment.content.length() < 5) {
            Toast.makeText(fragment.getActivity(), R.string.user_feedback_content_less, Toast.LENGTH_LONG).show();
            valid = false;
        }
        return valid;
    }

    /**
     * 清除保存的输入
     */
    static void clearInput(FeedBackFragment fragment) {
        // Putting null for a string key removes it. selectedAge, selectedGender and their
        // on-screen labels are not reset here.
        SharedPreferences preferences = fragment.getActivity().getPreferences(Activity.MODE_PRIVATE);
        preferences.edit().putString("content", null).apply();
        preferences.edit().putString("email", null).apply();
        preferences.edit().putString("phonenumber", null).apply();
        preferences.edit().putInt("select_age", 0).apply();
        preferences.edit().putInt("select_gender", 0).apply();
        // Clearing contentEdit also fires its text watcher.
        fragment.contentEdit.setText(null);
        fragment.emailEdit.setText(null);
        fragment.phoneEdit.setText(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.feed_back_layout, container, false);
        ageOptions = getActivity().getResources().getStringArray(R.array.spinner_age_options);
        genderOptions = getActivity().getResources().getStringArray(R.array.spinner_gender_options);
        unselectedText = getResources().getString(R.string.unselected_options);
        // unselectedText is the label for "no choice" and is the starting value of both
        // selections.
        selectedGender = unselectedText;
        selectedAge = unselectedText;

        /**
         *输入内容
         */
        contentEdit = (EditText) rootView.findViewById(R.id.question_content);
        // The watcher is added before the saved text is restored below, so that restore triggers
        // it with the restored content.
        contentEdit.addTextChangedListener(new ContentTextWatcher(this));

        //年龄布局
        ageText = (TextView) rootView.findViewById(R.id.spinner_age);
        ageText.setOnClickListener(new FeedBackFragmentClickListener(this));
        //性别布局
        genderText = (TextView) rootView.findViewById(R.id.spinner_gender);
        genderText.setOnClickListener(new FeedBackFragmentSecondClickListener(this));
        //Email地址;
        emailEdit = (EditText) rootView.findViewById(R.id.email_edittext);
        //电话号码
        phoneEdit = (EditText) rootView.findViewById(R.id.phone_edittext);
        //提交
        submitButton = (Button) rootView.findViewById(R.id.button_submit);

        submitButton.setOnClickListener(new FeedBackSubmitListener(this));
        /**
         *字数提示
         */
        countText = (TextView) rootView.findViewById(R.id.tv_input_number);
        // The counter starts at the 300 limit, before the saved content is restored.
        countText.setText(String.valueOf(MAX_CONTENT_LENGTH));

        SharedPreferences preferences = getActivity().getPreferences(Activity.MODE_PRIVATE);
        // Restores the draft saved in onPause; a missing key gives null, which leaves the field
        // empty.
        contentEdit.setText(preferences.getString("content", null));
        emailEdit.setText(preferences.getString("email", null));
        phoneEdit.setText(preferences.getString("phonenumber", null));
        // Age and gender are read back as strings, defaulting to the unselected label, so on first
        // launch both fields show it.
        selectedAge = preferences.getString("select_age", unselectedText);
        selectedGender = preferences.getString("select_gender", unselectedText);
        ageText.setText(selectedAge);
        genderText.setText(selectedGender);
        return rootView;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Popups are closed before the fragment leaves the screen and reset to null, so the next
        // tap builds a fresh one.
        if (agePopup != null && agePopup.isShowing()) {
            agePopup.dismiss();
            agePopup = null;
        }
        if (genderPopup != null && genderPopup.isShowing()) {
            genderPopup.dismiss();
            genderPopup = null;
        }
        // The draft is saved on every pause with untrimmed text; each apply commits a separate
        // edit asynchronously.
        SharedPreferences preferences = getActivity().getPreferences(Activity.MODE_PRIVATE);
        preferences.edit().putString("content", contentEdit.getText().toString()).apply();
        preferences.edit().putString("email", emailEdit.getText().toString()).apply();
        preferences.edit().putString("phonenumber", phoneEdit.getText().toString()).apply();
        preferences.edit().putString("select_age", selectedAge).apply();
        preferences.edit().putString("select_gender", selectedGender).apply();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        // The same popup cleanup as onPause, done before super.onStop().
        if (agePopup != null && agePopup.isShowing()) {
            agePopup.dismiss();
            agePopup = null;
        }
        if (genderPopup != null && genderPopup.isShowing()) {
            genderPopup.dismiss();
            genderPopup = null;
        }
        super.onStop();
    }
}
