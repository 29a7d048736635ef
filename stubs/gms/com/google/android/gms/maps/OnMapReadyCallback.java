/* Stand-in for Google Maps (not served in a version that fits this app): see SupportMapFragment. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
