package com.dratevex.leads;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratevex.leads.Activity.MainPage.HomeActivity;
import com.dratevex.leads.Activity.User.Login.LoginActivity;
import com.dratevex.leads.Network.remote.APIClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import server.LeadsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Drives the app as a user does: the backend stand-in on this machine, screens, waits, dialogs. */
public final class TestSupport {

    private static String base;

    private TestSupport() {
    }

    /**
     * Points the app's API and store page at the backend stand-in: the one that -Dleads.server
     * names (README's run), else one started here once.
     */
    public static String startServer() throws IOException {
        if (base == null) {
            if (System.getProperty("leads.server") == null) {
                HttpServer server = LeadsServer.start(0);
                System.setProperty("leads.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/ws/v1/");
            }
            base = System.getProperty("leads.server").replace("/ws/v1/", "");
        }
        apiAt(base + "/ws/v1/");
        System.setProperty("leads.store", base + "/store/apps/details?id=com.dratevex.leads");
        return base;
    }

    /** Points the app's next calls at that API address, until the next startServer(). */
    public static void apiAt(String url) {
        System.setProperty("leads.server", url);
        try {
            Field retrofit = APIClient.class.getDeclaredField("retrofit");
            retrofit.setAccessible(true);
            retrofit.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A server that answers every call with that HTTP code and JSON body, for replies the stand-in never gives. */
    public static String answering(int code, String json) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            byte[] body = json.getBytes(UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(code, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ws/v1/";
    }

    /** An API address where nothing listens: every call fails on the network. */
    public static String nowhere() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/ws/v1/";
        }
    }

    /** Runs the main looper, letting HTTP replies arrive, until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's clock run, for its delayed steps. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Asserts the app started that screen last and returns the intent it used. */
    public static Intent started(Class<?> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Asserts the app's last started intent has that action and data (a call, a mail) and returns it. */
    public static Intent started(String action, String data) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        assertEquals(data, intent.getDataString());
        return intent;
    }

    /** Opens the screen the app asked for last, as the system would. */
    public static <T extends Activity> T next(Class<T> expected) {
        return Robolectric.buildActivity(expected, started(expected)).setup().get();
    }

    /** The intent a screen offered through the system's chooser. */
    public static Intent chosen(Activity from) {
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Waits for a dialog whose text holds the given words and returns it. */
    public static Dialog dialog(String words) {
        waitUntil("a dialog saying " + words, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && text(d.getWindow().getDecorView()).contains(words);
        });
        return ShadowDialog.getLatestDialog();
    }

    /** The screen says the server can't be reached, with its loader gone. */
    public static void assertUnreachable(Activity screen) {
        dialog("Unable to reach the server");
        assertEquals(View.GONE, screen.findViewById(R.id.loading_layout).getVisibility());
    }

    /** Presses a button (DialogInterface.BUTTON_...) of the dialog that says these words. */
    public static void press(String words, int button) {
        ((AlertDialog) dialog(words)).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** All the text a view tree shows. */
    public static String text(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(text(group.getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** Waits for the list's rows, lays it out tall enough for all of them and returns one. */
    public static View row(RecyclerView list, int position) {
        waitUntil("the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 30000);
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("no row " + position, row);
        return row;
    }

    /** The text of one view in each row, top to bottom. */
    public static List<String> rows(RecyclerView list, int id) {
        row(list, 0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** A finger's tap on a row. */
    public static void tap(RecyclerView list, View row) {
        long now = SystemClock.uptimeMillis();
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Sets the device's network (null: offline) and returns the one it had. */
    public static NetworkInfo setNetwork(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo was = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(info);
        return was;
    }

    /** The session the app keeps after login ("Leads" preferences). */
    public static SharedPreferences leads() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Leads", 0);
    }

    /** The user's points as the app stored them. */
    public static String points() {
        return leads().getString("Points", "");
    }

    /** A call to the backend stand-in as the app makes it: a POST of the form, or a GET without one. */
    public static JsonObject call(String endpoint, String token, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("leads.server") + "user/" + endpoint).openConnection();
        if (token != null) {
            c.setRequestProperty("Vauthtoken", "Bearer " + token);
        }
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), UTF_8)).getAsJsonObject();
        }
    }

    /**
     * Points the app at that list as the stand-in serves it to the user logged in last, but with ids
     * the stand-in doesn't have, so the purchase of an item fails after its deduction.
     */
    public static void apiListingUnknownItems(String endpoint) throws IOException {
        JsonObject reply = call(endpoint, leads().getString("Vauthtoken", ""), null);
        reply.getAsJsonArray("data").forEach(item -> item.getAsJsonObject().addProperty("id", "999999"));
        apiAt(answering(200, reply.toString()));
    }

    /** A list as the backend serves it (oldest first) to the user logged in last. */
    public static List<JsonObject> list(String endpoint) throws IOException {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : call(endpoint, leads().getString("Vauthtoken", ""), null).getAsJsonArray("data")) {
            items.add(e.getAsJsonObject());
        }
        return items;
    }

    /** A list as the app shows it, newest first. */
    public static List<JsonObject> newestFirst(String endpoint) throws IOException {
        List<JsonObject> items = list(endpoint);
        Collections.reverse(items);
        return items;
    }

    /** The values of key in the items. */
    public static List<String> values(List<JsonObject> items, String key) {
        List<String> values = new ArrayList<>();
        for (JsonObject item : items) {
            values.add(item.get(key).getAsString());
        }
        return values;
    }

    /** Signs a new user up with the backend (as the sign-up screen does) and gives it points; returns its mobile. */
    public static String newUser(String country, int points) throws IOException {
        String mobile = String.valueOf(7000000000L + new Random().nextInt(999999999));
        JsonObject user = call("sign_up", null, "username=Tester&business_name=Biz+" + mobile + "&email=t" + mobile
                + "%40test.example&mobile=" + mobile + "&address=1+Test+Street&country=" + country + "&country_code=%2B49")
                .getAsJsonObject("data");
        if (points > 0) {
            call("add_points", user.get("vAuthToken").getAsString(), "points=" + points);
        }
        return mobile;
    }

    /** Logs in through the login screen (permissions allowed beforehand) and opens Home; forgets the dialogs shown so far. */
    public static HomeActivity logIn(String mobile) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mobileno_et)).setText(mobile);
        login.findViewById(R.id.signin_txt).performClick();
        press("Login Successfully", android.content.DialogInterface.BUTTON_POSITIVE);
        ShadowDialog.reset();
        return next(HomeActivity.class);
    }
}
