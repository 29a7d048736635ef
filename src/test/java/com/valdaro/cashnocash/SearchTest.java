/*
 * Drives the pincode search against a local ATM status server. Each test starts that server on a
 * free port and routes the app's HTTP through it with the JVM proxy properties, which are cleared
 * again afterwards. search types a pincode into a new main screen and clicks search. The tests
 * then check the progress dialog, the move to the results screen and each card's name, status
 * colour, pin tint and icon. Other tests check the toast shown for an unknown pincode, a down
 * server or network, or an answer without ATM fields.
 */
package com.valdaro.cashnocash;

import static com.valdaro.cashnocash.StartScreenTest.idleUntil;
import static com.valdaro.cashnocash.StartScreenTest.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import stubs.AtmStatusServer;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private AtmStatusServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through port() for the
        // proxy.
        server = new AtmStatusServer(0, Paths.get("stubs/data/atms.tsv"));
        proxyTo(server.port());
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the proxy keeps later tests in the same JVM from sending requests to a stopped
        // server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    static Activity search(String pincode) {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.txt_pincode)).setText(pincode);
        main.findViewById(R.id.btn_search).performClick();
        return main;
    }

    private void assertToast(String text) throws InterruptedException {
        // The toast and the closing of the dialog follow a network answer, so the main looper is
        // idled until a toast exists. By then the dialog must be closed.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private void assertCard(RecyclerView list, int position, String name, int color, int icon) {
        RecyclerView.ViewHolder card = list.findViewHolderForAdapterPosition(position);
        assertEquals(name, ((TextView) card.itemView.findViewById(R.id.txt_bank_name)).getText().toString());
        TextView status = card.itemView.findViewById(R.id.txt_woking_status);
        assertEquals(list.getResources().getColor(color), status.getCurrentTextColor());
        ImageView pin = card.itemView.findViewById(R.id.img_location);
        // The pin takes the card's status colour through an SRC_IN filter, which keeps the icon's
        // shape and replaces its colour.
        assertEquals(new PorterDuffColorFilter(list.getResources().getColor(color), PorterDuff.Mode.SRC_IN), pin.getColorFilter());
        ImageView type = card.itemView.findViewById(R.id.img_bank_atm);
        assertEquals(icon, shadowOf(type.getDrawable()).getCreatedFromResId());
    }

    private static long requestThreads() {
        // serverDownSaysBusy uses this count to check that a second search starts no more Volley
        // dispatcher threads than the first.
        return Thread.getAllStackTraces().keySet().stream().filter(NetworkDispatcher.class::isInstance).count();
    }

    @Test
    @Config(qualifiers = "de")
    public void pincodeInTheDataListsNearbyAtms() throws Exception {
        Activity main = search("380009");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Activity result = Robolectric.buildActivity(ResultActivity.class, next).setup().get();
        RecyclerView list = laidOut(result.findViewById(R.id.rl_list));
        // Four cards are expected, one for each status colour: cash, wait, no cash and no data.
        assertEquals(4, list.getAdapter().getItemCount());
        assertCard(list, 0, "Navrangpura ATM", R.color.colorCash, R.drawable.atm);
        assertCard(list, 1, "Income Tax Circle ATM", R.color.colorWait, R.drawable.atm);
        assertCard(list, 2, "C G Road Bank Branch", R.color.colorNoCash, R.drawable.bank);
        assertCard(list, 3, "Ashram Road ATM", R.color.colorNoData, R.drawable.atm);
        TextView address = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_address);
        assertEquals("Navrangpura Road, Ahmedabad-23.037,72.561", address.getText().toString());
    }

    @Test
    public void unknownPincodeAsksForACorrectOne() throws Exception {
        Activity main = search("999999");
        // The toast is expected right after the click, without idling, and no next screen may be
        // started.
        assertEquals("Please enter correct pincode", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(main).peekNextStartedActivity() == null);
    }

    @Test
    public void serverDownSaysBusy() throws Exception {
        // With the server stopped, both searches fail; both toasts must have appeared before the
        // latest one is checked.
        server.stop();
        search("380009");
        long threads = requestThreads();
        search("380009");
        assertEquals(threads, requestThreads());
        idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertToast("Server busy try again after sometime!!!");
    }

    @Test
    public void offlineGeocoderSaysBusy() throws Exception {
        // With no active network, the busy toast is expected at once, without idling.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        search("380009");
        assertEquals("Server busy try again after sometime!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void answerWithoutTheAtmFieldsSaysDataProblem() throws Exception {
        server.stop();
        server = new AtmStatusServer(0,
                Files.write(Files.createTempFile("atms", ".tsv"), List.of("latitude\tlongitude", "23.037\t72.561")));
        proxyTo(server.port());
        search("380009");
        assertToast("Data fetching Problem!");
    }
}
