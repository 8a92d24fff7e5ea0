/*
 * Wraps one label name. getNames copies the names of a label array into a string array of the same
 * length and order.
 */
package com.talnoza.labelchat.datastruct;

public class BaseLabel {

    private final String mName;

    public BaseLabel(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public static String[] getNames(BaseLabel[] labels) {
        String[] names = new String[labels.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = labels[i].getName();
        }
        return names;
    }
}
