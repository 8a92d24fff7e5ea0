/*
 * Derives the user's labels from the cached account and sends label edits through
 * AccountManager.update. A returned account replaces the held one, and onLabelUpdated then goes to
 * every registered listener. Deletions also report their result code through onLabelDeleted.
 * Relative-label lookups go straight to the server and answer through their own observer.
 */
package com.talnoza.labelchat.delegate;

import android.content.Context;

import com.talnoza.labelchat.datastruct.BaseLabel;
import com.talnoza.labelchat.datastruct.Stranger;
import com.talnoza.labelchat.datastruct.UserLabel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UserLabelManager {

    private static UserLabelManager sInstance;

    private final Context mContext;
    /**
     * Listeners are held strongly until they are unregistered, so whatever registers one should
     * also unregister it.
     */
    private final List<IListener> mListeners = new ArrayList<>();

    private UserLabelManager(Context context) {
        mContext = context;
    }

    public static synchronized UserLabelManager getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new UserLabelManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public void registerListener(IListener listener) {
        mListeners.add(listener);
    }

    public void unregisterListener(IListener listener) {
        mListeners.remove(listener);
    }

    void notifyLabelUpdated() {
        // Iterates over a copy, so a listener can register or unregister from inside its callback
        // without a ConcurrentModificationException.
        for (IListener listener : new ArrayList<>(mListeners)) {
            listener.onLabelUpdated();
        }
    }

    public UserLabel[] getAllLabels() {
        Stranger account = AccountManager.getInstance(mContext).getAccount();
        // Null rather than an empty array means guest mode. A signed-in account with no labels
        // gives a zero-length array.
        if (account == null) {
            return null;
        }
        BaseLabel[] labels = account.getLabels();
        UserLabel[] userLabels = new UserLabel[labels.length];
        for (int i = 0; i < labels.length; i++) {
            // Only the name comes from the server, so it serves as the id too, with creation time
            // 0 and weight 1.
            userLabels[i] = new UserLabel(labels[i].getName(), labels[i].getName(), 0, 1);
        }
        return userLabels;
    }

    public void addUserLabel(String name, FunctionCallListener listener) {
        AccountManager.getInstance(mContext).update("labels/add", null, listener, "name", name);
    }

    public void deleteUserLabels(UserLabel[] userLabels) {
        AccountManager.getInstance(mContext).update("labels/delete", null,
                new FunctionCallListener() {
                    @Override
                    public void onCallResult(int result, int errorCode, String errorDesc) {
                        // This runs after update has already replaced the account and fired
                        // onLabelUpdated, so listeners see the refresh first. The status is 0 on
                        // success and 1 otherwise.
                        for (IListener listener : new ArrayList<>(mListeners)) {
                            listener.onLabelDeleted(result);
                        }
                    }
                }, ServerClient.repeat("name", BaseLabel.getNames(userLabels)));
    }

    public void getRelativeLabels(String label, final RelativeLabelsObserver observer) {
        ServerClient.call(mContext, "labels/relative", null, new ServerClient.Callback() {
            @Override
            public void onResult(int code, byte[] data) {
                JSONObject json = ServerClient.json(data);
                // When the call fails, the observer gets an empty array.
                JSONArray labels = json == null ? new JSONArray() : json.optJSONArray("labels");
                String[] names = new String[labels.length()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = labels.optString(i);
                }
                observer.onRelativeLabels(names);
            }
        }, "name", label);
    }

    public interface RelativeLabelsObserver {
        void onRelativeLabels(String[] labels);
    }

    public interface IListener {
        void onLabelUpdated();

        void onLabelDeleted(int status);
    }

    /**
     * Lets a listener override only the callback it needs.
     */
    public static abstract class AbsListener implements IListener {
        @Override
        public void onLabelUpdated() {
        }

        @Override
        public void onLabelDeleted(int status) {
        }
    }
}
