/*
 * Walks the screens starting from the results list. Tapping an ATM card opens the map for that
 * ATM. The back keys then go from map to results, from results to main and from main to start, and
 * each screen is finishing as it leaves. The map fragment here renders as a text view that lists
 * the markers and the camera, so its content is compared as text. Two ATMs are put into comman
 * before each test.
 */
package com.valdaro.cashnocash;

import static com.valdaro.cashnocash.StartScreenTest.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MapAndBackKeysTest {

    @Before
    public void searchResult() {
        // The seventh argument is the longitude and the eighth the latitude. The expected map text
        // for position 1, "23.03,72.558" in latitude,longitude order, shows this.
        comman.setmAtmDataList(Arrays.asList(
                new AtmData("place-1", "ATM", "CASH", "1", "Navrangpura Road", "Navrangpura ATM", 72.561, 23.037),
                new AtmData("place-2", "BANK", "WAIT", "2", "C G Road", "C G Road Bank Branch", 72.558, 23.03)));
    }

    private static Activity tapCardAndOpenMap(int position) {
        Activity result = Robolectric.buildActivity(ResultActivity.class).setup().get();
        RecyclerView list = laidOut(result.findViewById(R.id.rl_list));
        // Only a laid-out list has view holders, hence laidOut. Clicking a card must start
        // MapsActivity and finish the results screen.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent next = shadowOf(result).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(result.isFinishing());
        // Robolectric only records started activities, so the recorded intent is replayed into a
        // new MapsActivity.
        return Robolectric.buildActivity(MapsActivity.class, next).setup().get();
    }

    @Test
    public void tappedAtmIsMarkedOnTheMap() {
        Activity maps = tapCardAndOpenMap(1);
        // getMapAsync posts its callback to the main looper, so idling it delivers onMapReady
        // before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView map = (TextView) ((android.support.v4.app.FragmentActivity) maps).getSupportFragmentManager()
                .findFragmentById(R.id.map).getView();
        assertEquals("C G Road Bank Branch at 23.03,72.558\ncamera on 23.03,72.558", map.getText().toString());
    }

    @Test
    public void backKeysGoMapsToResultsToMainToStart() {
        Activity maps = tapCardAndOpenMap(0);
        maps.onBackPressed();
        assertTrue(maps.isFinishing());
        Intent toResults = shadowOf(maps).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), toResults.getComponent().getClassName());
        Activity result = Robolectric.buildActivity(ResultActivity.class, toResults).setup().get();
        RecyclerView list = laidOut(result.findViewById(R.id.rl_list));
        assertEquals(2, list.getChildCount());

        result.onBackPressed();
        assertTrue(result.isFinishing());
        Intent toMain = shadowOf(result).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();

        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertEquals(zip_StartActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
