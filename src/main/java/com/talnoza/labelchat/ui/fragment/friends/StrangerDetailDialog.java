/*
 * Shows a stranger's profile in a dialog: name, gender icon, avatar thumbnail, distance when both
 * locations are known, and the stranger's labels next to the current user's own label names. The
 * main button opens a chat when the stranger is already a contact. Otherwise it swaps the label
 * area for a validation-message field, whose send button issues a friend request. newInstance sets
 * the stranger, listener and cancelable flag as fields, and onCreate derives the contact status
 * from them before onCreateView reads it. Whichever of dismiss, dismissAllowingStateLoss or
 * onDismiss runs first tells the listener, and a flag stops the later ones from telling it again.
 */
package com.talnoza.labelchat.ui.fragment.friends;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnoza.labelchat.R;
import com.talnoza.labelchat.datastruct.BaseLabel;
import com.talnoza.labelchat.datastruct.ConstantCode;
import com.talnoza.labelchat.datastruct.LocationInfo;
import com.talnoza.labelchat.datastruct.Stranger;
import com.talnoza.labelchat.datastruct.UserLabel;
import com.talnoza.labelchat.delegate.AccountManager;
import com.talnoza.labelchat.delegate.AvatarManager;
import com.talnoza.labelchat.delegate.ContactsManager;
import com.talnoza.labelchat.delegate.FunctionCallListener;
import com.talnoza.labelchat.delegate.UserLabelManager;
import com.talnoza.labelchat.ui.UILauncher;
import com.talnoza.labelchat.ui.util.MiscUtils;
import com.talnoza.labelchat.ui.widget.LabelFlow;
import com.talnoza.labelchat.ui.widget.MaxSizeScrollView;

import java.util.ArrayList;
import java.util.List;

public class StrangerDetailDialog extends DialogFragment {

    private Stranger mStranger;
    private boolean mCancelable;
    private boolean mIsFriend;
    /**
     * Set by the first notifyDismiss call. It keeps the listener's onDismiss to a single call,
     * even though several dismissal paths each report it.
     */
    private boolean mDismissNotified;
    /**
     * Never null: it defaults to a no-op listener, and newInstance substitutes one for a null
     * argument, so notifications need no null check.
     */
    private Listener mListener = new EmptyListener();

    private ContactsManager mContactsManager;
    private AvatarManager mAvatarManager;
    private Context mContext;
    private Handler mHandler;
    private MaxSizeScrollView maxSizeScrollView;

    /**
     * Result 0 counts as success and anything else as failure. The toast is posted through
     * mHandler, created in onCreate, so it shows on that thread even if the callback arrives on
     * another. It uses the stored context because send dismisses the dialog right after issuing
     * the request.
     */
    private FunctionCallListener mAddRequestListener = new FunctionCallListener() {
        @Override
        public void onCallResult(int result, int errorCode, String errorDesc) {
            final boolean success = (result == 0);

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext,
                            success ? R.string.request_success : R.string.request_failure,
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    };

    public static StrangerDetailDialog newInstance(final Stranger stranger,
                                                   final Listener listener,
                                                   final boolean cancelable) {
        StrangerDetailDialog fragment = new StrangerDetailDialog();
        fragment.mStranger = stranger;
        fragment.mListener = (listener != null) ? listener : new EmptyListener();
        fragment.mCancelable = cancelable;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Activity activity = getActivity();
        // No title bar; the layout supplies its own close button.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // Must run before onCreateView, which sets the main button's text from mIsFriend.
        parseArguments();

        mContactsManager = ContactsManager.getInstance(activity);
        mAvatarManager = AvatarManager.getInstance(activity);
        mContext = activity;
        mHandler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        final Activity activity = getActivity();
        final Stranger stranger = mStranger;
        if (stranger == null) {
            return null;
        }
        // Names of the current user's own labels, passed to the label flow as owner labels
        // alongside the stranger's labels.
        final List<String> currentUserLabels = new ArrayList<>();
        final LocationInfo myLocation = AccountManager.getInstance(activity).getLocation();
        final LocationInfo strangerLocation = stranger.getLocation();
        final UserLabel[] userLabels = UserLabelManager.getInstance(activity).getAllLabels();

        if (userLabels != null) {
            for (UserLabel label : userLabels) {
                currentUserLabels.add(label.getName());
            }
        }

        View view = inflater.inflate(R.layout.stranger_detail_dialog, container, false);

        TextView nicknameView = (TextView) view.findViewById(R.id.nickname);
        ImageView genderImageView = (ImageView) view.findViewById(R.id.gender);
        final LabelFlow labelFlow = (LabelFlow) view.findViewById(R.id.user_labels);
        ImageView avatarImageView = (ImageView) view.findViewById(R.id.avatar_image);
        TextView distanceView = (TextView) view.findViewById(R.id.distance);
        maxSizeScrollView = (MaxSizeScrollView) view.findViewById(R.id.labels_area);
        Button addFriendButton = (Button) view.findViewById(R.id.add_as_friend);
        addFriendButton.setOnClickListener(mClickListener);
        addFriendButton.setText(mIsFriend ? R.string.send_message : R.string.add_friend);
        view.findViewById(R.id.close).setOnClickListener(mClickListener);
        view.findViewById(R.id.cancel).setOnClickListener(mClickListener);
        view.findViewById(R.id.send).setOnClickListener(mClickListener);

        nicknameView.setText(stranger.getShowName());
        genderImageView.setImageResource(ConstantCode.getSexImageResource(stranger.getSex()));
        MiscUtils.showAvatarThumb(mAvatarManager, stranger.getAvatarThumb(), avatarImageView);
        // Distance is shown only when both locations are known; otherwise the view is hidden
        // completely.
        if (myLocation != null && strangerLocation != null) {
            distanceView.setText(MiscUtils.getDistanceString(activity, myLocation.getDistance(strangerLocation)));
            distanceView.setVisibility(View.VISIBLE);
        } else {
            distanceView.setVisibility(View.GONE);
        }

        labelFlow.removeAllViews();
        labelFlow.setOwnerLabels(currentUserLabels);
        BaseLabel[] labels = stranger.getLabels();
        if (labels != null && labels.length > 0) {
            for (BaseLabel label : labels) {
                labelFlow.addLabel(label.getName());
            }
        }
        // Passing the dialog itself selects the dialog form of the click listener, so the label
        // option UI launches from this dialog.
        labelFlow.setOnLabelClickListener(new NormalLabelClickListener(this));

        avatarImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UILauncher.launchShowFriendAvatarImage(getActivity(), stranger.getAvatar());
            }
        });

        return view;
    }

    // A dismiss() call also ends in onDismiss; notifyDismiss tells the listener once.
    @Override
    public void dismiss() {
        super.dismiss();
        notifyDismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (!mCancelable) {
            // DialogFragment applies its own cancelable flag to the dialog after this method.
            setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        return dialog;
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        notifyDismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        notifyDismiss();
    }

    /**
     * Each kind of notification is a ListenerNotifier applied to the current listener;
     * DismissNotifier is the only one here.
     */
    private void notifyListener(ListenerNotifier listenerNotifier) {
        listenerNotifier.notify(mListener);
    }

    private void notifyDismiss() {
        if (!mDismissNotified) {
            mDismissNotified = true;
            notifyListener(new DismissNotifier());
        }
    }

    private void parseArguments() {
        Activity activity = getActivity();
        ContactsManager contactsManager = ContactsManager.getInstance(activity);
        // A stranger counts as a friend when the contacts manager holds a contact with the same
        // user id.
        mIsFriend = (mStranger != null) && (contactsManager.getUserContactByUserId(mStranger.getUserId()) != null);

        // With no stranger, the dialog dismisses itself at once and onCreateView returns no view.
        if (mStranger == null) {
            dismiss();
        }
    }

    private static interface ListenerNotifier {

        public void notify(Listener listener);
    }

    private static class DismissNotifier implements ListenerNotifier {

        @Override
        public void notify(Listener listener) {
            listener.onDismiss();
        }
    }

    public static interface Listener {

        public void onDismiss();
    }

    /**
     * Lets callers override only the callbacks they need.
     */
    public static abstract class AbsListener implements Listener {

        @Override
        public void onDismiss() {
        }
    }

    private static class EmptyListener extends AbsListener {
    }


    /**
     * Shared by the close, cancel, main and send buttons.
     */
    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.close:
                case R.id.cancel:
                    dismiss();
                    break;
                case R.id.add_as_friend:
                    // Guests get the login prompt, and the dialog stays open.
                    if (mContactsManager.isInGuestMode()) {
                        UILauncher.launchLoginPromptUI(getFragmentManager());
                    } else {
                        if (mIsFriend) {
                            UILauncher.launchChattingUI(getActivity(), mStranger.getUserId());
                            dismiss();
                        } else {
                            // Not yet a friend: the labels and button area are hidden, the
                            // dividers become invisible but keep their space, and the validation
                            // message area is shown with focus on its input.
                            maxSizeScrollView.setVisibility(View.GONE);
                            View rootView = getView();
                            rootView.findViewById(R.id.btn_area).setVisibility(View.GONE);
                            rootView.findViewById(R.id.detail_label_divider).setVisibility(View.INVISIBLE);
                            rootView.findViewById(R.id.detail_label_dividers).setVisibility(View.INVISIBLE);
                            rootView.findViewById(R.id.validate_message_area).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.input_validate_message).requestFocus();
                        }
                    }
                    break;
                case R.id.send:
                    EditText validateWordsET = (EditText) getView().findViewById(R.id.input_validate_message);
                    AccountManager accountManager = AccountManager.getInstance(getActivity());
                    // Sending to oneself is refused when either the label code or the user id
                    // matches the signed-in account. The dialog is dismissed in both branches.
                    if (accountManager.getLabelCode().equals(mStranger.getLabelCode()) ||
                            accountManager.getUserId().equals(mStranger.getUserId())) {
                        Toast.makeText(getActivity(), R.string.cannot_add_themselves_as_friends,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        mContactsManager.requestAddFriend(mStranger.getUserId(), mStranger.getLabelCode(),
                                validateWordsET.getText().toString(), mAddRequestListener);
                    }
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    };
}
