/*
 * Shows a single text view holding the chat partner's user id, read from the EXTRA_USER_ID extra
 * and formatted into the chatting_with string. A missing extra is formatted as null.
 */
package com.talnoza.labelchat.ui.activity.chatting;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.talnoza.labelchat.R;

public class ChattingActivity extends Activity {

    public static final String EXTRA_USER_ID = "userId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(getString(R.string.chatting_with,
                getIntent().getStringExtra(EXTRA_USER_ID)));
        setContentView(textView);
    }
}
