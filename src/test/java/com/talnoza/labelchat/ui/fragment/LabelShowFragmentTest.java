/*
 * Drives the label screen of MainActivity: the LabelShowView filled from the server, the per-label
 * operation dialog, select mode with its operation bar, and the add-label dialog. Every action
 * goes through tap, click or clickItem, and each of these settles, so assertions see server
 * replies and toasts. The account starts with music, travel and coffee, and every expected list
 * builds on that order.
 */
package com.talnoza.labelchat.ui.fragment;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowInstrumentation.getInstrumentation;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.talnoza.labelchat.R;
import com.talnoza.labelchat.delegate.AppTestCase;
import com.talnoza.labelchat.ui.UILauncher;
import com.talnoza.labelchat.ui.activity.MainActivity;
import com.talnoza.labelchat.ui.widget.LabelShowView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class LabelShowFragmentTest extends AppTestCase {
    private MainActivity mActivity;
    private LabelShowView mLabels;

    @Before
    public void start() throws Exception {
        mActivity = launch();
        mLabels = mActivity.findViewById(R.id.label_show);
    }

    private void tap(String label, boolean longPress) throws Exception {
        // The child is found by its text, so the label must be on screen. Otherwise indexOf gives
        // -1 and no view is found.
        View view = mLabels.getChildAt(texts(mLabels).indexOf(label));
        if (longPress) {
            view.performLongClick();
        } else {
            view.performClick();
        }
        settle();
    }

    private void click(int id) throws Exception {
        mActivity.findViewById(id).performClick();
        settle();
    }

    /** The argument of the screen opened last. */
    private Object started() {
        // Reads the UILauncher.ARGUMENT entry from the EXTRA_ARGUMENTS bundle of the last started
        // Intent. getNextStartedActivity also takes that Intent off the queue, so each call sees a
        // newer one.
        return shadowOf(mActivity).getNextStartedActivity()
                .getBundleExtra(MainActivity.EXTRA_ARGUMENTS).get(UILauncher.ARGUMENT);
    }

    /** The start example of the README. */
    @Test
    public void startShowsTheAccountsLabelsFromTheServer() {
        System.out.println("Labels screen: " + texts(mLabels));
        assertEquals(Arrays.asList("music", "travel", "coffee"), texts(mLabels));
    }

    @Test
    public void deleteShowsProgressThenSuccessOrFailure() throws Exception {
        tap("travel", false);
        // Item 1 is delete. The progress dialog must have been shown and then dismissed by the
        // time the reply is handled.
        clickItem(1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Label deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("music", "coffee"), texts(mLabels));
        // The server's stored list for u1 loses travel as well.
        assertEquals("[\"music\",\"coffee\"]", server.users.getJSONObject("u1").getString("labels"));

        // Emptying the server-side list makes the next delete fail, while the screen still shows
        // music.
        server.users.getJSONObject("u1").put("labels", new JSONArray());
        tap("music", false);
        // Holding the server's monitor through the click, the looper run and onSaveInstanceState
        // keeps any server work that locks on it from finishing before state is saved. The failure
        // reply therefore arrives after the save, and it must still toast and leave the labels
        // unchanged.
        synchronized (server) {
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            shadowOf(mActivity.getMainLooper()).idle();
            getInstrumentation().callActivityOnSaveInstanceState(mActivity, new Bundle());
        }
        settle();
        assertEquals("Failed to delete the label", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("music", "coffee"), texts(mLabels));
    }

    @Test
    public void operationDialogOpensSearchAndRelativeLabels() throws Exception {
        tap("coffee", false);
        // Item 2 starts the search screen with a String array holding the label. Item 3 starts the
        // relative labels screen with the name as a plain String.
        clickItem(2);
        assertArrayEquals(new String[] {"coffee"}, (String[]) started());
        tap("coffee", false);
        clickItem(3);
        assertEquals("coffee", started());
    }

    @Test
    public void selectModeShowsTheBarAndActsOnTheSelectedLabels() throws Exception {
        View bar = mActivity.findViewById(R.id.operation_bar);
        // The long press enters select mode and selects music. The following tap only toggles
        // coffee.
        tap("music", true);
        tap("coffee", false);
        assertEquals(View.VISIBLE, bar.getVisibility());
        click(R.id.search_friend);
        // The search uses the selected labels in selection order, and it also leaves select mode,
        // hiding the bar.
        assertArrayEquals(new String[] {"music", "coffee"}, (String[]) started());
        assertEquals(View.GONE, bar.getVisibility());
        tap("travel", true);
        tap("coffee", false);
        // Travel is toggled off again, so delete removes only coffee.
        tap("travel", false);
        click(R.id.delete);
        assertEquals(Arrays.asList("music", "travel"), texts(mLabels));
        assertEquals(View.GONE, bar.getVisibility());
        tap("music", true);
        // Cancel leaves select mode without acting on the selection.
        click(R.id.cancel);
        assertEquals(View.GONE, bar.getVisibility());
    }

    private void addLabel(String name) throws Exception {
        click(R.id.add_label);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void addLabelAddsItOnTheServerAndRefusesAnEmptyName() throws Exception {
        // A name of only a space is refused in the same way as an empty one.
        addLabel(" ");
        assertEquals("Please enter a label", ShadowToast.getTextOfLatestToast());
        addLabel("hiking");
        // New labels are appended after the existing ones.
        assertEquals(Arrays.asList("music", "travel", "coffee", "hiking"), texts(mLabels));
    }
}
