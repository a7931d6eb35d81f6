package com.dratevex.leads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.LeadsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Drives the app as a user does: the backend stand-in on this machine, screens, waits, dialogs. */
public final class TestSupport {

    private static HttpServer server;

    private TestSupport() {
    }

    /** Starts the backend stand-in once and points the app's API and store page at it, as README's run does. */
    public static String startServer() throws IOException {
        if (server == null) {
            server = LeadsServer.start(0);
            System.setProperty("leads.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/ws/v1/");
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("leads.store", base + "/store/apps/details?id=com.dratevex.leads");
        return base;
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

    /** Opens the screen the app asked for last, as the system would. */
    public static <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Waits for a dialog whose text holds the given words and returns it. */
    public static Dialog dialog(String words) {
        waitUntil("a dialog saying " + words, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && text(d.getWindow().getDecorView()).contains(words);
        });
        return ShadowDialog.getLatestDialog();
    }

    /** All the text a view tree shows. */
    public static String text(android.view.View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof android.widget.TextView) {
            all.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(text(group.getChildAt(i)));
            }
        }
        return all.toString();
    }
}
