/*
 * Feeds either the age options or the gender options into a popup list, one text row per option.
 * The type passed to the constructor picks which array.
 */
package com.calvilor.launcher.feedback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilor.launcher.R;

final class OptionsAdapter extends BaseAdapter {

	final FeedBackFragment fragment;

	String[] options;

	public OptionsAdapter(FeedBackFragment fragment, int type) {
		this.fragment = fragment;
		// Type 0 takes ageOptions and type 1 takes genderOptions. The array is read here only
		// once, so it must already be set on the fragment when the adapter is built.
		switch (type) {
		case 0:
			options = this.fragment.ageOptions;
			break;
		case 1:
			options = this.fragment.genderOptions;
			break;
		}
	}

	public final int getCount() {
		return options.length;
	}

	public final Object getItem(int position) {
		return options[position];
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View view, ViewGroup parent) {
		// A recycled row is reused when one is given, and feedback_text_item is inflated only
		// otherwise. Age and gender rows both use the feedback_age_text view.
		if (view == null) {
			view = LayoutInflater.from(fragment.getActivity()).inflate(
					R.layout.feedback_text_item, null);
		}
		TextView tv = (TextView) view.findViewById(R.id.feedback_age_text);
		tv.setText(options[position]);
		return view;
	}
}
