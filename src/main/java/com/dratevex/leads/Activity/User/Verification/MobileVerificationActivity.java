/*
 * Collects a contact for sign-up verification: the user picks a country, its ISD code decides
 * whether a mobile number or an email address is asked for, and submit validates that field and,
 * when a network is available, requests an OTP from the server through Retrofit. onCountrySelect
 * stores the country fields and sets which input layout is visible, and validation() reads that
 * visibility to choose both the check and the API call. Each response or failure ends in
 * error_dilogbox, which hides the loading overlay. On success its OK button forwards the number or
 * email, the country details and the server OTP to OtpVerificationActivity and closes this screen.
 */
package com.dratevex.leads.Activity.User.Verification;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dratevex.leads.Activity.User.SignUp.SignupActivity;
import com.dratevex.leads.Network.model.EmailVerification.EmailVerificationBaseResponse;
import com.dratevex.leads.Network.model.Verification.VerficationBaseResponse;
import com.dratevex.leads.Network.servicecall.ServiceCall;
import com.dratevex.leads.R;
import com.dratevex.leads.common.Methods;
import com.google.android.material.textfield.TextInputLayout;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;

import in.mayanknagwanshi.countrypicker.bean.CountryData;
import in.mayanknagwanshi.countrypicker.custom.CountryPickerView;
import in.mayanknagwanshi.countrypicker.listener.CountrySelectListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the submit and more-leads views and as the country picker's
 * listener, so all user input enters through onClick and onCountrySelect.
 */
public class MobileVerificationActivity extends AppCompatActivity implements View.OnClickListener, CountrySelectListener {

    RelativeLayout loading_layout, no_intenet_connection_layout, more_leads_layout;
    RelativeLayout main_layout;
    //Mobileno_layout
    RelativeLayout mobile_layout, mail_layout;
    //Country selection
    LinearLayout country_selection_layout;
    CountryPickerView countryPickerView;
    EditText mobileno_et, mail_et;
    TextInputLayout mobileno_tl;
    //Submit
    TextView submit_txt;
    //INTERNET CONNECTION
    TextView internet_connection_txt, internet_mes_txt, view_more_leads_txt;

    /**
     * State shared by onCountrySelect, validation and the API callbacks, and read when the success
     * dialog builds its intent. Country_code stays "+91" until a country is picked, and OTP is
     * overwritten with the server's OTP whenever the body status is 200.
     */
    String OTP = "1234", MobileNo = "", Country_Name = "", Email = "", Country_code = "+91";

    public static final String EXTRA_SELECTED_COUNTRY = "extra_selected_country";
    public static final String RESULT_COUNTRY_DATA = "result_country_data";

    public static final int MULTIPLE_PERMISSIONS = 2;
    String[] permissions = {
            Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS
    };

    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests dark status-bar icons so they stay visible on a light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_mobile_verification);

        // init must run before set_custome_font and open_country_dialog, because both use the
        // views it looks up and would hit null fields otherwise.
        init();
        set_custome_font();

        open_country_dialog();
    }

    private void init() {

        loading_layout = findViewById(R.id.loading_layout);
        no_intenet_connection_layout = findViewById(R.id.no_intenet_connection_layout);

        //INTERNET CONNECTION
        internet_connection_txt = findViewById(R.id.internet_connection_txt);
        internet_mes_txt = findViewById(R.id.internet_mes_txt);
        view_more_leads_txt = findViewById(R.id.view_more_leads_txt);

        //MORE LEADS
        more_leads_layout = findViewById(R.id.more_leads_layout);
        // The more-leads view is routed to validation() like submit, so tapping it repeats the
        // whole submit attempt.
        more_leads_layout.setOnClickListener(this);

        main_layout = findViewById(R.id.main_layout);

        //Mobile_layout
        mobile_layout = findViewById(R.id.mobile_layout);
        //Mail_Layout
        mail_layout = findViewById(R.id.mail_layout);

        //Country selection
        country_selection_layout = findViewById(R.id.country_selection_layout);
        countryPickerView = findViewById(R.id.countryPickerView);
        countryPickerView.setCountrySelectListener(this);

        mobileno_et = findViewById(R.id.mobileno_et);
        mobileno_tl = findViewById(R.id.mobileno_tl);

        mail_et = findViewById(R.id.mail_et);

        submit_txt = findViewById(R.id.submit_txt);
        submit_txt.setOnClickListener(this);

    }

    private void set_custome_font() {

        //ANDROID ASSETS
        Typeface font_bold = Typeface.createFromAsset(this.getAssets(), "Roboto-Bold.ttf");
        Typeface font_meduim = Typeface.createFromAsset(this.getAssets(), "Roboto-Medium.ttf");
        Typeface font_regular = Typeface.createFromAsset(this.getAssets(), "Roboto-Regular.ttf");

        //INITIAL
        mobileno_et.setTypeface(font_regular);
        mobileno_tl.setTypeface(font_regular);

        submit_txt.setTypeface(font_bold);

        //INTERNET CONNECTION
        internet_connection_txt.setTypeface(font_meduim);
        internet_mes_txt.setTypeface(font_regular);
        view_more_leads_txt.setTypeface(font_regular);

    }

    public void open_country_dialog() {
        // A CountryData passed under EXTRA_SELECTED_COUNTRY preselects that country; without it
        // the picker keeps its own default. Either way the picker stays visible until
        // onCountrySelect hides it.
        if (getIntent() != null && getIntent().getSerializableExtra(EXTRA_SELECTED_COUNTRY) != null) {
            countryPickerView.setSelectedCountry(
                    (CountryData) getIntent().getSerializableExtra(EXTRA_SELECTED_COUNTRY)
            );
        }
        country_selection_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.more_leads_layout:
                validation();
                break;

            case R.id.submit_txt:
                validation();
                break;
        }
    }

    private void validation() {

        // Checks run in order and stop at the first failure: empty mobile, empty email, then
        // malformed email, each applied only when its layout is visible. Each failure clears the
        // previous error before setting the new one.
        if (mobile_layout.getVisibility() == View.VISIBLE && mobileno_et.getText().toString().trim().isEmpty()) {
            clear_felids();
            mobileno_tl.setError(getResources().getString(R.string.mobileno_empty));
        } else if (mail_layout.getVisibility() == View.VISIBLE && mail_et.getText().toString().trim().isEmpty()) {
            clear_felids();
            mobileno_tl.setError(getResources().getString(R.string.email_address_error));
        } else if (mail_layout.getVisibility() == View.VISIBLE && !mail_et.getText().toString().trim().matches(emailPattern)) {
            clear_felids();
            mobileno_tl.setError(getResources().getString(R.string.email_address_error2));
        } else {

            Methods.hideSoftKeyboard(this);
             // Without a network no request is sent; the no-connection layout is shown and the
             // user has to submit again.
             if (Methods.isNetworkConnected(this)) {
                 no_intenet_connection_layout.setVisibility(View.GONE);
                 loading_layout.setVisibility(View.VISIBLE);

                 // The visible layout picks the channel, and the other contact field is blanked so
                 // the OTP screen receives only one of them.
                 if (mobile_layout.getVisibility() == View.VISIBLE) {
                     MobileNo = mobileno_et.getText().toString();
                     Email = "";
                     api_calling_for_user_verification();
                 } else {
                     // Email users prove their address with an OTP sent to it
                     MobileNo = "";
                     Email = mail_et.getText().toString();
                     api_calling_for_user_email_verification();
                 }

            } else {
                 no_intenet_connection_layout.setVisibility(View.VISIBLE);
                 loading_layout.setVisibility(View.GONE);
             }

        }
    }

    private void clear_felids() {
        mobileno_tl.setError(null);
    }

    /**
     * Status true shows an error icon and the OK button only closes the dialog; false shows a
     * success icon and OK moves on to OTP entry. Both branches first hide the loading overlay that
     * validation showed.
     */
    public void error_dilogbox(String Error_Meg, boolean Status) {

        loading_layout.setVisibility(View.GONE);

        if (Status == true) {
            new FancyAlertDialog.OneBuilder(this)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setMessage(Error_Meg)
                    .setPositiveBtnText(getResources().getString(R.string.okay))
                    .setAnimation(Animation.POP)
                    .isCancellable(true)
                    .setIcon(R.drawable.ic_error, Icon.Visible)
                    .OnPositiveClicked(new FancyAlertDialogListener() {
                        @Override
                        public void OnClick() {

                        }
                    })
                    .build();
        } else {
            new FancyAlertDialog.OneBuilder(this)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setMessage(Error_Meg)
                    .setPositiveBtnText(getResources().getString(R.string.okay))
                    .setAnimation(Animation.POP)
                    .isCancellable(true)
                    .setIcon(R.drawable.ic_sucessfull, Icon.Visible)
                    .OnPositiveClicked(new FancyAlertDialogListener() {
                        @Override
                        public void OnClick() {

                                // The shared fields are read at click time, so OTP carries the
                                // value stored by the API callback. finish() removes this screen,
                                // so going back from OTP entry does not return here.
                                Intent intent = new Intent(MobileVerificationActivity.this, OtpVerificationActivity.class);
                                intent.putExtra("mobileno", MobileNo);
                                intent.putExtra("otp", OTP);
                                intent.putExtra("country_name", Country_Name);
                                intent.putExtra("country_code", Country_code);
                                intent.putExtra("mail", Email);
                                startActivity(intent);
                                finish();
                                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                        }
                    })
                    .build();
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the left-side animation pair, the mirror of the forward transition used on success.
        finish();
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    @Override
    public void onCountrySelect(CountryData country) {
        Methods.hideSoftKeyboard(this);
        // Concatenating with "" turns a null code or name into the text "null" instead of
        // throwing. The code picks the input: "+91" shows the mobile field and hides email, while
        // any other code, such as "+44", shows the email field.
        String selected_country_code = "" + country.getCountryISD();
        Country_Name = "" + country.getCountryName();
        Country_code = "" + country.getCountryISD();

        if (selected_country_code.equals("+91")) {
            //Mobile_Number_No
            mobile_layout.setVisibility(View.VISIBLE);
            mail_layout.setVisibility(View.GONE);
        } else {
            // EMAIL
            mobile_layout.setVisibility(View.GONE);
            mail_layout.setVisibility(View.VISIBLE);
        }

        // Hiding the picker leaves only the chosen input. From here on, validation treats any
        // state where mobile_layout is not visible as the email path.
        country_selection_layout.setVisibility(View.GONE);

    }

    private void api_calling_for_user_verification() {
        // Sends the stored country code with the number text; MobileNo was set from the same text
        // just before this call.
        Call<VerficationBaseResponse> userBaseResponseCall = ServiceCall.callUserVerification(Country_code, mobileno_et.getText().toString());
        userBaseResponseCall.enqueue(new Callback<VerficationBaseResponse>() {
            @Override
            public void onResponse(Call<VerficationBaseResponse> call, Response<VerficationBaseResponse> response) {
                if (response.isSuccessful()) {
                    // Only a body status of 200 counts as success and stores the OTP. Any other
                    // body status, or an unsuccessful HTTP response, is reported as an already
                    // registered number.
                    if (response.body().getStatus() == 200) {
                        OTP = response.body().getData().getOtp();

                        error_dilogbox("OTP send on your Mobile Number", false);
                    } else {
                        error_dilogbox("Mobile number is already registered", true);
                    }
                } else {
                   error_dilogbox("Mobile number is already registered", true);
                }
            }

            @Override
            public void onFailure(Call<VerficationBaseResponse> call, Throwable t) {
                // Network or conversion failures show the throwable's message in the error dialog.
                error_dilogbox(t.getMessage(), true);
            }
        });
    }

    private void api_calling_for_user_email_verification() {
        // The address is trimmed before it is sent.
        Call<EmailVerificationBaseResponse> userBaseResponseCall = ServiceCall.callEmailVerification(mail_et.getText().toString().trim());
        userBaseResponseCall.enqueue(new Callback<EmailVerificationBaseResponse>() {
            @Override
            public void onResponse(Call<EmailVerificationBaseResponse> call, Response<EmailVerificationBaseResponse> response) {
                if (response.isSuccessful()) {
                    // A body status of 200 stores the OTP and shows success. Other body statuses
                    // show the server's own message, and an unsuccessful HTTP response shows a
                    // fixed already-exists message.
                    if (response.body().getStatus() == 200) {
                        OTP = response.body().getData().getOtp();

                        error_dilogbox("OTP send on your MailID", false);
                    } else {
                        error_dilogbox(response.body().getMessage(), true);
                    }
                } else {
                    error_dilogbox("Email address is already exits", true);
                }
            }

            @Override
            public void onFailure(Call<EmailVerificationBaseResponse> call, Throwable t) {
                error_dilogbox(t.getMessage(), true);
            }
        });
    }
}
