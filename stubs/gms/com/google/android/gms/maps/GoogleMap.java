/* Stand-in for Google Maps (not served in a version that fits this app): see SupportMapFragment. */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

    TextView view;
    private final StringBuilder markers = new StringBuilder();
    private LatLng camera;

    public void addMarker(MarkerOptions options) {
        markers.append(options.getTitle()).append(" at ").append(options.getPosition()).append('\n');
        show();
    }

    public void moveCamera(LatLng update) {
        camera = update;
        show();
    }

    private void show() {
        view.setText(markers + (camera == null ? "" : "camera on " + camera));
    }
}
