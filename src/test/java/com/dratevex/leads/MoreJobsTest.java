/*
 * Robolectric tests for Home's other jobs. They cover the help chat, the ad screen that credits
 * points up to a daily limit, the terms and privacy web pages with their offline state, and the
 * terms page closing itself once scrolled to the end. They also check Home's invite, call and
 * subscribe intents and the app-version check against a store page. A local backend starts before
 * each test and AsyncTask work runs on the calling thread. Tests log in or build a screen, click
 * through it and check the activity started next, dialogs, toasts, intents and the backend's
 * stored state. The store page the app checks is chosen with the "leads.store" system property.
 */
package com.dratevex.leads;

import static com.dratevex.leads.TestSupport.call;
import static com.dratevex.leads.TestSupport.chosen;
import static com.dratevex.leads.TestSupport.leads;
import static com.dratevex.leads.TestSupport.logIn;
import static com.dratevex.leads.TestSupport.newUser;
import static com.dratevex.leads.TestSupport.points;
import static com.dratevex.leads.TestSupport.rows;
import static com.dratevex.leads.TestSupport.setNetwork;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.dratevex.leads.Activity.MainPage.AdsPages.Ads_First_Activity;
import com.dratevex.leads.Activity.MainPage.ChatActivity;
import com.dratevex.leads.Activity.MainPage.HomeActivity;
import com.dratevex.leads.Activity.MainPage.PrivacyPoliceActivity;
import com.dratevex.leads.Activity.MainPage.TermsConditionActivity;
import com.dratevex.leads.Activity.User.SignUp.SignupActivity;
import com.dratevex.leads.common.Constant;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import server.LeadsServer;

/** Help chat, earning points, terms, privacy policy, Home's intents and the update check. */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {

    /**
     * Path of the app's store page, joined to a local host and port to build the store URL the
     * version check reads.
     */
    private static final String STORE = "/store/apps/details?id=com.dratevex.leads";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws IOException {
        TestSupport.startServer();
        // the update check's background step runs at once, so a test knows when it is over
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void helpChatShowsTheThreadAndSendsToSupport() throws IOException {
        // Running inline also means the update check has finished by the time logIn returns.
        HomeActivity home = logIn("9876543210"); // the seeded user, for its seeded thread; the test adds no points
        home.findViewById(R.id.menu_rel).performClick();
        home.findViewById(R.id.help_rel).performClick();
        ChatActivity chat = TestSupport.next(ChatActivity.class);
        RecyclerView thread = chat.findViewById(R.id.chat_rv);
        // The seeded thread holds this message, so its appearance shows the thread loaded.
        TestSupport.waitUntil("the thread", () -> rows(thread, R.id.me_mes_txt).contains("Hello, how do I get more points?"));

        // The random suffix makes the message unique, so the backend lookup below finds only this
        // send.
        String message = "Please call me " + UUID.randomUUID();
        EditText input = chat.findViewById(R.id.mes_txt);
        input.setText(message);
        chat.findViewById(R.id.send_rel).performClick();
        TestSupport.waitUntil("the reloaded thread", () -> rows(thread, R.id.me_mes_txt).contains(message));
        // A successful send empties the input.
        assertEquals("", input.getText().toString());
        String receiver = null;
        // Scans the backend's full message list for the sent text; if several matched, the last
        // one's receiver would win.
        for (JsonElement m : call("message_list", leads().getString("Vauthtoken", ""), "").getAsJsonArray("data")) {
            if (message.equals(m.getAsJsonObject().get("vMessage").getAsString())) {
                receiver = m.getAsJsonObject().get("iReceiverId").getAsString();
            }
        }
        // The backend must have stored the message with receiver id 1.
        assertEquals("1", receiver);
    }

    @Test
    public void aFailedLoadOrSendHidesTheLoaderAndKeepsTheText() throws IOException {
        logIn(newUser("India", 0));
        TestSupport.apiAt(TestSupport.nowhere());
        // Built without going through Home, with a backend that cannot be reached, so the first
        // load fails.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        View loader = chat.findViewById(R.id.loading_layout);
        TestSupport.waitUntil("the loader to go after the failed load", () -> loader.getVisibility() == View.GONE);
        EditText input = chat.findViewById(R.id.mes_txt);
        input.setText("Hello");
        // Two kinds of failure: no connection, and HTTP 200 with a body whose status is 500.
        String[] fails = {TestSupport.nowhere(), TestSupport.answering(200, "{\"status\":500}")};
        for (String api : fails) {
            TestSupport.apiAt(api);
            chat.findViewById(R.id.send_rel).performClick();
            TestSupport.waitUntil("the loader to go after the failed send", () -> loader.getVisibility() == View.GONE);
            // Either way the typed text stays, so nothing the user wrote is lost.
            assertEquals("Hello", input.getText().toString());
        }
    }

    @Test
    public void aRefusedCreditHidesTheLoaderAndSaysSo() throws IOException {
        HomeActivity home = logIn(newUser("India", 0));
        home.findViewById(R.id.more_points_layout).performClick();
        Ads_First_Activity ads = TestSupport.next(Ads_First_Activity.class);
        TestSupport.apiAt(TestSupport.answering(200, "{\"status\":500}"));
        ads.findViewById(R.id.go_btn).performClick();
        TestSupport.assertUnreachable(ads);
    }

    @Test
    public void watchingTheAdCreditsTenPoints() throws IOException {
        HomeActivity home = logIn(newUser("India", 0));
        home.findViewById(R.id.more_points_layout).performClick();
        Ads_First_Activity ads = TestSupport.next(Ads_First_Activity.class);
        TextView counter = ads.findViewById(R.id.counter_points);
        // A new user has watched no ads today out of the limit of three.
        assertEquals("0/3", counter.getText().toString());

        ads.findViewById(R.id.go_btn).performClick();
        TestSupport.dialog("10 Point credited in your account");
        // Points go from 0 to 10, and the counter moves to 1/3.
        assertEquals("10", points());
        assertEquals("1/3", counter.getText().toString());
    }

    @Test
    public void threeAdsADayThenTheLimitUntilANewDay() throws IOException {
        HomeActivity home = logIn(newUser("India", 0));
        home.findViewById(R.id.more_points_layout).performClick();
        Ads_First_Activity ads = TestSupport.next(Ads_First_Activity.class);
        for (int i = 1; i <= 3; i++) {
            ads.findViewById(R.id.go_btn).performClick();
            // Each ad adds 10, so the total reads 10, 20 and 30 after the first, second and third
            // ads.
            String expected = String.valueOf(10 * i);
            TestSupport.waitUntil("points credited", () -> points().equals(expected));
        }
        assertEquals("3/3", ((TextView) ads.findViewById(R.id.counter_points)).getText().toString());
        ads.findViewById(R.id.go_btn).performClick();
        TestSupport.idleFor(1000);
        // A fourth press only shows the limit toast; points stay at 30.
        assertEquals("Your today limit is over", ShadowToast.getTextOfLatestToast());
        assertEquals("30", points());

        ads.onBackPressed();
        // Yesterday's date in the format the screen stores. Writing it under the screen's date key
        // makes the next open count as a new day.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                .format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L));
        Constant.setPref(app, Constant.todayDateKey, yesterday);
        home.findViewById(R.id.more_points_layout).performClick();
        Ads_First_Activity nextDay = TestSupport.next(Ads_First_Activity.class);
        // The new day resets the counter, and one more ad brings the total from 30 to 40.
        assertEquals("0/3", ((TextView) nextDay.findViewById(R.id.counter_points)).getText().toString());
        nextDay.findViewById(R.id.go_btn).performClick();
        TestSupport.waitUntil("points credited on the new day", () -> points().equals("40"));
    }

    @Test
    public void termsOpenFromTheSignUpFormAndCloseAtTheEnd() {
        // Ticking the terms box on the sign-up form opens the terms page.
        signUpForm().findViewById(R.id.terms_condition_checkbox).performClick();
        TermsConditionActivity terms = TestSupport.next(TermsConditionActivity.class);
        WebView page = terms.findViewById(R.id.privacy_police_webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/home/trems_condition"));

        NestedScrollView scroll = terms.findViewById(R.id.scrollview);
        ReflectionHelpers.setField(page, "mBottom", 5000); // the page as loaded: Robolectric's WebView stays 0 px tall
        // 2000 of the page's 5000 px is not the end, so the page stays open even after two
        // seconds.
        scrollTo(scroll, 2000);
        TestSupport.idleFor(2000);
        assertFalse(terms.isFinishing());
        // At the end the page closes after a delay: still open 900 ms later, finished by 1100 ms.
        scrollTo(scroll, 5000);
        TestSupport.idleFor(900);
        assertFalse(terms.isFinishing());
        TestSupport.idleFor(200);
        assertTrue(terms.isFinishing());
    }

    @Test
    public void privacyPolicyOpensFromTheMenu() throws IOException {
        HomeActivity home = logIn(newUser("India", 0));
        home.findViewById(R.id.menu_rel).performClick();
        home.findViewById(R.id.privancy_policy_rel).performClick();
        PrivacyPoliceActivity privacy = TestSupport.next(PrivacyPoliceActivity.class);
        WebView page = privacy.findViewById(R.id.privacy_police_webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/home/privancy"));
    }

    @Test
    public void offlinePagesShowNoInternetAndRetryLoads() throws IOException {
        HomeActivity home = logIn(newUser("India", 0));
        home.findViewById(R.id.menu_rel).performClick();
        home.findViewById(R.id.privancy_policy_rel).performClick();
        // setNetwork returns the connection it replaced, kept here to restore it later.
        NetworkInfo online = setNetwork(null); // the connection drops as the page opens
        PrivacyPoliceActivity privacy = TestSupport.next(PrivacyPoliceActivity.class);
        signUpForm().findViewById(R.id.terms_condition_checkbox).performClick();
        TermsConditionActivity terms = TestSupport.next(TermsConditionActivity.class);

        // Both pages were created offline, so each starts with the offline layout and no loaded
        // URL.
        for (Activity page : new Activity[]{privacy, terms}) {
            View offline = page.findViewById(R.id.no_intenet_connection_layout);
            WebView web = page.findViewById(R.id.privacy_police_webview);
            assertEquals(View.VISIBLE, offline.getVisibility());
            assertNull(shadowOf(web).getLastLoadedUrl());
            setNetwork(online);
            // With the connection back, the retry button hides the offline layout and loads the
            // page's URL.
            page.findViewById(R.id.more_leads_layout).performClick();
            assertEquals(View.GONE, offline.getVisibility());
            assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http"));
            // The connection is dropped again, so the next page's retry runs under the same
            // conditions.
            setNetwork(null);
        }
    }

    @Test
    public void homeInvitesCallsAndSubscribes() throws IOException {
        HomeActivity home = logIn(newUser("India", 0));
        home.findViewById(R.id.menu_rel).performClick();
        home.findViewById(R.id.invite_rel).performClick();
        Intent share = chosen(home);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The invite text carries the app's store link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.dratevex.leads"));

        home.findViewById(R.id.menu_rel).performClick();
        home.findViewById(R.id.contact_us_rel).performClick();
        // Contact opens a direct call to the support number.
        TestSupport.started(Intent.ACTION_CALL, "tel:5550100000");

        home.findViewById(R.id.subscribe_rel).performClick();
        // Subscribe sends to the same number through an intent bound to one messaging package.
        Intent whatsapp = chosen(home);
        assertEquals(Intent.ACTION_SENDTO, whatsapp.getAction());
        assertEquals("smsto:5550100000", whatsapp.getDataString());
        assertEquals("com.whatsapp", whatsapp.getPackage());
    }

    @Test
    public void aNewerVersionOnTheStoreAsksToUpdate() throws IOException {
        // The seed file sets the version this second server's store page reports to 1.1, newer
        // than the installed 1.0.
        Path seed = Files.createTempFile("seed", ".tsv");
        Files.writeString(seed, "version\t1.1\n");
        System.setProperty("leads.seed", seed.toString());
        HttpServer store = LeadsServer.start(0);
        // The property is cleared right after start, so servers started later are not given this
        // seed.
        System.clearProperty("leads.seed");
        try {
            // Port 0 at start gives a free port; the store URL is built from the port actually
            // bound.
            System.setProperty("leads.store", "http://127.0.0.1:" + store.getAddress().getPort() + STORE);
            logIn(newUser("India", 0));
            TestSupport.dialog("Your application is in old version");
        } finally {
            // The store server is stopped even if the dialog check fails.
            store.stop(0);
        }
    }

    @Test
    public void theSameVersionOrNoStorePageAsksNothing() throws IOException {
        logIn(newUser("India", 0)); // the stand-in's store page names 1.0, as installed
        TestSupport.idleFor(1000);
        assertNull(ShadowDialog.getLatestDialog());

        int closed;
        // Takes a free port and closes its socket, so nothing listens there and the store request
        // is refused.
        try (ServerSocket free = new ServerSocket(0)) {
            closed = free.getLocalPort();
        }
        System.setProperty("leads.store", "http://127.0.0.1:" + closed + STORE);
        // A new Home runs the version check again, this time against the closed port; no dialog is
        // expected.
        Robolectric.buildActivity(HomeActivity.class).setup();
        TestSupport.idleFor(1000);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The sign-up form as the e-mail path of the verification screen opens it. */
    private SignupActivity signUpForm() {
        // An empty mobile number with a mail address is how the e-mail path reaches the form.
        Intent intent = new Intent(app, SignupActivity.class).putExtra("mobileno", "")
                .putExtra("country_name", "Germany").putExtra("country_code", "+49").putExtra("mail", "a@b.de");
        return Robolectric.buildActivity(SignupActivity.class, intent).setup().get();
    }

    /** A user's scroll; Robolectric draws no frames, so the scroll report a frame would send is sent here. */
    private static void scrollTo(NestedScrollView view, int y) {
        view.scrollTo(0, y);
        // dispatchOnScrollChanged is not public, so it is called by reflection to fire the
        // screen's scroll listeners.
        ReflectionHelpers.callInstanceMethod(view.getViewTreeObserver(), "dispatchOnScrollChanged");
    }
}
