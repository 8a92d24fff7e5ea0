/*
 * Displays the user's labels in a LabelShowView and lets the user act on them one at a time
 * through an operation dialog, or in bulk from an operation bar that is visible only while the
 * view is in select mode. Label content is pulled from the shared UserLabelManager when the view
 * is built and whenever the manager reports an update or a deletion. Deletions move the fragment
 * through a small state machine. Starting a delete enters the delete state and shows a progress
 * dialog; the manager's deletion callback switches back to normal, which toasts the outcome and
 * dismisses the dialog. State switches are posted through a Handler rather than applied directly,
 * so they run on that handler's thread in the order they were requested.
 */
package com.talnoza.labelchat.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talnoza.labelchat.R;
import com.talnoza.labelchat.datastruct.UserLabel;
import com.talnoza.labelchat.delegate.UserLabelManager;
import com.talnoza.labelchat.ui.UILauncher;
import com.talnoza.labelchat.ui.widget.LabelShowView;

public class LabelShowFragment extends Fragment {

    /**
     * Message code for a queued state switch; arg1 carries the target state and arg2 the reason
     * for the switch.
     */
    private static final int MSG_SWITCH_STATE = 100;
    private static final int STATE_NORMAL = 0;
    private static final int STATE_DELETE_LABEL = 1;
    /**
     * Reasons sent with a switch. Only the success and failure values change what
     * handleSwitchState shows, and only when the delete state is being left.
     */
    private static final int REASON_DELETE_LABEL = 200;
    private static final int REASON_DELETE_LABEL_SUCCESS = 201;
    private static final int REASON_DELETE_LABEL_FAILURE = 202;
    private static final String LABEL_OPERATION_DIALOG_TAG = "LabelOperationDialog";
    private static final String PROGRESS_DIALOG_TAG = "ProgressDialog";

    private SimpleProgressDialog mProgressDialog;
    private ViewGroup mOperationBar;
    private LabelShowView mLabelShowView;
    private UserLabelManager mLabelManager;

    /**
     * Last state applied by handleSwitchState. switchState only queues a change, so this value
     * lags until the queued message runs.
     */
    private int mState = STATE_NORMAL;
    /**
     * Created when the fragment is constructed, so it is tied to that thread's looper, and every
     * state switch runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SWITCH_STATE:
                    handleSwitchState(msg.arg1, msg.arg2);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A tap on a label opens the per-label operation dialog. Entering or leaving select mode shows
     * or hides the bulk operation bar.
     */
    private final LabelShowView.IListener mLabelShowListener = new LabelShowView.IListener() {
        @Override
        public void onLabelClicked(UserLabel userLabel) {
            showOperationDialog(userLabel);
        }

        @Override
        public void onEntrySelectMode() {
            mOperationBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onExitSelectMode() {
            mOperationBar.setVisibility(View.GONE);
        }

        @Override
        public void onLabelSelected(UserLabel userLabel, boolean selected) {
        }
    };

    /**
     * Shared by the operation bar buttons and the add-label button. Each bar action and the add
     * action leave select mode after running.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.search_friend:
                    searchFriendBySelectedLabels();
                    break;
                case R.id.delete:
                    deleteSelectedLabels();
                    break;
                case R.id.cancel:
                    mLabelShowView.exitSelectMode();
                    break;
                case R.id.add_label:
                    launchAddUserLabelUI();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Registered for the fragment's whole lifetime, from onCreate to onDestroy. A deletion status
     * of 0 maps to success and any other value to failure; for example, status 3 queues a switch
     * to normal with the failure reason.
     */
    private final UserLabelManager.IListener mLabelManagerListener =
            new UserLabelManager.AbsListener() {
                @Override
                public void onLabelUpdated() {
                    updateLabelShowContent();
                }

                @Override
                public void onLabelDeleted(int status) {
                    updateLabelShowContent();
                    switchState(STATE_NORMAL, status == 0 ?
                            REASON_DELETE_LABEL_SUCCESS : REASON_DELETE_LABEL_FAILURE);
                }
            };

    /**
     * Actions chosen in a single label's operation dialog. Each one wraps the label in a
     * one-element array so that the bulk paths handle it.
     */
    private final LabelShowOperationDialog.IOperationListener mOperationListener =
            new LabelShowOperationDialog.IOperationListener() {
                @Override
                public void onModify(UserLabel userLabel) {
                }

                @Override
                public void onDelete(UserLabel userLabel) {
                    deleteUserLabels(new UserLabel[]{userLabel});
                }

                @Override
                public void onSearchFriend(UserLabel userLabel) {
                    searchFriendByLabels(new UserLabel[]{userLabel});
                }

                @Override
                public void onViewRelativeLabel(UserLabel userLabel) {
                    launchRelativeLabel(userLabel);
                }
            };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Registering here rather than in onCreateView keeps one registration across view
        // recreation; onDestroy removes it.
        mLabelManager = UserLabelManager.getInstance(getActivity());
        mLabelManager.registerListener(mLabelManagerListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_label_show, container, false);
        mOperationBar = (ViewGroup) view.findViewById(R.id.operation_bar);

        view.findViewById(R.id.search_friend).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.delete).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.cancel).setOnClickListener(mOnClickListener);

        View addLabelView = view.findViewById(R.id.add_label);
        addLabelView.setOnClickListener(mOnClickListener);

        mLabelShowView = (LabelShowView) view.findViewById(R.id.label_show);
        mLabelShowView.setListener(mLabelShowListener);

        // Fills the freshly inflated view with the manager's current labels before the view is
        // returned.
        updateLabelShowContent();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the view's callbacks so they stop reaching this fragment once its view is torn
        // down.
        mLabelShowView.setListener(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLabelManager.unregisterListener(mLabelManagerListener);
    }

    private void updateLabelShowContent() {
        updateLabelShowContentInternal();
    }

    /**
     * Replaces the view's whole label set with the manager's full list each time, with no
     * incremental update.
     */
    private void updateLabelShowContentInternal() {
        UserLabel[] userLabels = mLabelManager.getAllLabels();
        mLabelShowView.setUserLabels(userLabels);
    }

    private UserLabel[] getSelectedLabels() {
        return mLabelShowView.getSelectedUserLabels();
    }

    /**
     * A null or empty array does nothing: no state switch, no progress dialog and no manager call.
     * Otherwise the delete state is queued before the manager is asked. If the result is reported
     * at once, its switch back to normal is queued behind it on the same handler, so the progress
     * dialog still comes before the toast.
     */
    private void deleteUserLabels(UserLabel[] userLabels) {
        if (userLabels != null && userLabels.length > 0) {
            switchState(STATE_DELETE_LABEL, REASON_DELETE_LABEL);
            mLabelManager.deleteUserLabels(userLabels);
        }
    }

    private void searchFriendByLabels(UserLabel[] userLabels) {
        UILauncher.launchSearchFriendByLabelsUI(getActivity(), userLabels);
    }

    private void deleteSelectedLabels() {
        deleteUserLabels(getSelectedLabels());
        mLabelShowView.exitSelectMode();
    }

    private void searchFriendBySelectedLabels() {
        // The selected array is passed on as it is, with no empty check, unlike the delete path.
        searchFriendByLabels(getSelectedLabels());
        mLabelShowView.exitSelectMode();
    }

    private void launchAddUserLabelUI() {
        UILauncher.launchAddUserLabelUI(getActivity(), null);
        mLabelShowView.exitSelectMode();
    }

    private void launchRelativeLabel(UserLabel userLabel) {
        UILauncher.launchRelativeLabelsUI(getActivity(), userLabel);
    }

    private void showOperationDialog(UserLabel userLabel) {
        LabelShowOperationDialog fragment =
                LabelShowOperationDialog.newInstance(userLabel, mOperationListener);
        fragment.show(getFragmentManager(), LABEL_OPERATION_DIALOG_TAG);
    }

    private void showProgressDialog() {
        // Any dialog still tracked is dismissed first, so at most one progress dialog is held in
        // mProgressDialog.
        dismissProgressDialog();
        mProgressDialog = SimpleProgressDialog.newInstance();
        mProgressDialog.show(getFragmentManager(), PROGRESS_DIALOG_TAG);
    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            // The state-loss variant lets dismissal proceed even after the activity has saved its
            // state, for example when a deletion result arrives while the screen is in the
            // background.
            mProgressDialog.dismissAllowingStateLoss();
            mProgressDialog = null;
        }
    }

    /**
     * Queues the switch instead of applying it, so manager callbacks can call this from any
     * thread; handleSwitchState runs later on the handler's thread.
     */
    private void switchState(int newState, int switchReason) {
        Message message = mHandler.obtainMessage(MSG_SWITCH_STATE, newState, switchReason);
        mHandler.sendMessage(message);
    }

    private void handleSwitchState(int newState, int switchReason) {
        // A switch to the current state is ignored. A second delete while one is pending shows no
        // extra dialog, and a deletion result that arrives in the normal state shows no toast.
        if (mState != newState) {
            Activity activity = getActivity();

            // The first switch reacts to the state being left and the second to the state being
            // entered. Trace: in the delete state, onLabelDeleted(0) queues (normal, success); the
            // old state picks the success toast, the new state dismisses the progress dialog, and
            // mState becomes normal.
            switch (mState) {
                case STATE_DELETE_LABEL:
                    switch (switchReason) {
                        case REASON_DELETE_LABEL_FAILURE:
                            Toast.makeText(activity, R.string.delete_label_failure,
                                    Toast.LENGTH_SHORT).show();
                            break;
                        case REASON_DELETE_LABEL_SUCCESS:
                            Toast.makeText(activity, R.string.delete_label_success,
                                    Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
            switch (newState) {
                case STATE_DELETE_LABEL:
                    showProgressDialog();
                    break;
                default:
                    dismissProgressDialog();
                    break;
            }

            mState = newState;
        }
    }
}
