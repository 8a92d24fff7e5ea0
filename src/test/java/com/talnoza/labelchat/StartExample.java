package com.talnoza.labelchat;

import com.talnoza.labelchat.delegate.AppTestCase;
import com.talnoza.labelchat.ui.activity.MainActivity;

import org.junit.Test;

/** The start: the launcher on the server stand-in's seed data, and what the labels screen shows. */
public class StartExample extends AppTestCase {
    @Test
    public void start() throws Exception {
        MainActivity activity = launch();
        System.out.println("Labels screen: " + texts(activity.findViewById(R.id.label_show)));
    }
}
