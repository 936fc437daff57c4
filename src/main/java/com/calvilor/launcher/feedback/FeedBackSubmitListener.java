/*
 * Validates the form, then checks the network, and only then gathers device and user details into
 * a FeedBackPostInfo for Agent.postFeedBack. Input checking and clearing go through static
 * FeedBackFragment helpers.
 */
package com.calvilor.launcher.feedback;

import android.view.View;
import android.widget.Toast;

import com.calvilor.launcher.R;
import com.calvilor.launcher.protocol.Agent;
import com.calvilor.launcher.utils.PhoneInfoStateManager;

final class FeedBackSubmitListener implements View.OnClickListener {

	final FeedBackFragment fragment;

	FeedBackSubmitListener(FeedBackFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View v) {
		if (FeedBackFragment.checkInput(fragment)) {

			// 如果无网络连接，提示
			if (!PhoneInfoStateManager.isNetworkConnectivity(fragment
					.getActivity())) {
				Toast.makeText(fragment.getActivity(),
						R.string.feedback_network_unavailable,
						Toast.LENGTH_SHORT).show();
				// Returns before anything is built or cleared, so the user's input stays in place
				// for another try.
				return;
			}

			PhoneInfoStateManager psimpl = new PhoneInfoStateManager();
			FeedBackPostInfo postInfo = new FeedBackPostInfo();
			postInfo.setSysver(psimpl.getSysterVersion());
			postInfo.setVerno(PhoneInfoStateManager.getVersionName(fragment
					.getActivity()));
			postInfo.setVercode(PhoneInfoStateManager
					.getVersionCode(fragment.getActivity()));
			// The brand and the device model are joined with no separator between them.
			postInfo.setModel(psimpl.getPhoneBrand()
					+ psimpl.getPhoneDeviceModel());
			postInfo.setResolution(psimpl.getResolution(fragment.getActivity()));
			postInfo.setContent(fragment.content);

			// The age is set only when something was chosen. An empty selection leaves the post's
			// age null.
			if (fragment.selectedAge.length() > 0) {
				postInfo.setAge(fragment.selectedAge);
			}

			// 其它信息
			postInfo.setGender(fragment.selectedPosition);
			postInfo.setPhone(fragment.phone);
			postInfo.setEmail(fragment.email);
			// The toast is shown and the form is cleared before postFeedBack is called, so neither
			// depends on that call's outcome.
			Toast.makeText(fragment.getActivity(),
					R.string.feedback_upload_success, Toast.LENGTH_SHORT)
					.show();

			// The content, phone and email were already read into postInfo above, so clearing the
			// fragment here leaves the post unchanged.
			FeedBackFragment.clearInput(fragment);
			Agent.postFeedBack(postInfo);
		}
	}
}
