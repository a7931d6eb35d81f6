/*
 * Checks under Robolectric that the package's launch intent opens SplshScreenActivity and that
 * this screen routes after two seconds of main-looper time. It routes to LoginActivity when the
 * "Login" preferences lack is_user "true", to HomeActivity when they hold it, and nowhere when the
 * screen is left first. It also checks that exactly one service of the package answers the push
 * messaging action. launch() is the shared entry, and TestSupport advances the clock.
 */
package com.dratevex.leads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.dratevex.leads.Activity.MainPage.HomeActivity;
import com.dratevex.leads.Activity.User.Login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The launcher routes after 2 s; the messaging service is registered. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Resolves the launcher through the package manager, so a changed launcher activity in the
     * manifest fails here before setup() runs the screen up to resumed and visible.
     */
    private SplshScreenActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dratevex.leads");
        assertEquals(SplshScreenActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplshScreenActivity.class, launcher).setup().get();
    }

    @Test
    public void withoutSessionTheLauncherOpensLoginAfterTwoSeconds() {
        SplshScreenActivity splash = launch();
        // 1900 ms then 200 ms brackets the 2000 ms delay: nothing is started at 1900, and Login
        // has been started by 2100.
        TestSupport.idleFor(1900);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        TestSupport.idleFor(200);
        LoginActivity login = TestSupport.next(LoginActivity.class);
        assertTrue(splash.isFinishing());
        TestSupport.idleFor(500);
        assertEquals(View.VISIBLE, login.findViewById(R.id.userlogin_layout).getVisibility());
    }

    @Test
    public void withSessionTheLauncherOpensHome() {
        // commit() writes synchronously, so the flag is stored before the splash screen reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("Login", 0).edit()
                .putString("is_user", "true").commit();
        launch();
        TestSupport.idleFor(2000);
        assertEquals(HomeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheLauncherBeforeTwoSecondsOpensNothing() {
        // Built without the launch intent, unlike launch().
        ActivityController<SplshScreenActivity> splash = Robolectric.buildActivity(SplshScreenActivity.class).setup();
        TestSupport.idleFor(1000);
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Leaving at 1000 ms and then idling 2000 more passes the 2000 ms mark, so any routing
        // still pending after destroy would show up.
        TestSupport.idleFor(2000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void messagingServiceReceivesMessagingEvents() {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage("com.dratevex.leads");
        List<ResolveInfo> services = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(event, 0);
        // Exactly one match is required, so a second service declaring this action also fails.
        assertEquals(1, services.size());
        assertEquals(MyFirebaseMessagingService.class.getName(), services.get(0).serviceInfo.name);
    }
}
