/*
 * Runs the sign-up form. After the views are bound and fonts applied, phone, country and email are
 * prefilled from the launching intent's extras and locked. Taps on the sign-in text or the
 * more-leads layout run validation, which checks fields in a fixed order and reports at most one
 * problem. When every check passes and a network is present, the signup request starts. A
 * successful reply is written into three SharedPreferences files and a success dialog leads to
 * HomeActivity; any other outcome shows an error dialog, while the country picker and terms
 * checkbox feed the same form through listener callbacks.
 */
package com.dratevex.leads.Activity.User.SignUp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dratevex.leads.Activity.MainPage.HomeActivity;
import com.dratevex.leads.Activity.MainPage.TermsConditionActivity;
import com.dratevex.leads.Network.model.Signup.SignUpBaseResponse;
import com.dratevex.leads.Network.servicecall.ServiceCall;
import com.dratevex.leads.R;
import com.dratevex.leads.common.Methods;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;

import in.mayanknagwanshi.countrypicker.bean.CountryData;
import in.mayanknagwanshi.countrypicker.custom.CountryPickerView;
import in.mayanknagwanshi.countrypicker.listener.CountrySelectListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click, country-select and checkbox listener, so one instance handles every
 * callback registered in init.
 */
public class SignupActivity extends AppCompatActivity implements View.OnClickListener, CountrySelectListener, CompoundButton.OnCheckedChangeListener {


    EditText user_name_et;

    TextInputLayout user_name_tl;

    EditText business_name_et;

    TextInputLayout business_name_tl;

    EditText email_et;

    TextInputLayout email_tl;

    EditText phoneno_et;

    TextInputLayout phoneno_tl;

    EditText pwd_et;

    TextInputLayout pwd_tl;

    EditText address_et;

    TextInputLayout address_tl;

    TextView country_et;

    TextInputLayout country_tl;

    TextView signin_txt;

    RelativeLayout no_intenet_connection_layout;

    RelativeLayout loading_layout;

    TextView internet_connection_txt;

    TextView internet_mes_txt;

    TextView view_more_leads_txt;

    RelativeLayout more_leads_layout;

    LinearLayout country_selection_layout;

    CountryPickerView countryPickerView;

    CheckBox terms_condition_checkbox;


    ImageView pwd_img;

    RelativeLayout pwd_rel;

    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
    /**
     * Filled from the launching intent in set_data, and CountryName is also overwritten by the
     * picker. Country_Code is only ever read from the intent, and it is what the signup request
     * sends as the code.
     */
    String Mobileno = "", Profile_Img = "", CountryName = "", Email = "", Country_Code = "";

    /**
     * Tracks whether the password is shown as typed; flipped on each tap of pwd_rel.
     */
    boolean pwd_is_show = false, confirm_pwd_is_show = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_signup);
        // init must run first, because set_custome_font and set_data use the views it looks up.
        init();
        set_custome_font();
        set_data();
    }

    private void init() {

        loading_layout = findViewById(R.id.loading_layout);
        user_name_et = findViewById(R.id.user_name_et);
        user_name_tl = findViewById(R.id.user_name_tl);
        business_name_et = findViewById(R.id.business_name_et);
        business_name_tl = findViewById(R.id.business_name_tl);
        email_et = findViewById(R.id.email_et);
        email_tl = findViewById(R.id.email_tl);
        phoneno_et = findViewById(R.id.phoneno_et);
        phoneno_tl = findViewById(R.id.phoneno_tl);

        pwd_rel = findViewById(R.id.pwd_rel);
        pwd_rel.setOnClickListener(this);
        pwd_et = findViewById(R.id.pwd_et);
        pwd_tl = findViewById(R.id.pwd_tl);
        pwd_img = findViewById(R.id.pwd_img);
        address_et = findViewById(R.id.address_et);
        address_tl = findViewById(R.id.address_tl);
        country_et = findViewById(R.id.country_et);
        // Clicks reach open_country_dialog only while this field is enabled; set_data disables it
        // when a country name arrives in the intent.
        country_et.setOnClickListener(this);
        country_tl = findViewById(R.id.country_tl);
        country_selection_layout = findViewById(R.id.country_selection_layout);
        countryPickerView = findViewById(R.id.countryPickerView);
        countryPickerView.setCountrySelectListener(this);
        terms_condition_checkbox = findViewById(R.id.terms_condition_checkbox);
        // Registered before any user action, so each time the box becomes checked the terms screen
        // opens.
        terms_condition_checkbox.setOnCheckedChangeListener(this);
        signin_txt = findViewById(R.id.signin_txt);
        signin_txt.setOnClickListener(this);
        no_intenet_connection_layout = findViewById(R.id.no_intenet_connection_layout);
        internet_connection_txt = findViewById(R.id.internet_connection_txt);
        internet_mes_txt = findViewById(R.id.internet_mes_txt);
        view_more_leads_txt = findViewById(R.id.view_more_leads_txt);
        more_leads_layout = findViewById(R.id.more_leads_layout);
        // Tapping this layout runs the same validation and request as the sign-in text.
        more_leads_layout.setOnClickListener(this);
    }

    private void set_custome_font() {

        // Three typefaces are loaded from the assets on every onCreate: bold for the sign-in text,
        // medium for the connection heading, regular for everything else.
        Typeface my_font_bold = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        Typeface my_font_medium = Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf");
        Typeface my_font_normal = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        user_name_et.setTypeface(my_font_normal);
        user_name_tl.setTypeface(my_font_normal);
        business_name_et.setTypeface(my_font_normal);
        business_name_tl.setTypeface(my_font_normal);
        email_et.setTypeface(my_font_normal);
        email_tl.setTypeface(my_font_normal);
        phoneno_et.setTypeface(my_font_normal);
        phoneno_tl.setTypeface(my_font_normal);
        pwd_et.setTypeface(my_font_normal);
        pwd_tl.setTypeface(my_font_normal);
        address_et.setTypeface(my_font_normal);
        address_tl.setTypeface(my_font_normal);
        country_et.setTypeface(my_font_normal);
        country_tl.setTypeface(my_font_normal);
        signin_txt.setTypeface(my_font_bold);
        internet_connection_txt.setTypeface(my_font_medium);
        internet_mes_txt.setTypeface(my_font_normal);
        view_more_leads_txt.setTypeface(my_font_normal);


    }

    private void set_data() {

        Mobileno = getIntent().getStringExtra("mobileno");
        CountryName = getIntent().getStringExtra("country_name");
        Email = getIntent().getStringExtra("mail");
        Country_Code = getIntent().getStringExtra("country_code");

        Log.e("Data_Receiving", Mobileno + " " + CountryName + " " + Email + " " + Country_Code);

        // Prefilled values from the previous screen are locked
        if (!Mobileno.isEmpty()) {
            phoneno_et.setText("" + Mobileno);
            // A locked field still takes part in validation, and its text is still sent with the
            // request.
            phoneno_et.setEnabled(false);
        }
        if (!CountryName.isEmpty()) {
            country_et.setText("" + CountryName);
            country_et.setEnabled(false);
        }
        if (!Email.isEmpty()) {
            email_et.setText("" + Email);
            email_et.setEnabled(false);
        }

    }

    public static final String RESULT_COUNTRY_DATA = "result_country_data";
    public static final String EXTRA_SELECTED_COUNTRY = "extra_selected_country";


    public void open_country_dialog() {
        // Preselects the country passed under EXTRA_SELECTED_COUNTRY when the launching intent
        // carries a CountryData there; otherwise the picker keeps its own selection.
        if (getIntent() != null && getIntent().getSerializableExtra(EXTRA_SELECTED_COUNTRY) != null) {
            CountryData selected_country = (CountryData) getIntent().getSerializableExtra(EXTRA_SELECTED_COUNTRY);
            countryPickerView.setSelectedCountry(selected_country);
        }
        // The picker is a panel inside this layout, not a separate dialog; onCountrySelect hides
        // it again.
        country_selection_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.signin_txt:
                validation();
                break;
            case R.id.country_et:
                open_country_dialog();
                break;
            case R.id.pwd_rel:
                pwd_is_show = !pwd_is_show;
                // A null transformation method shows the text as typed, so the first tap reveals
                // the password and the next restores the masking dots.
                pwd_et.setTransformationMethod(pwd_is_show ? null : PasswordTransformationMethod.getInstance());
                break;

            case R.id.more_leads_layout:
                validation();
                break;
        }
    }

    private void validation() {
        // Fields are checked top to bottom and only the first failure is reported; clear_felids
        // runs in each branch so earlier errors disappear. Business name and password are not
        // checked. Example: an empty name together with a bad email shows only the name error.
        if (user_name_et.getText().toString().trim().isEmpty()) {
            clear_felids();
            user_name_tl.setError(getResources().getString(R.string.user_name_error));
        } else if (email_et.getText().toString().trim().isEmpty()) {
            clear_felids();
            email_tl.setError(getResources().getString(R.string.email_address_error));
        } else if (!email_et.getText().toString().trim().matches(emailPattern)) {
            clear_felids();
            email_tl.setError(getResources().getString(R.string.email_address_error2));
        } else if (phoneno_et.getText().toString().trim().isEmpty()) {
            clear_felids();
            phoneno_tl.setError(getResources().getString(R.string.mobileno_empty));
        } else if (address_et.getText().toString().trim().isEmpty()) {
            clear_felids();
            address_tl.setError(getResources().getString(R.string.address_empty));
        } else if (country_et.getText().toString().trim().isEmpty()) {
            clear_felids();
            country_tl.setError(getResources().getString(R.string.country_empty));
        } else if (!terms_condition_checkbox.isChecked()) {
            clear_felids();
            // The terms failure appears as a dialog rather than a field error, and error_dilogbox
            // also hides the loading layout.
            error_dilogbox("Please accept the Terms & Conditions", false);
        } else {
            clear_felids();
            Methods.hideSoftKeyboard(SignupActivity.this);
            if (Methods.isNetworkConnected(SignupActivity.this)) {
                // The request is enqueued asynchronously, so the loading layout shown after this
                // call is still visible before any callback runs. Every callback path ends in
                // error_dilogbox, which hides it again.
                api_calling_for_user_signup();
                no_intenet_connection_layout.setVisibility(View.GONE);
                loading_layout.setVisibility(View.VISIBLE);
            } else {
                // Without a connection nothing is sent, and the loading layout is left as it was.
                no_intenet_connection_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Clears every field error so at most one message is visible at a time.
     */
    private void clear_felids() {
        user_name_tl.setError(null);
        business_name_tl.setError(null);
        email_tl.setError(null);
        phoneno_tl.setError(null);
        pwd_tl.setError(null);
        address_tl.setError(null);
        country_tl.setError(null);

    }

    /**
     * With type false the dialog shows an error icon and OK only closes it; with true it shows a
     * success icon and OK leaves for HomeActivity. The loading layout is hidden first in both
     * cases, so this is where every request outcome ends.
     */
    public void error_dilogbox(final String msg, boolean type) {
        loading_layout.setVisibility(View.GONE);
        if (!type) {
            new FancyAlertDialog.OneBuilder(SignupActivity.this)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setMessage(msg)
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
            new FancyAlertDialog.OneBuilder(SignupActivity.this)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setMessage(msg)
                    .setPositiveBtnText(getResources().getString(R.string.okay))
                    .setAnimation(Animation.POP)
                    .isCancellable(true)
                    .setIcon(R.drawable.ic_sucessfull, Icon.Visible)
                    .OnPositiveClicked(new FancyAlertDialogListener() {
                        @Override
                        public void OnClick() {
                            finish();
                            Intent i = new Intent(SignupActivity.this, HomeActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // NEW_TASK with CLEAR_TASK empties the task, so back from HomeActivity
                            // cannot return to this form or to screens beneath it.
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                        }
                    })
                    .build();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super, using the reverse slide animation.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        finish();
    }

    @Override
    public void onCountrySelect(CountryData countryData) {
        // Only the country name is taken from the pick; the code sent to the server stays the one
        // from the intent.
        Methods.hideSoftKeyboard(SignupActivity.this);
        CountryName = "" + countryData.getCountryName();
        country_et.setText("" + CountryName);
        country_selection_layout.setVisibility(View.GONE);

    }

    private void api_calling_for_user_signup() {

        // Fetches the messaging token in parallel with the signup request, which neither waits for
        // it nor includes it. On success the token is saved under "fcm" in the "Token"
        // preferences; on failure it is only logged.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Log.e("firebase", "getInstanceId failed", task.getException());
                    return;
                }
                String token = task.getResult().getToken();
                SharedPreferences sharedPreferences = getSharedPreferences("Token", Context.MODE_PRIVATE);
                SharedPreferences.Editor sharedPreferences_editor = sharedPreferences.edit();
                sharedPreferences_editor.putString("fcm", token);
                sharedPreferences_editor.commit();
            }
        });
        // Field texts are sent untrimmed, although validation trimmed them when checking for
        // emptiness.
        ServiceCall.callUserSignup(SignupActivity.this,
                user_name_et.getText().toString(),
                business_name_et.getText().toString(),
                email_et.getText().toString(),
                phoneno_et.getText().toString(),
                address_et.getText().toString(),
                country_et.getText().toString(),
                Country_Code).enqueue(new Callback<SignUpBaseResponse>() {
            @Override
            public void onResponse(Call<SignUpBaseResponse> call, Response<SignUpBaseResponse> response) {
                // Only a 2xx reply whose body status is 200 stores the account. Every other reply
                // is reported as an already registered mobile number, whatever the real cause.
                if (response.isSuccessful()) {
                    if (response.body().getStatus() == 200) {
                        store_data(response);
                    } else {
                        error_dilogbox("Mobile Number already registered.", false);
                    }
                } else {
                    error_dilogbox("Mobile Number already registered.", false);
                }
            }

            @Override
            public void onFailure(Call<SignUpBaseResponse> call, Throwable t) {
                // The throwable's message is shown as is; string concatenation turns a null
                // message into the text "null".
                error_dilogbox("" + t.getMessage(), false);
            }
        });
    }

    private void store_data(Response<SignUpBaseResponse> response) {

        // Today's date as yyyy-MM-dd from the device clock, used only when the server sends no
        // login date.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c);

        // Use today's date when the server sends no login date, otherwise keep only its date part
        SharedPreferences sharedPreferences = getSharedPreferences("Login_limit", Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferences_editor = sharedPreferences.edit();
        if (response.body().getData().getmLogin_date() == null) {
            sharedPreferences_editor.putString("login_date", "" + formattedDate);
            sharedPreferences_editor.commit();
        } else {
            // Splitting on a space keeps the text before the first space, so a date followed by a
            // time keeps only the date; a value with no space is stored whole.
            sharedPreferences_editor.putString("login_date", "" + ("" + response.body().getData().getmLogin_date()).split(" ")[0]);
            sharedPreferences_editor.commit();
        }
        SharedPreferences sharedPreferences_Login = getSharedPreferences("Login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor_Login = sharedPreferences_Login.edit();
        // is_user set to "true" in the "Login" preferences marks the device as signed in.
        editor_Login.putString("is_user", "true");
        editor_Login.commit();
        SharedPreferences sharedPreferences1 = getSharedPreferences("Leads", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = sharedPreferences1.edit();
        // User_id and Vauthtoken are stored exactly as returned, while the fields below go through
        // string concatenation, so a missing value is saved as the text "null".
        editor1.putString("User_id", response.body().getData().getId());
        editor1.putString("Vauthtoken", response.body().getData().getVAuthToken());
        editor1.putString("User_name", "" + response.body().getData().getUsername());
        editor1.putString("Business_name", "" + response.body().getData().getBusinessName());
        editor1.putString("Email_id", "" + response.body().getData().getEmail());
        editor1.putString("Mobileno", "" + response.body().getData().getMobileNo());
        editor1.putString("Address", "" + response.body().getData().getAddress());
        editor1.putString("Country", "" + response.body().getData().getCountry());
        editor1.putString("Country_Code", "" + response.body().getData().getCountryCode());
        editor1.putString("Points", "" + response.body().getData().getmPoints());
        // commit writes synchronously, so all three preference files are saved before the success
        // dialog appears.
        editor1.commit();
        error_dilogbox("Signup Successfully", true);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only checking opens the terms screen, and nothing unchecks the box afterwards, so
        // validation passes on return; unchecking does nothing.
        if (b) {
            Intent intent = new Intent(SignupActivity.this, TermsConditionActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        }
    }


}
