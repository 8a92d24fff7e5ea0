package com.talnoza.labelchat.datastruct;

public class BaseLabel {

    private final String mName;

    public BaseLabel(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
