/*
 * Base for Robolectric tests that drive MainActivity against StubServer. A new server starts
 * before each test. The static helpers launch screens, click dialog items and read view texts, and
 * each calls settle afterwards, so server replies are handled before a test asserts.
 */
package com.talnoza.labelchat.delegate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnoza.labelchat.server.StubServer;
import com.talnoza.labelchat.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Each test runs on a fresh server stand-in, the app started from its launcher. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    /** Lets pending server calls finish and deliver their results. */
    protected static void settle() throws Exception {
        // Each round waits for an empty task on ServerClient.EXECUTOR, which finishes after work
        // queued ahead of it when tasks run in order. It then idles the main looper to deliver
        // results. Three rounds allow for replies that start further calls.
        for (int i = 0; i < 3; i++) {
            ServerClient.EXECUTOR.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static MainActivity launch() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        settle();
        return activity;
    }

    /** The screen the activity opened last. */
    protected static MainActivity next(Activity activity) throws Exception {
        // Builds the next activity from the Intent the given one started, so it gets that Intent's
        // extras.
        MainActivity next = Robolectric.buildActivity(MainActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        settle();
        return next;
    }

    protected static void clickItem(int index) throws Exception {
        // Clicks in the most recent alert dialog, whichever screen opened it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        settle();
    }

    protected static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            // Every child must be a TextView, or the cast fails.
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }
}
