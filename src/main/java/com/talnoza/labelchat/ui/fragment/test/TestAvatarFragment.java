/*
 * Provides two buttons for trying out avatar handling: one fetches a fixed avatar image through
 * AvatarManager, the other opens an upload screen through UILauncher and shows the image it
 * returns. The AvatarManager is obtained in onCreate and the ImageView in onCreateView, so both
 * exist before any click arrives. The upload result comes back through onActivityResult, matched
 * on the request code.
 */
package com.talnoza.labelchat.ui.fragment.test;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talnoza.labelchat.R;
import com.talnoza.labelchat.delegate.AvatarManager;
import com.talnoza.labelchat.ui.UILauncher;
import com.talnoza.labelchat.ui.util.AvatarLoadListener;

/**
 * A test fragment of get and upload avatar
 */
public class TestAvatarFragment extends Fragment implements View.OnClickListener {

	/**
	 * Request code given to the upload launcher; onActivityResult matches on it to send the
	 * returned Intent to handleUploadAvatarResult.
	 */
	private static final int REQUEST_CODE_UPLOAD_AVATAR = 100;

	private AvatarManager mAvatarManager;

	private ImageView mAvatarImage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Activity activity = getActivity();
		mAvatarManager = AvatarManager.getInstance(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view;

		view = inflater.inflate(R.layout.fragment_test_avatar, container, false);
		view.findViewById(R.id.btn_get_avatar).setOnClickListener(this);
		view.findViewById(R.id.btn_upload_avatar).setOnClickListener(this);
		mAvatarImage = (ImageView) view.findViewById(R.id.avatar_image);

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_get_avatar:
				loadAvatar();
				break;
			case R.id.btn_upload_avatar:
				uploadAvatar();
				break;
		}
	}

	private void loadAvatar() {
		final String imageName = "8a2586214751cb6f0147521c76fe0000.jpg";
		final AvatarLoadListener listener = new AvatarLoadListener(
				imageName, mAvatarImage, R.drawable.ic_error);
		// A non-null bitmap is shown at once; on null nothing is set here, and the listener built
		// with the same view and error drawable is what the manager receives.
		Bitmap bitmap = mAvatarManager.getAvatarBitmap(imageName, listener);
		if (bitmap != null) {
			mAvatarImage.setImageBitmap(bitmap);
		}
	}

	private void uploadAvatar() {
		UILauncher.launchUploadAvatarUIAndSave(this,
				REQUEST_CODE_UPLOAD_AVATAR);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_CODE_UPLOAD_AVATAR:
				handleUploadAvatarResult(resultCode, data);
				break;
		}
	}

	private void handleUploadAvatarResult(int resultCode, Intent data) {
		// Only RESULT_OK is handled; any other result code leaves the current image unchanged, and
		// the returned Uri is shown directly rather than being loaded through AvatarManager.
		if (resultCode == Activity.RESULT_OK) {
			final Uri uri = data.getData();
			mAvatarImage.setImageURI(uri);
		}
	}

}
