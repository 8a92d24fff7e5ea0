package com.talnoza.labelchat.datastruct;

/**
 * A label, known by its name.
 */
public class BaseLabel {

    private final String mName;

    public BaseLabel(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
