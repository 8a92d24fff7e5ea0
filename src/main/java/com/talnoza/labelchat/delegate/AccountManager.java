/*
 * Keeps the signed-in account as a Stranger and sends every account-changing server call through
 * update. update replaces the held account with whatever the server returns, then tells label
 * listeners to refresh. Other managers read the account through the package-private getAccount
 * instead of keeping their own copy. One update therefore feeds labels, contacts and guest-mode
 * checks.
 */
package com.talnoza.labelchat.delegate;

import android.content.Context;

import com.talnoza.labelchat.datastruct.LocationInfo;
import com.talnoza.labelchat.datastruct.Stranger;

import org.json.JSONObject;

import java.net.HttpURLConnection;

/**
 * The account as the server last returned it; null in guest mode.
 */
public class AccountManager {

    private static AccountManager sInstance;

    private final Context mContext;
    private Stranger mAccount;

    private AccountManager(Context context) {
        mContext = context;
    }

    public static synchronized AccountManager getInstance(Context context) {
        // A different application context replaces the instance, and the held account is lost with
        // it.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new AccountManager(context.getApplicationContext());
        }
        return sInstance;
    }

    Stranger getAccount() {
        return mAccount;
    }

    public String getUserId() {
        return mAccount == null ? null : mAccount.getUserId();
    }

    public String getLabelCode() {
        return mAccount == null ? null : mAccount.getLabelCode();
    }

    public LocationInfo getLocation() {
        return mAccount == null ? null : mAccount.getLocation();
    }

    // The labels come with the account.
    void setAccount(JSONObject json) {
        // The label listeners are notified even when the new value is null, so screens refresh on
        // a change to guest mode as well.
        mAccount = json == null ? null : new Stranger(json);
        UserLabelManager.getInstance(mContext).notifyLabelUpdated();
    }

    public void syncAccountInfo(FunctionCallListener listener) {
        update("account", null, listener);
    }

    // A success brings the account back; a 401 means guest mode.
    void update(String path, byte[] body, final FunctionCallListener listener, String... params) {
        ServerClient.call(mContext, path, body, new ServerClient.Callback() {
            @Override
            public void onResult(int code, byte[] data) {
                // A 401 comes with null data, so json(null) clears the account into guest mode.
                // Any other failure keeps the held account. Any 200 body replaces the account, and
                // a body that is not a JSON object also clears it.
                if (data != null || code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    setAccount(ServerClient.json(data));
                }
                if (listener != null) {
                    // Result is 1 whenever no body arrived, the 401 case included, and 0
                    // otherwise. The HTTP code is passed on, and it is 0 when the server was
                    // unreachable.
                    listener.onCallResult(data == null ? 1 : 0, code, null);
                }
            }
        }, params);
    }

    public void bindAccount(String platform, String platformUserId, FunctionCallListener listener) {
        update("account/bind", null, listener, "platform", platform, "uid", platformUserId);
    }
}
