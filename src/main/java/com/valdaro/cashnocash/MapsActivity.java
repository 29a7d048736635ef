/*
 * Shows one ATM on a map. onCreate lays out the screen and asks the map fragment for its map,
 * which arrives later through onMapReady. That callback takes the ATM held by comman, adds a
 * marker titled with its name at its coordinates and moves the camera there. The back key leaves
 * through a newly started ResultActivity.
 */
package com.valdaro.cashnocash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback {

    private GoogleMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map is handed over asynchronously, so mMap stays null until onMapReady runs and
        // nothing in onCreate may use it.
        mapFragment.getMapAsync(this);
    }

    /*
     * Marker on the ATM that was tapped in the results, the camera on it
     * */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // The ATM comes from comman rather than from this activity's intent, so it has to be set
        // there before the map becomes ready.
        AtmData mAtmData = comman.getmAtmData();
        LatLng atm = new LatLng(mAtmData.getLatitude(), mAtmData.getLongitude());
        mMap.addMarker(new MarkerOptions().position(atm).title(mAtmData.getName()));
        mMap.moveCamera(CameraUpdateFactory.newLatLng(atm));
    }

    /*
     * Back key Functionality
     * */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes this screen; the results screen is then started again as a
        // new activity.
        Intent moveToResultActivity = new Intent(getApplicationContext(), ResultActivity.class);
        startActivity(moveToResultActivity);
    }
}
