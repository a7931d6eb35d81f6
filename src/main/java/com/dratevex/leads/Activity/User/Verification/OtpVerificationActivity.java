/*
 * Checks the code typed into a PIN entry field against the OTP handed over by
 * MobileVerificationActivity. On a match it opens SignupActivity with the same mobile number,
 * email, country name and country code; set_data copies those extras into the fields that
 * onPinEntered later forwards. A wrong code clears the entry and shows a snackbar so the user can
 * retry. onDestroy drops pending handler callbacks and unbinds SMSListener.
 */
package com.dratevex.leads.Activity.User.Verification;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.dratevex.leads.Activity.User.SignUp.SignupActivity;
import com.dratevex.leads.R;
import com.dratevex.leads.common.Methods;
import com.dratevex.leads.common.SMSListener;

public class OtpVerificationActivity extends AppCompatActivity implements PinEntryEditText.OnPinEnteredListener {

    RelativeLayout main_layout;
    TextView otp_txt;
    PinEntryEditText txt_pin_entry;

    /**
     * set_data replaces these defaults. getStringExtra returns null for any extra the caller left
     * out, so a missing "otp" extra leaves OTP null and every entry fails the equals check.
     */
    String Mobileno = "", OTP = "1234", CountryName = "", Email = "", Country_Code = "+91";
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_otp_verification);

        // init must come before set_custome_font, which styles the views it finds.
        init();
        set_custome_font();
        set_data();

        // Hide the keyboard after a short delay; the code itself is typed by the user
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Methods.hideSoftKeyboard(OtpVerificationActivity.this);
                Intent intent = new Intent(OtpVerificationActivity.this, SignupActivity.class);
                intent.putExtra("mobileno", Mobileno);
                intent.putExtra("country_name", CountryName);
                intent.putExtra("mail", Email);
                intent.putExtra("country_code", Country_Code);
            }
        }, 5000);

    }

    private void init() {

        main_layout = findViewById(R.id.main_layout);

        txt_pin_entry = findViewById(R.id.txt_pin_entry);
        // The PIN widget reports the entered code to onPinEntered.
        txt_pin_entry.setOnPinEnteredListener(this);

        otp_txt = findViewById(R.id.otp_txt);

    }

    private void set_custome_font() {

        //ANDROID ASSETS
        Typeface font_bold = Typeface.createFromAsset(this.getAssets(), "Roboto-Bold.ttf");
        Typeface font_meduim = Typeface.createFromAsset(this.getAssets(), "Roboto-Medium.ttf");
        Typeface font_regular = Typeface.createFromAsset(this.getAssets(), "Roboto-Regular.ttf");

        txt_pin_entry.setTypeface(font_bold);
        otp_txt.setTypeface(font_bold);
    }

    private void set_data() {

        Mobileno = getIntent().getStringExtra("mobileno");
        OTP = getIntent().getStringExtra("otp");
        CountryName = getIntent().getStringExtra("country_name");
        Email = getIntent().getStringExtra("mail");
        Country_Code = getIntent().getStringExtra("country_code");

        Log.e("Data_Receiving", Mobileno + " " + CountryName + " " + Email + " " + Country_Code);
    }

    @Override
    public void onPinEntered(CharSequence str) {

        // The comparison is an exact string match: an entry of "0571" does not match an OTP of
        // "571", so leading zeros and length count.
        if (str.toString().equals(OTP)) {
            Methods.hideSoftKeyboard(OtpVerificationActivity.this);
            Intent intent = new Intent(OtpVerificationActivity.this, SignupActivity.class);
            intent.putExtra("mobileno", Mobileno);
            intent.putExtra("country_name", CountryName);
            intent.putExtra("mail", Email);
            intent.putExtra("country_code", Country_Code);
            startActivity(intent);
            // finish() keeps this screen out of the back stack once sign-up starts.
            finish();
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        } else {
            //SNACK BAR FOR INVALID OTP
            Methods.hideSoftKeyboard(OtpVerificationActivity.this);
            // Clearing the field lets the user type a fresh code, which calls onPinEntered again.
            txt_pin_entry.setText(null);
            Methods.Snackbar(main_layout, getResources().getString(R.string.invalid_otp));
        }

    }

    @Override
    protected void onDestroy() {
        // Removing every callback keeps the delayed runnable from running after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        SMSListener.unbindListener();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }
}
