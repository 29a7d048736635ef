/*
 * Tests the launcher screen and holds helpers that the other tests import. launch starts whatever
 * activity the manifest names as launcher. idleUntil runs the main looper while background work
 * finishes. laidOut makes a list create its item views. The tests check the buttons and the
 * promoted-apps grid, that Start opens the search screen, and that Share saves a banner image to
 * the external cache and offers it with text through a chooser. They also check that a promoted
 * app opens its Play Store page and that back ends the app through ExitActivity.
 */
package com.valdaro.cashnocash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import helpers.CommonUtilities;
import helpers.ExitActivity;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    /* Starts the launcher activity that the manifest names, as a device does. */
    @SuppressWarnings("unchecked")
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage follows the manifest's launcher entry, so
        // launcherShowsButtonsAndPromotedApps notices if another activity becomes the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /* Runs the main looper until done, for at most five seconds. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 100 rounds of 50 ms give the five seconds. The condition is tested before each round, so
        // one that is already true returns at once, and the sleep gives other threads time to
        // finish their work.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Tested once more after the loop, so a timeout fails with "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }

    /* Lays a list out on a phone-sized screen, so that it makes its item views. */
    static <T extends View> T laidOut(T view) {
        // measure(0, 0) passes UNSPECIFIED specs, so the view sizes itself freely. layout then
        // gives it a 1080 by 1920 box, and the adapter view creates the children that fit in it.
        view.measure(0, 0);
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    @Test
    public void launcherShowsButtonsAndPromotedApps() throws Exception {
        Activity start = launch();
        assertTrue(start instanceof zip_StartActivity);
        assertEquals("Start", ((TextView) start.findViewById(R.id.btn_start)).getText().toString());
        assertEquals("Share", ((TextView) start.findViewById(R.id.btn_share)).getText().toString());
        GridView grid = laidOut(start.findViewById(R.id.grid_view));
        // Expects one grid cell per promoted app, in list order.
        assertEquals(CommonUtilities.arrSpecialAppList.size(), grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.txt_title);
            assertEquals(CommonUtilities.arrSpecialAppList.get(i).getTitle(), title.getText().toString());
            final ImageView icon = grid.getChildAt(i).findViewById(R.id.iv);
            // An icon may appear only after it has loaded, so each one is awaited.
            idleUntil(() -> icon.getDrawable() != null);
        }
    }

    @Test
    public void startOpensSearchAndFinishes() throws Exception {
        Activity start = launch();
        start.findViewById(R.id.btn_start).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(start.isFinishing());
    }

    @Test
    public void shareSendsBannerImageAndText() throws Exception {
        Activity start = launch();
        start.findViewById(R.id.btn_share).performClick();
        File shared = new File(start.getExternalCacheDir(), "toshare.png");
        assertTrue(shared.length() > 0);
        Intent chooser = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image!", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(Uri.parse("file://" + shared), share.getParcelableExtra(Intent.EXTRA_STREAM));
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(CommonUtilities.SharingText));
        assertTrue(text.endsWith("https://play.google.com/store/apps/details?id=com.valdaro.cashnocash"));
        // The text must not contain a literal "/n" sequence.
        assertFalse(text.contains("/n"));

        // A directory under the file's name makes the next save fail. No chooser may then start,
        // and an error toast must show instead.
        assertTrue(shared.delete() && shared.mkdir());
        start.findViewById(R.id.btn_share).performClick();
        assertNull(shadowOf(start).getNextStartedActivity());
        assertEquals("Share image could not be saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void promotedAppOpensItsStorePage() throws Exception {
        Activity start = launch();
        GridView grid = laidOut(start.findViewById(R.id.grid_view));
        grid.getChildAt(1).performClick();
        Intent market = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=" + CommonUtilities.arrSpecialAppList.get(1).getPackageName()),
                market.getData());

        // With checkActivities(true), startActivity throws when no activity matches the intent, as
        // on a device without the store. The app must answer that with a toast.
        shadowOf(start.getApplication()).checkActivities(true);
        grid.getChildAt(1).performClick();
        assertEquals("Play Store not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesTheApp() throws Exception {
        Activity start = launch();
        start.onBackPressed();
        assertTrue(start.isFinishing());
        Intent exit = shadowOf(start).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        // ExitActivity finishes in onCreate, so it is already finishing after setup.
        Activity exitActivity = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        assertTrue(exitActivity.isFinishing());
    }
}
