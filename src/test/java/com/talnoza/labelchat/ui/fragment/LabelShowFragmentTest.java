package com.talnoza.labelchat.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.talnoza.labelchat.R;
import com.talnoza.labelchat.delegate.AppTestCase;
import com.talnoza.labelchat.ui.UILauncher;
import com.talnoza.labelchat.ui.activity.MainActivity;
import com.talnoza.labelchat.ui.widget.LabelShowView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class LabelShowFragmentTest extends AppTestCase {

    private MainActivity mActivity;

    private LabelShowView labels() throws Exception {
        if (mActivity == null) {
            mActivity = launch();
        }
        return mActivity.findViewById(R.id.label_show);
    }

    private void tap(String label, boolean longPress) throws Exception {
        View view = labels().getChildAt(texts(labels()).indexOf(label));
        if (longPress) {
            view.performLongClick();
        } else {
            view.performClick();
        }
        settle();
    }

    private Intent startedFragment(String fragment, String... argument) {
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(fragment, intent.getStringExtra(MainActivity.EXTRA_FRAGMENT));
        Object arg = intent.getBundleExtra(MainActivity.EXTRA_ARGUMENTS).get(UILauncher.ARGUMENT);
        assertEquals(Arrays.asList(argument),
                arg instanceof String ? Arrays.asList(arg) : Arrays.asList((String[]) arg));
        return intent;
    }

    @Test
    public void startShowsTheAccountsLabelsFromTheServer() throws Exception {
        assertEquals(Arrays.asList("music", "travel", "coffee"), texts(labels()));
    }

    @Test
    public void deleteFromTheOperationDialogShowsProgressThenSuccess() throws Exception {
        tap("travel", false);
        clickItem(1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Label deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("music", "coffee"), texts(labels()));
        assertEquals("[\"music\",\"coffee\"]", server.users.getJSONObject("u1").getString("labels"));
    }

    @Test
    public void deleteTheServerRefusesShowsFailure() throws Exception {
        labels();
        server.users.getJSONObject("u1").put("labels", new JSONArray("[\"music\"]"));
        tap("travel", false);
        clickItem(1);
        assertEquals("Failed to delete the label", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("music", "travel", "coffee"), texts(labels()));
    }

    @Test
    public void operationDialogOpensSearchAndRelativeLabels() throws Exception {
        tap("coffee", false);
        clickItem(2);
        startedFragment("com.talnoza.labelchat.ui.fragment.friends.SearchFriendFragment", "coffee");
        tap("coffee", false);
        clickItem(3);
        startedFragment(RelativeLabelsFragment.class.getName(), "coffee");
    }

    @Test
    public void selectModeShowsTheBarAndActsOnTheSelectedLabels() throws Exception {
        View bar = labels().getRootView().findViewById(R.id.operation_bar);
        tap("music", true);
        tap("coffee", false);
        assertEquals(View.VISIBLE, bar.getVisibility());
        mActivity.findViewById(R.id.search_friend).performClick();
        startedFragment("com.talnoza.labelchat.ui.fragment.friends.SearchFriendFragment",
                "music", "coffee");
        assertEquals(View.GONE, bar.getVisibility());

        tap("travel", true);
        tap("coffee", false);
        tap("travel", false);
        mActivity.findViewById(R.id.delete).performClick();
        settle();
        assertEquals(Arrays.asList("music", "travel"), texts(labels()));
        assertEquals(View.GONE, bar.getVisibility());

        tap("music", true);
        mActivity.findViewById(R.id.cancel).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        tap("music", false);
        assertEquals("music", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    private void addLabel(String name) throws Exception {
        labels();
        mActivity.findViewById(R.id.add_label).performClick();
        settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void addLabelAddsItOnTheServerAndRefusesAnEmptyName() throws Exception {
        addLabel(" ");
        assertEquals("Please enter a label", ShadowToast.getTextOfLatestToast());
        addLabel("hiking");
        assertEquals(Arrays.asList("music", "travel", "coffee", "hiking"), texts(labels()));
    }
}
