/*
 * Hosts one fragment, chosen by class name from the intent, in android.R.id.content. With no name
 * in the intent it is a fresh launch, so it also starts an account sync. That sync passes no
 * listener, so its result reaches screens only through label listeners.
 */
package com.talnoza.labelchat.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.talnoza.labelchat.delegate.AccountManager;
import com.talnoza.labelchat.ui.fragment.LabelShowFragment;

/**
 * The launcher: loads the account and shows the labels screen, or hosts EXTRA_FRAGMENT.
 */
public class MainActivity extends FragmentActivity {

    public static final String EXTRA_FRAGMENT = "fragment";
    public static final String EXTRA_ARGUMENTS = "arguments";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String fragmentName = getIntent().getStringExtra(EXTRA_FRAGMENT);
        if (fragmentName == null) {
            fragmentName = LabelShowFragment.class.getName();
            AccountManager.getInstance(this).syncAccountInfo(null);
        }
        // After recreation the fragment manager restores the earlier fragment by itself, so adding
        // it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, Fragment
                    .instantiate(this, fragmentName, getIntent().getBundleExtra(EXTRA_ARGUMENTS)))
                    .commit();
        }
    }
}
