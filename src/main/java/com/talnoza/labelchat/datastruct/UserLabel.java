/*
 * Adds an id, a creation time and a weight to a label name, all fixed at construction. The
 * managers build it with the name as id, time 0 and weight 1.
 */
package com.talnoza.labelchat.datastruct;

public class UserLabel extends BaseLabel {

    private final String mLabelId;
    private final long mCreateTime;
    private final long mWeight;

    public UserLabel(String name, String labelId, long createTime, long weight) {
        super(name);
        mLabelId = labelId;
        mCreateTime = createTime;
        mWeight = weight;
    }
}
