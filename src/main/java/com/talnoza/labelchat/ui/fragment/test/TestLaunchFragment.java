/*
 * Provides a panel of buttons for driving screens and data paths by hand: some open screens
 * through UILauncher, most write sample rows into the Push content provider, and one starts an
 * account sync. Most samples parse a JSON string resource, serialize it again and insert it with
 * savePushMessage. Before that insert, deletePushMessageByType clears existing rows of the same
 * type. The validate-friend sample skips the delete, and the weekly-star-confirm payload is built
 * in code instead of read from a resource.
 */
package com.talnoza.labelchat.ui.fragment.test;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnoza.labelchat.R;
import com.talnoza.labelchat.data.DataConstants;
import com.talnoza.labelchat.datastruct.Stranger;
import com.talnoza.labelchat.datastruct.UserLabel;
import com.talnoza.labelchat.delegate.AccountManager;
import com.talnoza.labelchat.delegate.ContactsManager;
import com.talnoza.labelchat.ui.UILauncher;

import org.json.JSONException;
import org.json.JSONObject;

public class TestLaunchFragment extends Fragment implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Activity activity = getActivity();
		ActionBar actionBar = activity.getActionBar();

		// getActionBar can return null when the hosting activity has no action bar, so the title
		// is set only when one exists.
		if (actionBar != null) {
			actionBar.setTitle(R.string.test_sample_launch_ui);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view;

		view = inflater.inflate(R.layout.fragment_test_launch, container, false);
		view.findViewById(R.id.btn_hot_label).setOnClickListener(this);
		view.findViewById(R.id.btn_validate_friend).setOnClickListener(this);
		view.findViewById(R.id.btn_search_friend).setOnClickListener(this);
		view.findViewById(R.id.btn_relative_label).setOnClickListener(this);
		view.findViewById(R.id.btn_today_recommended).setOnClickListener(this);
		view.findViewById(R.id.btn_weekly_star).setOnClickListener(this);
		view.findViewById(R.id.btn_weekly_star_confirm).setOnClickListener(this);
		view.findViewById(R.id.btn_bubble_up).setOnClickListener(this);
		view.findViewById(R.id.btn_get_avatar).setOnClickListener(this);
		view.findViewById(R.id.btn_query_stranger).setOnClickListener(this);
		view.findViewById(R.id.btn_bind_account).setOnClickListener(this);
		view.findViewById(R.id.btn_select_image).setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_get_avatar:
				UILauncher.launchFragmentInNewActivity(getActivity(),
						TestAvatarFragment.class, null);
				break;
			case R.id.btn_hot_label:
				saveWeeklyHotLabelMessage();
				break;
			case R.id.btn_validate_friend:
				saveValidateAddFriendMessage();
				break;
			case R.id.btn_relative_label:
			{
				// One timestamp supplies both the second constructor argument, as a string, and
				// the third, as a long, so each tap builds a label with fresh values.
				long now = System.currentTimeMillis();
				UserLabel label = new UserLabel("label_a", String.valueOf(now),
						now, 1L);
				UILauncher.launchRelativeLabelsUI(getActivity(), label);
			}
			break;
			case R.id.btn_today_recommended:
				saveTodayRecommendedMessage();
				break;
			case R.id.btn_weekly_star:
				saveWeeklyStarMessage();
				break;
			case R.id.btn_weekly_star_confirm:
				saveWeeklyStarConfirmMessage();
				break;
			case R.id.btn_bubble_up:
				saveBubbleUpMessage();
				break;
			case R.id.btn_query_stranger:
				querySelfInformation();
				break;
			case R.id.btn_bind_account:
				UILauncher.launchOAuthBindAccountUI(getActivity());
				break;
			case R.id.btn_select_image:
				UILauncher.launchMultiSelectImageUI(getActivity(), 1000);
				break;
		}
	}

	/**
	 * Inserts one row with the given type and content, state 0, and the current time in
	 * milliseconds as datetime. For example, type 102 with the bubble-up JSON becomes type=102,
	 * content=that JSON, state=0, datetime=now. Every sample helper writes through here.
	 */
	private void savePushMessage(int type, String content) {
		final ContentResolver cr = getActivity().getContentResolver();
		final Uri uri = DataConstants.Push.CONTENT_URI;
		final ContentValues values = new ContentValues();

		values.put("type", type);
		values.put("content", content);
		values.put("state", 0);
		values.put("datetime", System.currentTimeMillis());
		cr.insert(uri, values);
	}

	private void deletePushMessageByType(int type) {
		final ContentResolver cr = getActivity().getContentResolver();
		final Uri uri = DataConstants.Push.CONTENT_URI;
		// The type is bound as a selection argument, so the call removes every Push row whose type
		// matches. For example, type 103 gives selection "type=?" with args {"103"}.
		final String selection = "type=?";
		final String args[] = new String[] {
				String.valueOf(type)
		};
		cr.delete(uri, selection, args);
	}

	private void saveWeeklyHotLabelMessage() {
		deletePushMessageByType(201);
		try {
			// If the resource is not valid JSON, the constructor throws JSONException before the
			// insert. Nothing is saved, but the delete above has already run.
			savePushMessage(
					201,
					new JSONObject(getString(R.string.weekly_hot_label_sample)).toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void saveValidateAddFriendMessage() {
		try {
			// No delete comes before this insert, so each tap adds another type-1 row.
			savePushMessage(
					1,
					new JSONObject(getString(R.string.validate_friend_sample)).toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void saveTodayRecommendedMessage() {
		deletePushMessageByType(103);
		try {
			savePushMessage(
					103,
					new JSONObject(getString(R.string.today_recommended_sample)).toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void saveWeeklyStarMessage() {
		deletePushMessageByType(101);
		try {
			savePushMessage(
					101,
					new JSONObject(getString(R.string.weekly_star_sample)).toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void saveWeeklyStarConfirmMessage() {
		// The payload holds the current account's label code, a message string from resources and
		// a fixed session string.
		final JSONObject json = new JSONObject();
		try {
			json.put("labelCode", AccountManager.getInstance(getActivity())
					.getLabelCode());
			json.put("message", getString(R.string.weekly_star_confirm_message_sample));
			json.put("session", "asdnxbiryu909sklkjuwyt78ioquye7");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The delete and insert sit outside the try, so they still run after a failed put, storing
		// whichever keys were added before the failure.
		deletePushMessageByType(100);
		savePushMessage(
				100,
				json.toString());
	}

	private void saveBubbleUpMessage() {
		deletePushMessageByType(102);
		try {
			savePushMessage(
					102,
					new JSONObject(getString(R.string.bubble_up_sample)).toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void queryStranger() {
		final Activity activity = getActivity();
		final ContactsManager contactsManager = ContactsManager.getInstance(activity);
		final AccountManager accountManager = AccountManager.getInstance(activity);
		final ContactsManager.UserQueryObserver observer = new ContactsManager.UserQueryObserver() {
			@Override
			public void onQueryResult(int result, Stranger user) {

			}
		};
		contactsManager.queryUserInfo(accountManager.getUserId(), observer);
	}

	private void querySelfInformation() {
		// Null is passed as the argument, so this fragment receives nothing back from the sync.
		AccountManager.getInstance(getActivity()).syncAccountInfo(null);
	}

}
