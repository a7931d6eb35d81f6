/*
 * Drives the account screens under Robolectric as a user would, by typing into fields, clicking
 * views and pressing dialog buttons. It checks the results in SharedPreferences, in the activities
 * started and in what the server's own calls return. The first five tests walk whole jobs: sign-up
 * by mobile OTP for India, sign-up by mail OTP for Germany, login, editing the profile, and logout
 * followed by a new login. The rest check each refusal: field errors on the TextInputLayouts,
 * registered or unknown mobiles, and HTTP 200 replies whose body status reports failure. Fresh
 * random mobiles keep runs from colliding with earlier accounts.
 */
package com.dratevex.leads;

import static com.dratevex.leads.TestSupport.leads;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dratevex.leads.Activity.MainPage.EditProfileActivity;
import com.dratevex.leads.Activity.MainPage.HomeActivity;
import com.dratevex.leads.Activity.MainPage.TermsConditionActivity;
import com.dratevex.leads.Activity.User.Login.LoginActivity;
import com.dratevex.leads.Activity.User.SignUp.SignupActivity;
import com.dratevex.leads.Activity.User.Verification.MobileVerificationActivity;
import com.dratevex.leads.Activity.User.Verification.OtpVerificationActivity;
import com.dratevex.leads.Network.model.UserLogin.Data;
import com.dratevex.leads.Network.remote.APIClient;
import com.dratevex.leads.Network.servicecall.ServiceCall;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity;

import java.util.Random;

import in.mayanknagwanshi.countrypicker.bean.CountryData;
import in.mayanknagwanshi.countrypicker.custom.CountryPickerView;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** Sign-up, login, edit profile and logout; then the checks and refusals they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * A mobile the refusal tests treat as already registered. Verification and sign-up expect the
     * server to refuse it, and the edit-profile tests store it as the session's mobile.
     */
    private static final String SEEDED = "9876543210";
    /** An HTTP 200 reply whose body reports a failure. */
    private static final String FAILED = "{\"status\":500,\"message\":\"Please try again later\",\"data\":null}";
    /**
     * The Robolectric application; most assertions look at its SharedPreferences files and its
     * queue of started intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so TestSupport.startServer is called before any screen or
        // ServiceCall sends a request.
        TestSupport.startServer();
        // Material's app-wide snackbar manager outlives a test: a snackbar left showing by an earlier
        // test would hold back this test's ones, so each test starts with none.
        ReflectionHelpers.setStaticField(Class.forName("com.google.android.material.snackbar.SnackbarManager"),
                "snackbarManager", null);
    }

    // ---- the jobs ----

    @Test
    public void signUpWithAnIndianMobileThroughOtpOpensHome() {
        // Starts from the login screen and reaches verification through its sign-up link, as a new
        // user would.
        LoginActivity login = openLogin();
        login.findViewById(R.id.signup_txt).performClick();
        MobileVerificationActivity verify = TestSupport.next(MobileVerificationActivity.class);
        // India makes the screen ask for a mobile number; another country switches it to email, as
        // the Germany test shows.
        pickCountry(verify, "India");
        String mobile = newMobile();
        type(verify, R.id.mobileno_et, mobile);
        verify.findViewById(R.id.submit_txt).performClick();
        // The OTP-sent dialog is confirmed first, and only then is the OTP screen expected.
        TestSupport.press("OTP send on your Mobile Number", DialogInterface.BUTTON_POSITIVE);
        OtpVerificationActivity otp = TestSupport.next(OtpVerificationActivity.class);
        // The right PIN is read from the OTP screen's own intent extra, so the test needs to know
        // nothing of how the code was produced.
        typePin(otp, otp.getIntent().getStringExtra("otp"));

        SignupActivity form = TestSupport.next(SignupActivity.class);
        // The verified mobile and the picked country arrive filled in and disabled, so the form
        // cannot change what was verified.
        assertLocked(form, R.id.phoneno_et, mobile);
        assertLocked(form, R.id.country_et, "India");
        fillForm(form, "Asha Rao", "Rao Spices", "asha.rao@spices.in", "4 Hill Road, Pune");
        agreeToTerms(form);
        form.findViewById(R.id.signin_txt).performClick();
        TestSupport.press("Signup Successfully", DialogInterface.BUTTON_POSITIVE);
        // Success is checked three ways. Home is started, the separate Login preferences file
        // flags the user with the string true, and the session file from leads() holds every field
        // with India's code +91.
        TestSupport.started(HomeActivity.class);
        assertEquals("true", app.getSharedPreferences("Login", 0).getString("is_user", null));
        assertSession("Asha Rao", "Rao Spices", "asha.rao@spices.in", mobile, "4 Hill Road, Pune", "India", "+91");
        // A new account starts with zero points, stored as the text 0.
        assertEquals("0", leads().getString("Points", null));
    }

    @Test
    public void signUpWithEmailForGermanyOpensHome() {
        // Opens verification directly, since this job starts at the country choice, not at login.
        MobileVerificationActivity verify = Robolectric.buildActivity(MobileVerificationActivity.class).setup().get();
        pickCountry(verify, "Germany");
        // For a country other than India the mobile field is hidden and the address is verified by
        // mail.
        assertEquals(View.GONE, verify.findViewById(R.id.mobile_layout).getVisibility());
        // Building the address from newMobile gives each run an address not used in an earlier
        // run.
        String mail = "k.weber" + newMobile() + "@mail.example.de";
        type(verify, R.id.mail_et, mail);
        verify.findViewById(R.id.submit_txt).performClick();
        TestSupport.press("OTP send on your MailID", DialogInterface.BUTTON_POSITIVE);
        OtpVerificationActivity otp = TestSupport.next(OtpVerificationActivity.class);
        typePin(otp, otp.getIntent().getStringExtra("otp"));

        SignupActivity form = TestSupport.next(SignupActivity.class);
        // Here the email is the verified, locked field, the reverse of the India flow.
        assertLocked(form, R.id.email_et, mail);
        assertLocked(form, R.id.country_et, "Germany");
        String mobile = newMobile();
        // A null email leaves the locked email field alone; the mobile, not verified in this flow,
        // is typed by hand.
        fillForm(form, "Karl Weber", "Weber GmbH", null, "Hauptstr. 1, Berlin");
        type(form, R.id.phoneno_et, mobile);
        agreeToTerms(form);
        form.findViewById(R.id.signin_txt).performClick();
        TestSupport.press("Signup Successfully", DialogInterface.BUTTON_POSITIVE);
        TestSupport.started(HomeActivity.class);
        // The session keeps the code +49, which follows from the country picked.
        assertSession("Karl Weber", "Weber GmbH", mail, mobile, "Hauptstr. 1, Berlin", "Germany", "+49");
    }

    @Test
    public void logInWithTheRegisteredMobileOpensHomeWithThatUsersSession() throws Exception {
        // The user is made through the sign-up call itself, not the screens, so only login is
        // under test.
        String mobile = newUser("kim@trade.example");
        logIn(openLogin(), mobile);
        assertEquals("true", app.getSharedPreferences("Login", 0).getString("is_user", null));
        // Ho Trading is the business name newUser sends, which shows the session came from this
        // user's server record.
        assertEquals("Ho Trading", leads().getString("Business_name", null));
        assertEquals(mobile, leads().getString("Mobileno", null));
        assertEquals("0", leads().getString("Points", null));
    }

    @Test
    public void editProfileFromTheMenuSavesItOnTheServer() throws Exception {
        String mobile = newUser("lena.ho@trade.example");
        HomeActivity home = logIn(openLogin(), mobile);
        // Settings sits inside the menu, so the menu is opened and checked as shown first.
        home.findViewById(R.id.menu_rel).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.menu_layout).getVisibility());
        home.findViewById(R.id.settings_rel).performClick();

        EditProfileActivity edit = TestSupport.next(EditProfileActivity.class);
        // The edit form is prefilled from the session the login just stored, with the mobile
        // locked.
        assertEquals("Lena Ho", text(edit, R.id.user_name_et));
        assertEquals("lena.ho@trade.example", text(edit, R.id.email_et));
        assertLocked(edit, R.id.phoneno_et, mobile);
        type(edit, R.id.business_name_et, "Ho Exports");
        type(edit, R.id.address_et, "9 Harbour Lane");
        edit.findViewById(R.id.signin_txt).performClick();
        TestSupport.press("Profile Edited Successfully", DialogInterface.BUTTON_POSITIVE);
        // A successful save closes the edit screen.
        assertTrue(edit.isFinishing());
        // Reads the stored profile back with a blocking execute of the login call, bypassing the
        // screen. This proves the server kept both changes and left the user name as it was.
        Data stored = ServiceCall.callUserLogin(app, mobile).execute().body().getData();
        assertEquals("Ho Exports", stored.getBusinessName());
        assertEquals("9 Harbour Lane", stored.getAddress());
        assertEquals("Lena Ho", stored.getUsername());
    }

    @Test
    public void logoutFromTheMenuClearsTheSessionAndALaterLoginWorks() throws Exception {
        String mobile = newUser("max@trade.example");
        HomeActivity home = logIn(openLogin(), mobile);
        home.findViewById(R.id.menu_rel).performClick();
        home.findViewById(R.id.logout_rel).performClick();
        // The checks run only after every HTTP call that logout started has answered.
        waitForReplies();
        assertTrue(home.isFinishing());
        // After logout the login screen opens in place of Home.
        LoginActivity login = TestSupport.next(LoginActivity.class);
        assertEquals("false", app.getSharedPreferences("Login", 0).getString("is_user", null));
        // Logout overwrites the token and business name with empty text rather than removing them;
        // otherwise the null default would come back.
        assertEquals("", leads().getString("Vauthtoken", null));
        assertEquals("", leads().getString("Business_name", null));

        // A second login on the same screen shows that the cleared session does not block a new
        // one.
        logIn(login, mobile);
        assertEquals("true", app.getSharedPreferences("Login", 0).getString("is_user", null));
        assertEquals(mobile, leads().getString("Mobileno", null));
    }

    // ---- the rules and refusals they rest on ----

    @Test
    public void verificationChecksTheMobileOrEmailAndRefusesARegisteredMobile() {
        MobileVerificationActivity india = Robolectric.buildActivity(MobileVerificationActivity.class).setup().get();
        pickCountry(india, "India");
        // Submitting with nothing typed shows the empty-mobile error on the mobile layout.
        india.findViewById(R.id.submit_txt).performClick();
        assertError(india, R.id.mobileno_tl, R.string.mobileno_empty);
        type(india, R.id.mobileno_et, SEEDED);
        india.findViewById(R.id.submit_txt).performClick();
        // The registered mobile is refused in a dialog, and no OTP screen starts.
        TestSupport.press("Mobile number is already registered", DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(app).getNextStartedActivity());

        MobileVerificationActivity abroad = Robolectric.buildActivity(MobileVerificationActivity.class).setup().get();
        pickCountry(abroad, "Germany");
        // For Germany the email errors are set on mobileno_tl, the same layout that carries the
        // India mobile error.
        abroad.findViewById(R.id.submit_txt).performClick();
        assertError(abroad, R.id.mobileno_tl, R.string.email_address_error);
        // An address the screen judges malformed gets the second email error, not the empty one.
        type(abroad, R.id.mail_et, "weber@example");
        abroad.findViewById(R.id.submit_txt).performClick();
        assertError(abroad, R.id.mobileno_tl, R.string.email_address_error2);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void verificationReportsAFailedStatusInAnOkReply() throws Exception {
        MobileVerificationActivity india = Robolectric.buildActivity(MobileVerificationActivity.class).setup().get();
        pickCountry(india, "India");
        type(india, R.id.mobileno_et, newMobile());
        // The reply is HTTP 200, but its body status is 500, so the screen must judge by the body.
        // It answers with the same message it gives a registered mobile.
        TestSupport.apiAt(TestSupport.answering(200, FAILED));
        india.findViewById(R.id.submit_txt).performClick();
        assertFailureShown(india, "Mobile number is already registered");
    }

    @Test
    public void otpScreenRejectsAWrongPinAndWaitsForTheRightOne() {
        // 4821 is the OTP the screen expects, passed in the intent as verification would pass it.
        OtpVerificationActivity otp = openOtp("7000000001", "4821");
        // A wrong PIN shows the invalid-OTP text somewhere in the window and empties the PIN field
        // for another try.
        typePin(otp, "1111");
        assertTrue(TestSupport.text(otp.getWindow().getDecorView())
                .contains(otp.getString(R.string.invalid_otp)));
        assertEquals("", text(otp, R.id.txt_pin_entry));
        // The clock moves 5.4 s in all after the wrong PIN. Even then no screen may start, so a
        // wrong PIN never moves the flow on by itself.
        TestSupport.idleFor(5000);
        TestSupport.idleFor(400);
        assertNull(shadowOf(app).getNextStartedActivity());
        typePin(otp, "4821");
        // The right PIN opens sign-up and passes on the mobile and country from the OTP intent.
        Intent form = TestSupport.started(SignupActivity.class);
        assertEquals("7000000001", form.getStringExtra("mobileno"));
        assertEquals("India", form.getStringExtra("country_name"));
    }

    @Test
    public void signUpFormChecksRequiredFieldsAndRefusesARegisteredMobile() {
        // The intent carries what the OTP screen sends: here the registered SEEDED mobile with an
        // empty mail.
        Intent fromOtp = new Intent(app, SignupActivity.class).putExtra("mobileno", SEEDED)
                .putExtra("country_name", "India").putExtra("mail", "").putExtra("country_code", "+91");
        SignupActivity form = Robolectric.buildActivity(SignupActivity.class, fromOtp).setup().get();
        form.findViewById(R.id.signin_txt).performClick();
        // The empty user name is the first error reported.
        assertError(form, R.id.user_name_tl, R.string.user_name_error);
        // An empty business name is let through, and the next error lands on the empty address
        // instead.
        fillForm(form, "Ravi", "", "ravi@example.in", "");
        form.findViewById(R.id.signin_txt).performClick();
        assertError(form, R.id.address_tl, R.string.address_empty);
        // Fixing a field clears its old error.
        assertNull(((TextInputLayout) form.findViewById(R.id.user_name_tl)).getError());

        type(form, R.id.address_et, "1 Main Road");
        form.findViewById(R.id.signin_txt).performClick();
        // With every field filled but the terms unticked, a dialog is shown instead of a request.
        TestSupport.press("Please accept the Terms & Conditions", DialogInterface.BUTTON_POSITIVE);
        agreeToTerms(form);
        form.findViewById(R.id.signin_txt).performClick();
        // The server refuses SEEDED. No screen starts, and the Login flag is never written, so it
        // reads null rather than false.
        TestSupport.press("Mobile Number already registered.", DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(app.getSharedPreferences("Login", 0).getString("is_user", null));
    }

    @Test
    public void signUpReportsAFailedStatusInAnOkReply() throws Exception {
        Intent fromOtp = new Intent(app, SignupActivity.class).putExtra("mobileno", newMobile())
                .putExtra("country_name", "India").putExtra("mail", "").putExtra("country_code", "+91");
        SignupActivity form = Robolectric.buildActivity(SignupActivity.class, fromOtp).setup().get();
        fillForm(form, "Ravi", "", "ravi@example.in", "1 Main Road");
        agreeToTerms(form);
        // Only the reply differs from a real sign-up: HTTP 200 with a failed body status.
        TestSupport.apiAt(TestSupport.answering(200, FAILED));
        form.findViewById(R.id.signin_txt).performClick();
        assertFailureShown(form, "Mobile Number already registered.");
    }

    @Test
    public void loginRefusesShortAndUnknownMobilesWithTheServersMessage() {
        LoginActivity login = openLogin();
        // Five digits fail the length check.
        type(login, R.id.mobileno_et, "98765");
        login.findViewById(R.id.signin_txt).performClick();
        assertError(login, R.id.mobileno_tl, R.string.mobileno_lenght);
        // No permission has been requested, so the length check runs before the permission step.
        assertNull(shadowOf(login).getLastRequestedPermission());

        type(login, R.id.mobileno_et, newMobile());
        login.findViewById(R.id.signin_txt).performClick();
        // An unknown ten-digit mobile gets past the permissions and is refused with the server's
        // own message.
        allowPermissions(login);
        TestSupport.press("Mobile number is not registered", DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(app.getSharedPreferences("Login", 0).getString("is_user", null));
    }

    @Test
    public void loginRefusedAsOnceADayIsNoSuccess() throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.mobileno_et, newMobile());
        // A 403 reply whose JSON carries a message; the screen is expected to show that exact
        // message and open nothing.
        TestSupport.apiAt(TestSupport.answering(403, "{\"statusCode\":403,\"message\":\"The user can login only once a day!\"}"));
        login.findViewById(R.id.signin_txt).performClick();
        allowPermissions(login);
        TestSupport.press("The user can login only once a day!", DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(app.getSharedPreferences("Login", 0).getString("is_user", null));
    }

    @Test
    public void editProfileChecksItsFieldsBeforeSending() {
        // The session is written straight into the preferences in place of a login, so the form
        // opens prefilled.
        leads().edit().putString("User_name", "Demo Trader").putString("Business_name", "Demo Traders")
                .putString("Email_id", "demo@demotraders.example").putString("Mobileno", SEEDED)
                .putString("Address", "12 Market Road, Mumbai").putString("Country", "India").commit();
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        assertLocked(edit, R.id.country_et, "India");
        type(edit, R.id.business_name_et, "");
        edit.findViewById(R.id.signin_txt).performClick();
        // Unlike sign-up, edit profile requires the business name.
        assertError(edit, R.id.business_name_tl, R.string.business_name_error);
        type(edit, R.id.business_name_et, "Demo Traders");
        // demo@ gets the malformed-email error.
        type(edit, R.id.email_et, "demo@");
        edit.findViewById(R.id.signin_txt).performClick();
        assertError(edit, R.id.email_tl, R.string.email_address_error2);
        // The loader is still hidden after both refusals.
        assertEquals(View.GONE, edit.findViewById(R.id.loading_layout).getVisibility());
    }

    @Test
    public void editProfileReportsAFailedStatusInAnOkReply() throws Exception {
        leads().edit().putString("User_name", "Demo Trader").putString("Business_name", "Demo Traders")
                .putString("Email_id", "demo@demotraders.example").putString("Mobileno", SEEDED)
                .putString("Address", "12 Market Road, Mumbai").putString("Country", "India").commit();
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        TestSupport.apiAt(TestSupport.answering(200, FAILED));
        edit.findViewById(R.id.signin_txt).performClick();
        assertFailureShown(edit, "Profile Not Updated");
        // On failure the screen stays open, whereas a successful save closes it.
        assertFalse(edit.isFinishing());
    }

    // ---- helpers ----

    private LoginActivity openLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Advances the clock 500 ms after setup, so any work the login screen posts with a delay
        // of up to that has run before typing starts.
        TestSupport.idleFor(500);
        return login;
    }

    /** Logs in through the login screen, allowing the permissions it asks for, and opens Home. */
    private HomeActivity logIn(LoginActivity login, String mobile) {
        type(login, R.id.mobileno_et, mobile);
        login.findViewById(R.id.signin_txt).performClick();
        allowPermissions(login);
        // Success is confirmed in a dialog before Home is expected.
        TestSupport.press("Login Successfully", DialogInterface.BUTTON_POSITIVE);
        HomeActivity home = TestSupport.next(HomeActivity.class);
        // Waits for every request made so far, Home's included, so the caller starts from a
        // settled screen.
        waitForReplies();
        return home;
    }

    /** The user taps Allow on the permission request, if the screen made one. */
    private void allowPermissions(LoginActivity login) {
        ShadowActivity.PermissionsRequest request = shadowOf(login).getLastRequestedPermission();
        // The request is null when the screen asked for nothing, and then there is nothing to
        // allow.
        if (request != null) {
            // Taking that intent off the queue leaves later checks of started activities seeing
            // only the app's own screens.
            shadowOf(app).getNextStartedActivity(); // the system's permission screen, now closed
            // Permissions are granted in the shadow before the result reaches the screen, so any
            // later check of them passes.
            shadowOf(app).grantPermissions(request.requestedPermissions);
            // all PERMISSION_GRANTED (0)
            login.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
        }
    }

    /** A user made on the server through the app's own sign-up call; returns the mobile. */
    private String newUser(String email) throws Exception {
        String mobile = newMobile();
        // Fails the test at once unless the reply's body status is 200.
        assertEquals(200L, ServiceCall.callUserSignup(app, "Lena Ho", "Ho Trading", email, mobile,
                "1 Old Lane", "India", "+91").execute().body().getStatus().longValue());
        return mobile;
    }

    /** Types the country's name into the picker's search and taps its row. */
    private void pickCountry(android.app.Activity screen, String name) {
        // Relies on the picker's child order: the search box at index 0 and the country list at
        // index 1.
        CountryPickerView picker = screen.findViewById(R.id.countryPickerView);
        ListView list = (ListView) picker.getChildAt(1);
        ((EditText) picker.getChildAt(0)).setText(name);
        // Fewer than 10 rows is taken as the sign that the search filter has run.
        TestSupport.waitUntil("the picker to filter", () -> list.getCount() < 10);
        // Measuring and laying out the list at 1080 by 1920 creates its row views; without them
        // getChildAt has no row to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getCount(); i++) {
            if (((CountryData) list.getItemAtPosition(i)).getCountryName().equals(name)) {
                // The child index is the position minus the first visible one; position 0 with
                // first visible 0 gives child 0.
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getItemIdAtPosition(i));
                // A successful pick hides the country selection layout.
                assertEquals(View.GONE, screen.findViewById(R.id.country_selection_layout).getVisibility());
                return;
            }
        }
        throw new AssertionError(name + " not in the picker");
    }

    private OtpVerificationActivity openOtp(String mobile, String code) {
        // Builds the intent verification would send, with code as the expected OTP and an empty
        // mail.
        Intent fromVerification = new Intent(app, OtpVerificationActivity.class).putExtra("mobileno", mobile)
                .putExtra("otp", code).putExtra("country_name", "India").putExtra("country_code", "+91")
                .putExtra("mail", "");
        return Robolectric.buildActivity(OtpVerificationActivity.class, fromVerification).setup().get();
    }

    /** Ticks the terms box, which opens the terms page on top, and comes back to the form. */
    private void agreeToTerms(SignupActivity form) {
        form.findViewById(R.id.terms_condition_checkbox).performClick();
        // Ticking the box is expected to start the terms page.
        TestSupport.started(TermsConditionActivity.class);
    }

    /** The screen shows that error in a dialog, with the loader gone, and opens nothing. */
    private void assertFailureShown(android.app.Activity screen, String error) {
        TestSupport.press(error, DialogInterface.BUTTON_POSITIVE);
        // The loader must be hidden again after the failure.
        assertEquals(View.GONE, screen.findViewById(R.id.loading_layout).getVisibility());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Types the PIN; the field plays a 200 ms animation before it reports the PIN. */
    private void typePin(OtpVerificationActivity otp, String pin) {
        type(otp, R.id.txt_pin_entry, pin);
        // 400 ms is twice the animation, so the PIN has been reported before the caller moves on.
        TestSupport.idleFor(400);
    }

    private void fillForm(android.app.Activity form, String user, String business, String email, String address) {
        type(form, R.id.user_name_et, user);
        type(form, R.id.business_name_et, business);
        // Null skips the field, so a locked, verified email stays as it is.
        if (email != null) {
            type(form, R.id.email_et, email);
        }
        type(form, R.id.address_et, address);
    }

    /** Waits until every HTTP call the app made has answered and its callback has run. */
    private void waitForReplies() {
        // Retrofit's call factory is an OkHttpClient, whose dispatcher counts the calls in flight
        // and those waiting.
        Dispatcher calls = ((OkHttpClient) APIClient.getClient().callFactory()).dispatcher();
        // Both counts must reach zero; checking the running count alone would miss calls still
        // queued.
        TestSupport.waitUntil("the server's replies", () -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
    }

    private void assertSession(String user, String business, String email, String mobile, String address,
                               String country, String code) {
        SharedPreferences s = leads();
        assertEquals(user, s.getString("User_name", null));
        assertEquals(business, s.getString("Business_name", null));
        assertEquals(email, s.getString("Email_id", null));
        assertEquals(mobile, s.getString("Mobileno", null));
        assertEquals(address, s.getString("Address", null));
        assertEquals(country, s.getString("Country", null));
        assertEquals(code, s.getString("Country_Code", null));
        // Only that some token was stored is checked, not its value.
        assertFalse(s.getString("Vauthtoken", "").isEmpty());
    }

    private static void assertLocked(android.app.Activity screen, int id, String value) {
        assertEquals(value, text(screen, id));
        // Locked means the field shows the value and is disabled.
        assertFalse(screen.findViewById(id).isEnabled());
    }

    private static void assertError(android.app.Activity screen, int layout, int message) {
        // getError returns a CharSequence, so it is turned into a String before comparing; a
        // missing error becomes the text null and fails.
        assertEquals(screen.getString(message), String.valueOf(((TextInputLayout) screen.findViewById(layout)).getError()));
    }

    private static void type(android.app.Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String newMobile() {
        // The digit 7 is followed by the random number zero-padded to nine digits, so 42 gives
        // 7000000042. The result has ten digits like SEEDED but is never SEEDED, which starts with
        // 9.
        return "7" + String.format("%09d", new Random().nextInt(1_000_000_000));
    }
}
