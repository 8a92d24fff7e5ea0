/*
 * Answers contact questions from the cached account's friend list. It also sends friend requests,
 * user lookups and label searches to the server. Each reply becomes a result code or Stranger
 * objects for the caller's observer. Server callbacks run on the main thread.
 */
package com.talnoza.labelchat.delegate;

import android.content.Context;

import com.talnoza.labelchat.datastruct.Stranger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

// Stateless: the contacts come with the account.
public class ContactsManager {

    private final Context mContext;

    private ContactsManager(Context context) {
        mContext = context;
    }

    public static ContactsManager getInstance(Context context) {
        // A new instance comes back on every call. Nothing is kept between instances, because all
        // state is read from AccountManager.
        return new ContactsManager(context.getApplicationContext());
    }

    public boolean isInGuestMode() {
        return AccountManager.getInstance(mContext).getAccount() == null;
    }

    /**
     * Returns the id itself when it is in the friend list, and null otherwise. In guest mode the
     * list is empty, so the result is always null, and a null userId also gives null. Example:
     * friends ["a","b"] with userId "b" gives "b".
     */
    public String getUserContactByUserId(String userId) {
        Stranger account = AccountManager.getInstance(mContext).getAccount();
        JSONArray friends = account == null ? new JSONArray() : account.getFriendIds();
        for (int i = 0; i < friends.length(); i++) {
            if (friends.optString(i).equals(userId)) {
                return userId;
            }
        }
        return null;
    }

    public void requestAddFriend(String userId, String labelCode, String message,
                                 final FunctionCallListener listener) {
        ServerClient.call(mContext, "friend/request", null, new ServerClient.Callback() {
            @Override
            public void onResult(int code, byte[] data) {
                // Result 0 means only that a 200 with a body came back. The body itself is not
                // read.
                listener.onCallResult(data == null ? 1 : 0, code, null);
            }
        }, "userId", userId, "labelCode", labelCode, "message", message);
    }

    public void queryUserInfo(String userId, final UserQueryObserver observer) {
        ServerClient.call(mContext, "user", null, new ServerClient.Callback() {
            @Override
            public void onResult(int code, byte[] data) {
                JSONObject json = ServerClient.json(data);
                // Any failure, including a 200 whose body is not a JSON object, gives result 1 and
                // a null user.
                observer.onQueryResult(json == null ? 1 : 0, json == null ? null : new Stranger(json));
            }
        }, "userId", userId);
    }

    public void searchStrangers(String[] labels, final StrangersObserver observer) {
        ServerClient.call(mContext, "search", null, new ServerClient.Callback() {
            @Override
            public void onResult(int code, byte[] data) {
                JSONObject json = ServerClient.json(data);
                // When the call fails, the observer gets an empty list.
                JSONArray users = json == null ? new JSONArray() : json.optJSONArray("users");
                List<Stranger> strangers = new ArrayList<>();
                for (int i = 0; i < users.length(); i++) {
                    strangers.add(new Stranger(users.optJSONObject(i)));
                }
                observer.onStrangersFound(strangers);
            }
        }, ServerClient.repeat("name", labels));
    }

    public interface UserQueryObserver {
        void onQueryResult(int result, Stranger user);
    }

    public interface StrangersObserver {
        void onStrangersFound(List<Stranger> strangers);
    }
}
