/*
 * Drives a mobile-number login screen: it checks the typed number, makes sure storage and phone
 * permissions are granted, then calls the login service. On a status-200 body it writes the
 * returned profile to the "Leads" preferences and a logged-in flag to "Login". Validation and the
 * permission-result callback both lead into api_calling_for_user_login, which also fetches a
 * Firebase instance token alongside the login call and stores it separately. Every login outcome
 * ends in error_dilogbox, which hides the loading overlay and shows a dialog; only the success
 * variant moves on to HomeActivity once the user taps OK.
 */
package com.dratevex.leads.Activity.User.Login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dratevex.leads.Activity.MainPage.HomeActivity;
import com.dratevex.leads.Activity.User.Verification.MobileVerificationActivity;
import com.dratevex.leads.Network.model.Points.AddPointsBaseResponse;
import com.dratevex.leads.Network.model.UserLogin.UserLoginBaseResponse;
import com.dratevex.leads.Network.remote.APIError;
import com.dratevex.leads.Network.remote.ErrorUtils;
import com.dratevex.leads.Network.servicecall.ServiceCall;
import com.dratevex.leads.R;
import com.dratevex.leads.common.Methods;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout userlogin_layout;
    EditText mobileno_et;
    TextInputLayout mobileno_tl;
    TextView signin_txt, signup_txt, internet_connection_txt, internet_mes_txt, view_more_leads_txt;
    RelativeLayout more_leads_layout, no_intenet_connection_layout, loading_layout;
    boolean pwd_is_show = false;
    RelativeLayout main_layout;
    /**
     * Permissions the login flow checks before calling the service; checkPermissions asks only for
     * the ones not yet granted, so the request array can be shorter than this one.
     */
    String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE};
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult,
     * so both sides must use this same constant.
     */
    public static final int MULTIPLE_PERMISSIONS = 3;
    String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light-status-bar flag draws the status bar icons dark so they stay readable on a
        // light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_login);
        // init must run before set_custome_font, because the font step uses the views that init
        // looks up and would hit null fields otherwise.
        init();
        set_custome_font();
    }

    private void init() {
        main_layout = findViewById(R.id.main_layout);
        userlogin_layout = findViewById(R.id.userlogin_layout);
        mobileno_et = findViewById(R.id.mobileno_et);
        mobileno_tl = findViewById(R.id.mobileno_tl);
        signin_txt = findViewById(R.id.signin_txt);
        signin_txt.setOnClickListener(this);
        signup_txt = findViewById(R.id.signup_txt);
        signup_txt.setOnClickListener(this);
        loading_layout = findViewById(R.id.loading_layout);
        no_intenet_connection_layout = findViewById(R.id.no_intenet_connection_layout);
        internet_connection_txt = findViewById(R.id.internet_connection_txt);
        internet_mes_txt = findViewById(R.id.internet_mes_txt);
        view_more_leads_txt = findViewById(R.id.view_more_leads_txt);
        more_leads_layout = findViewById(R.id.more_leads_layout);
        more_leads_layout.setOnClickListener(this);
        // After a 400 ms delay the login panel slides up with bottom_up and is made visible; the
        // Handler posts to the main thread, so touching views here is allowed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
                userlogin_layout.startAnimation(animation);
                userlogin_layout.setVisibility(View.VISIBLE);
            }
        }, 400);
    }

    private void set_custome_font() {
        // Each Typeface is loaded from assets on every call; Typeface.createFromAsset throws a
        // RuntimeException if the named font file is not in assets.
        Typeface custome_font = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        Typeface custome_font_medium = Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf");
        Typeface custome_font_regular = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");

        mobileno_et.setTypeface(custome_font_regular);
        mobileno_tl.setTypeface(custome_font_regular);
        signin_txt.setTypeface(custome_font_medium);
        signup_txt.setTypeface(custome_font_medium);
        internet_connection_txt.setTypeface(custome_font_medium);
        internet_mes_txt.setTypeface(custome_font_regular);
        view_more_leads_txt.setTypeface(custome_font_regular);
    }

    @Override
    public void onClick(View v) {
        // Both the sign-in text and the more-leads layout run the same validation, so either one
        // can start a login.
        switch (v.getId()) {
            case R.id.signin_txt:
                validation();
                break;
            case R.id.signup_txt:
                // Sign-up opens MobileVerificationActivity without finishing this screen, so
                // pressing back there returns here.
                Intent intent = new Intent(this, MobileVerificationActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);

                break;
            case R.id.more_leads_layout:
                validation();
                break;
        }
    }

    /**
     * Checks run in a fixed order: empty, then too short, then permissions, then network, and only
     * the first failing check reports. For example "  12345 " trims to 5 characters, fails the
     * length check and shows the length error. The length check uses the trimmed text, but the
     * login call later sends the raw text.
     */
    private void validation() {
        if (mobileno_et.getText().toString().trim().isEmpty()) {
            clear_felids();
            mobileno_tl.setError(getResources().getString(R.string.mobileno_empty));
        } else if (mobileno_et.getText().toString().trim().length() < 10) {
            clear_felids();
            mobileno_tl.setError(getResources().getString(R.string.mobileno_lenght));
        } else {
            // The field error is cleared on the valid path too, so an error from an earlier
            // attempt does not stay on screen during the request.
            clear_felids();
            // When permissions are missing, checkPermissions fires the system request and returns
            // false; the login then continues from onRequestPermissionsResult, not from here.
            if (checkPermissions()) {
                if (Methods.isNetworkConnected(this)) {
                    // The call is asynchronous and Retrofit delivers its callbacks on the main
                    // thread, so showing the overlay right after enqueueing happens before any
                    // response can hide it.
                    api_calling_for_user_login();
                    no_intenet_connection_layout.setVisibility(View.GONE);
                    loading_layout.setVisibility(View.VISIBLE);
                } else {
                    no_intenet_connection_layout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void clear_felids() {
        mobileno_tl.setError(null);
    }


    /**
     * Collects every permission not yet granted; if any are missing it requests just those and
     * returns false, otherwise true. For example, with only CALL_PHONE missing, the request array
     * holds that one entry.
     */
    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(getApplicationContext(), p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MULTIPLE_PERMISSIONS: {
                // The dialog is built only when the last entry of grantResults is denied: results
                // {DENIED, GRANTED} build none, while {GRANTED, DENIED} build one.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED && i == (grantResults.length - 1)) {
                        // The dialog's OK handler is empty, so tapping it does nothing beyond the
                        // dialog's own behaviour.
                        FancyAlertDialog alertDialog = new FancyAlertDialog.OneBuilder(this)
                                .setTitle(getResources().getString(R.string.app_name))
                                .setMessage("Please, Give permission")
                                .setPositiveBtnText(getResources().getString(R.string.okay))
                                .setAnimation(com.shashank.sony.fancydialoglib.Animation.POP)
                                .isCancellable(true)
                                .setIcon(R.drawable.ic_sucessfull, Icon.Visible)
                                .OnPositiveClicked(new FancyAlertDialogListener() {
                                    @Override
                                    public void OnClick() {

                                    }
                                })
                                .build();
                    }
                }

                // Only the missing permissions were requested, so read these two from the granted state
                boolean writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                boolean readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

                // Only the two storage permissions decide whether login continues here; CALL_PHONE
                // is not checked again at this point.
                if (writePermission && readPermission) {

                    if (Methods.isNetworkConnected(this)) {

                        api_calling_for_user_login();
                        no_intenet_connection_layout.setVisibility(View.GONE);
                        loading_layout.setVisibility(View.VISIBLE);
                    } else {
                        no_intenet_connection_layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An indefinite Snackbar stays until dismissed; its ENABLE action has an empty
                    // handler, so tapping it only dismisses the bar.
                    Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions to upload profile photo", Snackbar.LENGTH_INDEFINITE)
                            .setAction("ENABLE", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            }).show();
                }
                break;
            }
        }
    }



    @Override
    public void onBackPressed() {
        // Back is handled without calling super: the activity finishes with a slide-to-the-right
        // transition.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        finish();
    }


    private void api_calling_for_user_login() {

        // The token fetch is not awaited: the login request below is sent at once, whether or not
        // the token arrives. A failed fetch is only logged and stores nothing.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.e("firebase", "getInstanceId failed", task.getException());
                            return;
                        }
                        // Get new Instance ID token
                        String token = task.getResult().getToken();

                        // The token goes to the "Token" preferences under key "fcm"; commit writes
                        // synchronously, and a later token overwrites the earlier one.
                        SharedPreferences sharedPreferences = getSharedPreferences("Token", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("fcm", token);
                        editor.commit();
                        Log.e("firebase", "token stored");

                    }
                });

        // The untrimmed text of the number field is sent, so any leading or trailing spaces the
        // validation ignored reach the server.
        ServiceCall.callUserLogin(this, mobileno_et.getText().toString()).enqueue(new Callback<UserLoginBaseResponse>() {
            @Override
            public void onResponse(Call<UserLoginBaseResponse> call, Response<UserLoginBaseResponse> response) {
                // Any HTTP response hides the overlay first, so every branch below starts with it
                // gone.
                loading_layout.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    // An HTTP success can still carry an application status other than 200; in
                    // that case the server's message is shown in an error dialog and nothing is
                    // stored.
                    if (response.body().getStatus() == 200) {
                        store_data(response);
                    } else {
                        error_dilogbox(response.body().getMessage(), false);
                    }
                } else {
                    // For non-2xx responses ErrorUtils builds the error from the response;
                    // prefixing with "" turns a null message into the text "null" instead of
                    // throwing on equalsIgnoreCase.
                    APIError error = ErrorUtils.parseError(response);
                    String Error_message = ("" + error.message());

                    Log.e("error_message", " " + error.message());
                    // A repeated login on the same day is refused: no session is stored for it
                    if (Error_message.equalsIgnoreCase("The user can login only once a day!")) {
                        loading_layout.setVisibility(View.GONE);
                        error_dilogbox(Error_message, false);
                    } else {
                        error_dilogbox("" + error.message(), false);
                    }

                }
            }

            @Override
            public void onFailure(Call<UserLoginBaseResponse> call, Throwable t) {
                // Transport or conversion failures land here; the throwable's message is shown in
                // an error dialog, and error_dilogbox hides the overlay that would otherwise stay
                // visible.
                error_dilogbox("" + t.getMessage(), false);
            }
        });
    }

    /**
     * Marks the user as logged in by storing the string "true" under is_user, then copies the
     * profile into "Leads". Appending "" turns a null field into the text "null"; User_id and
     * Vauthtoken are stored without it, so a null there is written as null. Both commits are
     * synchronous, so the data is saved before the success dialog can open HomeActivity.
     */
    private void store_data(Response<UserLoginBaseResponse> response) {
        SharedPreferences preferences = getSharedPreferences("Login",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("is_user", "true");
        editor.commit();

        SharedPreferences preferences1 = getSharedPreferences("Leads",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor_user = preferences1.edit();
        editor_user.putString("User_id", response.body().getData().getId());
        editor_user.putString("Vauthtoken", response.body().getData().getVAuthToken());
        editor_user.putString("User_name", response.body().getData().getUsername()+"");
        editor_user.putString("Business_name", response.body().getData().getBusinessName()+"");
        editor_user.putString("Email_id", response.body().getData().getEmail()+"");
        editor_user.putString("Mobileno",""+ response.body().getData().getMobileNo()+"");
        editor_user.putString("Address", response.body().getData().getAddress()+"");
        editor_user.putString("Country", response.body().getData().getCountry()+"");
        editor_user.putString("Country_Code",""+ response.body().getData().getCountryCode()+"");
        editor_user.putString("Points", "" + response.body().getData().getmPoints() + "");
        editor_user.commit();
        loading_layout.setVisibility(View.GONE);
        // Storing and the success dialog happen only on a status-200 body; the dialog's OK button
        // is what leaves this screen.
        error_dilogbox("Login Successfully", true);
    }

    /**
     * Hides the loading overlay in every case, then shows one of two dialogs with the same title
     * and button. With false it shows the error icon and OK does nothing; with true it shows the
     * success icon and OK leaves for HomeActivity.
     */
    public void error_dilogbox(String message, boolean is_sucessfull) {
        loading_layout.setVisibility(View.GONE);
        if (is_sucessfull == false) {
            FancyAlertDialog alertDialog = new FancyAlertDialog.OneBuilder(this)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setMessage(message)
                    .setPositiveBtnText(getResources().getString(R.string.okay))
                    .setAnimation(com.shashank.sony.fancydialoglib.Animation.POP)
                    .isCancellable(true)
                    .setIcon(R.drawable.ic_error, Icon.Visible)
                    .OnPositiveClicked(new FancyAlertDialogListener() {
                        @Override
                        public void OnClick() {

                        }
                    })
                    .build();
        } else {
            FancyAlertDialog alertDialog = new FancyAlertDialog.OneBuilder(this)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setMessage(message)
                    .setPositiveBtnText(getResources().getString(R.string.okay))
                    .setAnimation(com.shashank.sony.fancydialoglib.Animation.POP)
                    .isCancellable(true)
                    .setIcon(R.drawable.ic_sucessfull, Icon.Visible)
                    .OnPositiveClicked(new FancyAlertDialogListener() {

                        @Override
                        public void OnClick() {
                            // finish runs before startActivity, so this screen is dropped from the
                            // back stack and back from HomeActivity does not return to it.
                            finish();
                            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);

                        }
                    })
                    .build();
        }
    }

    /**
     * Sends i as a string to the add-points service; on a successful response with status 200 it
     * overwrites the stored Points with the server's value and shows the success dialog.
     */
    private void api_calling_for_points(int i) {
        ServiceCall.callAddPoints(this, String.valueOf(i)).enqueue(new Callback<AddPointsBaseResponse>() {
            @Override
            public void onResponse(Call<AddPointsBaseResponse> call, Response<AddPointsBaseResponse> response) {
                // An unsuccessful response, or a status other than 200, falls through without a
                // dialog and without touching the overlay.
                if (response.isSuccessful()) {
                    if (response.body().getStatus() == 200) {
                        SharedPreferences preferences_user = getSharedPreferences("Leads",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor_user = preferences_user.edit();
                        editor_user.putString("Points", "" + response.body().getData().getPoints() + "");
                        editor_user.commit();
                        loading_layout.setVisibility(View.GONE);
                        error_dilogbox("Login Successfully", true);
                    }
                }

            }

            @Override
            public void onFailure(Call<AddPointsBaseResponse> call, Throwable t) {


                    error_dilogbox("" + t.getMessage(), true);

            }
        });
    }
}
