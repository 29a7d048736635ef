/*
 * Checks under Robolectric that the start, main and results screens each put an AdView into their
 * ad container and request ads when online. When offline they are expected to hide the container
 * and request nothing. It also checks that the main screen logs an app-index view while it is
 * visible. Ad requests are counted from the "Ads" log tag and index events from the "AppIndex"
 * tag. Each test starts with an empty ATM list in comman.
 */
package com.valdaro.cashnocash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsAndIndexingTest {

    @Before
    public void emptyResult() {
        // screens() builds ResultActivity, so its list source is reset here and the results screen
        // opens on no ATMs in every test.
        comman.setmAtmDataList(new ArrayList<AtmData>());
    }

    private static Activity[] screens() {
        return new Activity[]{
                Robolectric.buildActivity(zip_StartActivity.class).setup().get(),
                Robolectric.buildActivity(MainActivity.class).setup().get(),
                Robolectric.buildActivity(ResultActivity.class).setup().get()};
    }

    private static int logged(String tag, String message) {
        // Counts the log lines under tag whose message begins with the given text; matching on the
        // start ignores anything written after it.
        return (int) ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.startsWith(message)).count();
    }

    @Test
    public void onlineScreensRequestTheirAds() {
        for (Activity screen : screens()) {
            ViewGroup container = screen.findViewById(R.id.adViewContainer);
            assertEquals(View.VISIBLE, container.getVisibility());
            assertTrue(container.getChildAt(0) instanceof AdView);
        }
        // a banner on each screen, the native express ad on Main, the interstitial on Results
        assertEquals(5, logged("Ads", "Starting ad request."));
    }

    @Test
    public void offlineHidesTheBanner() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cleared before screens() builds the activities, so each screen already
        // sees itself as offline when it is created.
        shadowOf(cm).setActiveNetworkInfo(null);
        for (Activity screen : screens()) {
            ViewGroup container = screen.findViewById(R.id.adViewContainer);
            assertEquals(View.GONE, container.getVisibility());
            assertEquals(0, container.getChildCount());
        }
        assertEquals(0, logged("Ads", "Starting ad request."));
    }

    @Test
    public void mainPageViewIsIndexedWhileMainIsShown() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create();
        // client is private, so it is read by reflection; renaming that field in MainActivity
        // breaks this test.
        Field field = MainActivity.class.getDeclaredField("client");
        field.setAccessible(true);
        GoogleApiClient client = (GoogleApiClient) field.get(main.get());
        final List<ConnectionResult> connections = new ArrayList<>();
        client.registerConnectionFailedListener(connections::add);

        main.start();
        assertEquals(1, logged("AppIndex", "start http://schema.org/ViewAction \"Main Page\""));
        // the real client tries to connect, and says that Google Play services is missing here
        StartScreenTest.idleUntil(() -> !connections.isEmpty());
        assertEquals(ConnectionResult.SERVICE_MISSING, connections.get(0).getErrorCode());

        // The end event is checked only after stop, so the activity is taken through resume and
        // pause first. After that the client must be neither connected nor connecting.
        main.resume().pause().stop();
        assertEquals(1, logged("AppIndex", "end http://schema.org/ViewAction \"Main Page\""));
        assertFalse(client.isConnected() || client.isConnecting());
    }
}
