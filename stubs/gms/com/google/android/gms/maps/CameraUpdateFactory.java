/* Stand-in for Google Maps (not served in a version that fits this app): see SupportMapFragment. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    /* The camera's update is the place that it moves to. */
    public static LatLng newLatLng(LatLng latLng) {
        return latLng;
    }
}
