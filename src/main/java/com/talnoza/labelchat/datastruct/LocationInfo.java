/*
 * Holds a latitude and longitude in degrees and measures the great-circle distance in metres to
 * another point.
 */
package com.talnoza.labelchat.datastruct;

public class LocationInfo {

    private static final double EARTH_RADIUS_METRES = 6371000;

    private final double mLatitude;
    private final double mLongitude;

    public LocationInfo(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    // Metres along the earth's surface (haversine formula).
    public double getDistance(LocationInfo other) {
        double dLat = Math.toRadians(other.mLatitude - mLatitude);
        double dLng = Math.toRadians(other.mLongitude - mLongitude);
        // a is the haversine of the central angle, and asin(sqrt(a)) gives half that angle. Points
        // one degree of latitude apart come out at about 111195 m.
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(mLatitude))
                * Math.cos(Math.toRadians(other.mLatitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.sqrt(a));
    }
}
