/*
 * Robolectric tests drive the app's test fragments through their buttons and check the effects on
 * the server's data, the Push content provider, the started intents and the shown views. Each test
 * first calls open, which launches one fragment in a new activity and stores that activity in
 * mActivity, the only state the helpers share. Cases are set up by editing the server's sessions
 * and users objects directly before a click.
 */
package com.talnoza.labelchat.ui.fragment.test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.talnoza.labelchat.R;
import com.talnoza.labelchat.data.DataConstants;
import com.talnoza.labelchat.delegate.AccountManager;
import com.talnoza.labelchat.delegate.AppTestCase;
import com.talnoza.labelchat.ui.UILauncher;
import com.talnoza.labelchat.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class TestFragmentsTest extends AppTestCase {
    /**
     * Set only by open; click and every view lookup read it, so each test must call open before
     * anything else.
     */
    private MainActivity mActivity;

    private void open(Class<? extends Fragment> fragment) throws Exception {
        MainActivity launcher = launch();
        UILauncher.launchFragmentInNewActivity(launcher, fragment, null);
        // The fragment runs in the activity started from launcher, so its views are looked up in
        // the activity next returns, not in launcher.
        mActivity = next(launcher);
    }

    private void click(int id) throws Exception {
        mActivity.findViewById(id).performClick();
        settle();
    }

    @Test
    public void getAvatarShowsTheServersImageOrTheErrorIcon() throws Exception {
        open(TestAvatarFragment.class);
        ImageView image = mActivity.findViewById(R.id.avatar_image);
        // Without its session u1 is a guest, and the server answers a guest with 401, so the
        // fragment falls back to the error drawable.
        server.sessions.remove("session-u1");
        click(R.id.btn_get_avatar);
        assertEquals(R.drawable.ic_error, shadowOf(image.getDrawable()).getCreatedFromResId());
        // Restoring the mapping lets the same button fetch image bytes, which then show as a
        // bitmap.
        server.sessions.put("session-u1", "u1");
        click(R.id.btn_get_avatar);
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void uploadAvatarUploadsThePickedImageAndShowsIt() throws Exception {
        open(TestAvatarFragment.class);
        click(R.id.btn_upload_avatar);
        // peek, not get, leaves the intent queued for next(mActivity); it is kept so the upload
        // screen's result can be handed back at the end.
        Intent uploadIntent = shadowOf(mActivity).peekNextStartedActivityForResult().intent;
        ShadowActivity upload = shadowOf(next(mActivity));
        Intent picker = upload.getNextStartedActivityForResult().intent;
        // An app drawable gives the upload real bytes to send.
        Uri image = Uri.parse("android.resource://com.talnoza.labelchat/" + R.drawable.ic_error);
        upload.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
        settle();
        // The server names an upload userId, a dash, the count of avatars it already holds, then
        // .jpg, so u1-2.jpg means two avatars were stored before this one.
        assertEquals("u1-2.jpg", server.users.getJSONObject("u1").getString("avatar"));
        // Robolectric does not pass one activity's result to another on its own, so the upload
        // screen's result code and intent are delivered here by hand.
        shadowOf(mActivity).receiveResult(uploadIntent, upload.getResultCode(), upload.getResultIntent());
        assertNotNull(((ImageView) mActivity.findViewById(R.id.avatar_image)).getDrawable());
    }

    @Test
    public void pushSampleButtonsStoreRowsInThePushTable() throws Exception {
        open(TestLaunchFragment.class);
        // Twelve clicks leave seven rows, so not every click stores a row.
        for (int id : new int[] {R.id.btn_hot_label, R.id.btn_validate_friend, R.id.btn_today_recommended,
                R.id.btn_weekly_star, R.id.btn_weekly_star_confirm, R.id.btn_bubble_up}) {
            click(id);
            click(id);
        }
        Cursor rows = mActivity.getContentResolver().query(DataConstants.Push.CONTENT_URI,
                new String[] {"type", "content", "state"}, null, null, "_id");
        StringBuilder types = new StringBuilder();
        while (rows.moveToNext()) {
            types.append(rows.getInt(0)).append(rows.getInt(2)).append(' ');
            // Only rows of type 100 must carry label code LC0001 in their content.
            assertTrue(rows.getInt(0) != 100 || rows.getString(1).contains("\"labelCode\":\"LC0001\""));
        }
        rows.close();
        // Each token is a row's type digits followed directly by its state digits, then a space.
        assertEquals("2010 10 10 1030 1010 1000 1020 ", types.toString());
    }

    @Test
    public void otherButtonsOpenTheirScreensSyncAndBindTheAccount() throws Exception {
        open(TestLaunchFragment.class);
        click(R.id.btn_relative_label);
        assertEquals("label_a", shadowOf(mActivity).getNextStartedActivity()
                .getBundleExtra(MainActivity.EXTRA_ARGUMENTS).getString(UILauncher.ARGUMENT));
        click(R.id.btn_get_avatar);
        assertEquals(TestAvatarFragment.class.getName(), shadowOf(mActivity).getNextStartedActivity()
                .getStringExtra(MainActivity.EXTRA_FRAGMENT));

        // Changing u1's label code only on the server shows that the query button copies the
        // server's value into AccountManager.
        server.users.getJSONObject("u1").put("labelCode", "LC0009");
        click(R.id.btn_query_stranger);
        assertEquals("LC0009", AccountManager.getInstance(mActivity).getLabelCode());

        click(R.id.btn_bind_account);
        // The second choice binds QQ: the server stores the uid under bind_ plus the platform
        // name.
        clickItem(1);
        assertEquals("Account bound", ShadowToast.getTextOfLatestToast());
        assertTrue(server.users.getJSONObject("u1").has("bind_QQ"));

        click(R.id.btn_select_image);
        ShadowActivity.IntentForResult picker = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(1000, picker.requestCode);
        // Both the request code and multiple selection are part of what the result handler expects
        // back.
        assertTrue(picker.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
    }
}
