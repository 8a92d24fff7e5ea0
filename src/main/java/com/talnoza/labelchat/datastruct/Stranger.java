/*
 * Reads each field from the wrapped JSON object on every call. A missing key gives the org.json
 * opt default instead of throwing, such as 0 for sex. Location and labels are built into fresh
 * objects on each call.
 */
package com.talnoza.labelchat.datastruct;

import org.json.JSONArray;
import org.json.JSONObject;

// A user as the server describes them; the account is one too.
public class Stranger {

    private final JSONObject mJson;

    public Stranger(JSONObject json) {
        mJson = json;
    }

    public String getUserId() {
        return mJson.optString("userId");
    }

    public String getLabelCode() {
        return mJson.optString("labelCode");
    }

    public String getShowName() {
        return mJson.optString("name");
    }

    public int getSex() {
        return mJson.optInt("sex");
    }

    public String getAvatar() {
        return mJson.optString("avatar");
    }

    public String getAvatarThumb() {
        return mJson.optString("avatarThumb");
    }

    public LocationInfo getLocation() {
        // Location is an optional nested object holding lat and lng. If it is absent the result is
        // null. If it is present but lacks a coordinate, that coordinate is NaN.
        JSONObject location = mJson.optJSONObject("location");
        return location == null ? null
                : new LocationInfo(location.optDouble("lat"), location.optDouble("lng"));
    }

    public BaseLabel[] getLabels() {
        JSONArray names = mJson.optJSONArray("labels");
        // An absent labels array gives a zero-length result, so callers can loop over it without a
        // null check.
        BaseLabel[] labels = new BaseLabel[names == null ? 0 : names.length()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = new BaseLabel(names.optString(i));
        }
        return labels;
    }

    @Override
    public String toString() {
        return getShowName();
    }

    public JSONArray getFriendIds() {
        JSONArray friends = mJson.optJSONArray("friends");
        // Never null, because an absent friends key gives a new empty array.
        return friends == null ? new JSONArray() : friends;
    }
}
