/*
 * Exercises StrangerDetailDialog both when it is reached from the friend search and when it is
 * shown directly for a server user. open goes from a launched MainActivity through the search
 * screen to the tapped stranger's dialog. show builds a dialog from the server's JSON for a user
 * id. shown records the dialog's view, which text and click then search. The signed-in account is
 * u1, Bob is u2 and Carol is u3.
 */
package com.talnoza.labelchat.ui.fragment.friends;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnoza.labelchat.R;
import com.talnoza.labelchat.datastruct.Stranger;
import com.talnoza.labelchat.datastruct.UserLabel;
import com.talnoza.labelchat.delegate.AccountManager;
import com.talnoza.labelchat.delegate.AppTestCase;
import com.talnoza.labelchat.ui.UILauncher;
import com.talnoza.labelchat.ui.activity.MainActivity;
import com.talnoza.labelchat.ui.activity.chatting.ChattingActivity;
import com.talnoza.labelchat.ui.widget.LabelFlow;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class StrangerDetailDialogTest extends AppTestCase {
    private MainActivity mActivity;
    private View mView;

    /** Searches friends by "music" and taps the stranger. */
    private StrangerDetailDialog open(String name) throws Exception {
        MainActivity launcher = launch();
        // This starts the search screen, and next turns its Intent into a second MainActivity.
        UILauncher.launchSearchFriendByLabelsUI(launcher, new UserLabel[] {new UserLabel("music", "", 0, 1)});
        mActivity = next(launcher);
        ListView list = mActivity.findViewById(android.R.id.list);
        assertEquals(Arrays.asList("Bob", "Carol"), texts(list));
        // No item view is needed. The position alone selects the entry in the search fragment's
        // list.
        list.performItemClick(null, texts(list).indexOf(name), 0);
        settle();
        // The dialog is looked up by the tag that the search fragment shows it with.
        return shown(mActivity.getSupportFragmentManager().findFragmentByTag("StrangerDetailDialog"));
    }

    private StrangerDetailDialog show(String userId, StrangerDetailDialog.Listener listener,
                                      boolean cancelable) throws Exception {
        StrangerDetailDialog dialog = StrangerDetailDialog.newInstance(
                new Stranger(server.users.getJSONObject(userId)), listener, cancelable);
        // The user id also serves as the fragment tag.
        dialog.show(mActivity.getSupportFragmentManager(), userId);
        settle();
        return shown(dialog);
    }

    private StrangerDetailDialog shown(Object dialog) {
        mView = ((StrangerDetailDialog) dialog).getView();
        return (StrangerDetailDialog) dialog;
    }

    private String text(int id) {
        return ((TextView) mView.findViewById(id)).getText().toString();
    }

    private void click(int id) throws Exception {
        mView.findViewById(id).performClick();
        settle();
    }

    @Test
    public void showsTheDetailsOwnLabelsAndFullAvatar() throws Exception {
        open("Bob");
        assertEquals("Bob", text(R.id.nickname));
        // Bob is male, and his distance goes through the kilometre branch of getDistanceString.
        assertEquals(R.drawable.ic_sex_male, shadowOf(((ImageView) mView.findViewById(R.id.gender))
                .getDrawable()).getCreatedFromResId());
        assertEquals("2.7 km", text(R.id.distance));
        LabelFlow labels = mView.findViewById(R.id.user_labels);
        assertEquals(Arrays.asList("music", "football"), texts(labels));
        // music is activated because the account owns it, and football is not.
        assertTrue(labels.getChildAt(0).isActivated());
        assertFalse(labels.getChildAt(1).isActivated());
        // Bob is already a contact, so the button offers a message instead of a friend request.
        assertEquals("Send message", text(R.id.add_as_friend));
        assertNotNull(((ImageView) mView.findViewById(R.id.avatar_image)).getDrawable());
        // Tapping the avatar opens an alert dialog whose view is an image holding the full avatar.
        click(R.id.avatar_image);
        assertNotNull(((ImageView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView())
                .getDrawable());
        // Recreating the activity with these dialogs open must complete without throwing. No
        // assertion follows.
        mActivity.recreate();
        settle();
    }

    @Test
    public void addFriendSendsTheRequestButNotToTheUserThemselves() throws Exception {
        open("Carol");
        // Carol's distance view is hidden instead of showing a value.
        assertEquals(View.GONE, mView.findViewById(R.id.distance).getVisibility());
        assertEquals("Add friend", text(R.id.add_as_friend));
        click(R.id.add_as_friend);
        // Add friend hides the button area, so the message can be typed and sent.
        assertEquals(View.GONE, mView.findViewById(R.id.btn_area).getVisibility());
        ((TextView) mView.findViewById(R.id.input_validate_message)).setText("Hi Carol");
        click(R.id.send);
        assertEquals("Friend request sent", ShadowToast.getTextOfLatestToast());
        // The server stores the request under the recipient as the sender's id, a colon and the
        // message.
        assertEquals("u1: Hi Carol", server.users.getJSONObject("u3").getString("requests"));

        // This dialog is for the signed-in account itself. The request is refused with a toast,
        // and nothing is stored for u1.
        show("u1", null, true);
        click(R.id.add_as_friend);
        click(R.id.send);
        assertEquals("You cannot add yourself as a friend", ShadowToast.getTextOfLatestToast());
        assertFalse(server.users.getJSONObject("u1").has("requests"));
    }

    @Test
    public void addFriendOpensTheChatForAContactAndPromptsAGuestToLogIn() throws Exception {
        open("Bob");
        click(R.id.add_as_friend);
        // For a contact, the button opens ChattingActivity with the contact's user id.
        assertEquals("u2", shadowOf(mActivity).getNextStartedActivity()
                .getStringExtra(ChattingActivity.EXTRA_USER_ID));

        StrangerDetailDialog dialog = open("Carol");
        // Dropping the session and then syncing turns the app into a guest before the tap.
        server.sessions.remove("session-u1");
        AccountManager.getInstance(mActivity).syncAccountInfo(null);
        settle();
        click(R.id.add_as_friend);
        assertNotNull(mActivity.getSupportFragmentManager().findFragmentByTag("LoginPrompt"));
        // The login prompt opens over the detail dialog, and the detail dialog stays open.
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void closeTellsTheListenerAndANonCancelableDialogIgnoresBack() throws Exception {
        open("Carol");
        final int[] dismissed = {0};
        // The dialog cannot be cancelled, and its listener counts calls to onDismiss.
        StrangerDetailDialog dialog = show("u3", new StrangerDetailDialog.AbsListener() {
            @Override
            public void onDismiss() {
                dismissed[0]++;
            }
        }, false);
        // Back is ignored, so only the close button can end the dialog.
        dialog.getDialog().onBackPressed();
        assertTrue(dialog.getDialog().isShowing());
        click(R.id.close);
        assertEquals(1, dismissed[0]);
        // After close, the dialog may be either gone or hidden, and both are accepted.
        assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }

    @Test
    public void labelOptionsAddSearchAndRelateFromTheDialog() throws Exception {
        StrangerDetailDialog dialog = open("Bob");
        LabelFlow labels = mView.findViewById(R.id.user_labels);
        labels.getChildAt(0).performClick();
        settle();
        // Tapping an owned label opens the LabelOption dialog in the dialog's child fragment
        // manager, with only two items.
        assertNotNull(dialog.getChildFragmentManager().findFragmentByTag("LabelOption"));
        assertEquals(2, ShadowAlertDialog.getLatestAlertDialog()
                .getListView().getCount());
        labels.getChildAt(1).performClick();
        settle();
        // On an unowned label, item 0 adds that label to the account's labels on the server.
        clickItem(0);
        assertTrue(server.users.getJSONObject("u1").getString("labels").contains("football"));
        labels.getChildAt(1).performClick();
        settle();
        // Item 2 opens the relative labels screen for football, and its LabelFlow lists what the
        // server relates to football.
        clickItem(2);
        assertEquals(Arrays.asList("music", "coffee", "travel"),
                texts(next(mActivity).findViewById(R.id.user_labels)));
    }
}
