// Stand-in for the Baidu Location SDK BDLocation: a position fix (accuracy, heading), with its address when one
// was found.
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final Address address;
    private final String locationDescribe;
    private final float radius;
    private final float direction;

    /**
     * A fix here can only be built inside this package, with every value fixed at construction,
     * whereas the Baidu SDK's BDLocation also has a public constructor and setters.
     */
    BDLocation(double latitude, double longitude, Address address, String locationDescribe, float radius,
               float direction) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.locationDescribe = locationDescribe;
        this.radius = radius;
        this.direction = direction;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy of the fix, metres. */
    public float getRadius() {
        return radius;
    }

    /** Heading of the fix, degrees. */
    public float getDerect() {
        return direction;
    }

    public boolean hasAddr() {
        return address != null;
    }

    public Address getAddress() {
        return address;
    }

    public String getCity() {
        return address == null ? null : address.city;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    @Override
    public String toString() {
        return "BDLocation{latitude=" + latitude + ", longitude=" + longitude
                + ", address=" + (address == null ? null : address.address) + ", describe=" + locationDescribe + "}";
    }
}
