/*
 * Maps a sex code to a drawable. 1 and 2 get their own icons, and every other value gets the
 * unknown icon, including 0, which Stranger.getSex returns when the field is absent.
 */
package com.talnoza.labelchat.datastruct;

import com.talnoza.labelchat.R;

public final class ConstantCode {

    public static final int SEX_MALE = 1;
    public static final int SEX_FEMALE = 2;

    public static int getSexImageResource(int sex) {
        switch (sex) {
            case SEX_MALE:
                return R.drawable.ic_sex_male;
            case SEX_FEMALE:
                return R.drawable.ic_sex_female;
            default:
                return R.drawable.ic_sex_unknown;
        }
    }
}
