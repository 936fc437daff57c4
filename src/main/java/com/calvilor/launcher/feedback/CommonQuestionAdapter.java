/*
 * Supplies a ListView with question entries, each a CommonQuestionItem shown as a title and a
 * content line from the common_question_item layout. The adapter keeps a reference to the list
 * rather than a copy. setDateList swaps the list, and the caller must then call
 * notifyDataSetChanged for the view to redraw.
 */
package com.calvilor.launcher.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilor.launcher.R;

import java.util.ArrayList;

public class CommonQuestionAdapter extends BaseAdapter {
    private Context context; //上下文环境
    private ArrayList items; //显示文字的数组

    /**
     * A null list is replaced by an empty one, so getCount returns 0 instead of failing.
     */
    public CommonQuestionAdapter(Context context, ArrayList items) {
        this.context = context;
        if (items == null) { //如果数组为空
            this.items = new ArrayList(); //赋值一个空数组
        } else { //如果不为空
            this.items = items; //将文字数组赋值
        }
    }

    @Override
    public int getCount() {
        return items.size(); //获取文字数组的长度
    }

    @Override
    public Object getItem(int position) {
        return items.get(position); //根据位置获取对应位置的值
    }

    @Override
    public long getItemId(int position) {
        return position; //获取下标位置id
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) { //如果没有可复用的视图
            //得到LayoutInflater对象
            LayoutInflater flater = LayoutInflater.from(context);
            //调用inflate方法加载布局
            convertView = flater.inflate(R.layout.common_question_item, null);

        }
        // Views are looked up again on every call, recycled or not. Each entry must be a
        // CommonQuestionItem, or the cast throws ClassCastException.
        TextView title = (TextView) convertView.findViewById(R.id.question_title);
        title.setText(((CommonQuestionItem) items.get(position)).getTitle());

        TextView content = (TextView) convertView.findViewById(R.id.question_content);
        content.setText(((CommonQuestionItem) items.get(position)).getContent());

        return convertView; //返回视图
    }

    /**
     * Stores the given list as is, without the constructor's null check.
     */
    public void setDateList(ArrayList items) {
        this.items = items;
    }

}
