/*
 * Edits the user's profile using the sign-up layout. Fields are prefilled from the "Leads"
 * preferences, and a country can be picked from a panel inside the same screen. On submit the
 * fields are validated in a fixed order and then sent to the server. init must run before set_font
 * and set_data because both write into the views it looks up. Each validation branch clears every
 * field error before setting its own, so at most one error shows at a time. The server's answer is
 * shown in a dialog; only the success dialog's button closes the screen.
 */
package com.dratevex.leads.Activity.MainPage;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dratevex.leads.Network.model.EditProfile.EditProfileBaseResponse;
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

public class EditProfileActivity extends AppCompatActivity implements View.OnClickListener, CountrySelectListener {

    EditText user_name_et, business_name_et, email_et, phoneno_et, pwd_et, address_et;
    TextView signup_txt, signin_txt, internet_connection_txt, internet_mes_txt, view_more_leads_txt;
    TextView country_et;
    TextInputLayout user_name_tl, business_name_tl, email_tl, phoneno_tl, pwd_tl, address_tl, country_tl;
    RelativeLayout loading_layout, country_click_layout, pwd_rel;
    RelativeLayout no_intenet_connection_layout, more_leads_layout;
    CheckBox terms_condition_checkbox;
    ImageView pwd_img;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
    /**
     * CountryName holds the last country picked in the panel and is written by onCountrySelect.
     */
    String Mobileno = "", Profile_Img = "", CountryName = "";
    String Email = "";
    /**
     * pwd_is_show starts false, so the first tap on the password row reveals the text.
     */
    boolean pwd_is_show = false, confirm_pwd_is_show = false;

    CountryPickerView countryPickerView;
    LinearLayout country_selection_layout;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The sign-up layout is reused, so parts this screen does not use are hidden in init.
        setContentView(R.layout.activity_signup);
        init();
        set_custome_font();
        set_data();
    }

    private void init() {
        loading_layout = (RelativeLayout) findViewById(R.id.loading_layout);
        user_name_et = (EditText) findViewById(R.id.user_name_et);
        user_name_tl = (TextInputLayout) findViewById(R.id.user_name_tl);
        business_name_et = (EditText) findViewById(R.id.business_name_et);
        business_name_tl = (TextInputLayout) findViewById(R.id.business_name_tl);
        email_et = (EditText) findViewById(R.id.email_et);
        email_tl = (TextInputLayout) findViewById(R.id.email_tl);
        phoneno_et = (EditText) findViewById(R.id.phoneno_et);
        phoneno_tl = (TextInputLayout) findViewById(R.id.phoneno_tl);
        pwd_rel = (RelativeLayout) findViewById(R.id.pwd_rel);
        pwd_rel.setOnClickListener(this);
        pwd_et = (EditText) findViewById(R.id.pwd_et);
        pwd_tl = (TextInputLayout) findViewById(R.id.pwd_tl);
        pwd_img = (ImageView) findViewById(R.id.pwd_img);
        address_et = (EditText) findViewById(R.id.address_et);
        address_tl = (TextInputLayout) findViewById(R.id.address_tl);
        country_et = (TextView) findViewById(R.id.country_et);
        country_et.setOnClickListener(this);
        country_tl = (TextInputLayout) findViewById(R.id.country_tl);

        country_selection_layout = (LinearLayout) findViewById(R.id.country_selection_layout);
        countryPickerView = (CountryPickerView) findViewById(R.id.countryPickerView);
        // This activity receives the panel's selections through onCountrySelect.
        countryPickerView.setCountrySelectListener(this);

        terms_condition_checkbox = (CheckBox) findViewById(R.id.terms_condition_checkbox);
        // The sign-up terms checkbox plays no part in editing and is hidden.
        terms_condition_checkbox.setVisibility(View.GONE);
        signin_txt = (TextView) findViewById(R.id.signin_txt);
        signin_txt.setOnClickListener(this);

        no_intenet_connection_layout = (RelativeLayout) findViewById(R.id.no_intenet_connection_layout);
        internet_connection_txt = (TextView) findViewById(R.id.internet_connection_txt);
        internet_mes_txt = (TextView) findViewById(R.id.internet_mes_txt);
        view_more_leads_txt = (TextView) findViewById(R.id.view_more_leads_txt);
        more_leads_layout = (RelativeLayout) findViewById(R.id.more_leads_layout);
        // The sign-in text and this layout both submit through validation.
        more_leads_layout.setOnClickListener(this);
    }

    private void set_custome_font() {
        Typeface roboto_bold = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        Typeface roboto_medium = Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf");
        Typeface roboto_regular = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");

        user_name_et.setTypeface(roboto_regular);
        user_name_tl.setTypeface(roboto_regular);
        business_name_et.setTypeface(roboto_regular);
        business_name_tl.setTypeface(roboto_regular);
        email_et.setTypeface(roboto_regular);
        email_tl.setTypeface(roboto_regular);
        phoneno_et.setTypeface(roboto_regular);
        phoneno_tl.setTypeface(roboto_regular);
        pwd_et.setTypeface(roboto_regular);
        pwd_tl.setTypeface(roboto_regular);
        address_et.setTypeface(roboto_regular);
        address_tl.setTypeface(roboto_regular);
        country_et.setTypeface(roboto_regular);
        country_tl.setTypeface(roboto_regular);

        signin_txt.setTypeface(roboto_bold);
        // Only the no-internet title uses the medium weight; the other texts use regular or bold.
        internet_connection_txt.setTypeface(roboto_medium);
        internet_mes_txt.setTypeface(roboto_regular);
        view_more_leads_txt.setTypeface(roboto_regular);
    }

    /**
     * Prefills from "Leads". A non-empty stored mobile number or email locks that field.
     */
    private void set_data() {
        SharedPreferences Leads = getSharedPreferences("Leads", 0);
        String User_name = Leads.getString("User_name", "");
        String Business_name = Leads.getString("Business_name", "");
        String Mobileno = Leads.getString("Mobileno", "");
        String Address = Leads.getString("Address", "");
        // "+91" is used only when the key is missing entirely. A stored empty string, as logout
        // writes, gives "" and leaves the country field editable.
        String Country = Leads.getString("Country", "+91");
        String Email_id = Leads.getString("Email_id", "");
        String User_id = Leads.getString("User_id", "");

        user_name_et.setText(User_name);
        business_name_et.setText(Business_name);
        email_et.setText(Email_id);
        address_et.setText(Address);

        if (!Mobileno.isEmpty()) {
            phoneno_et.setText("" + Mobileno);
            phoneno_et.setEnabled(false);
        }

        // With the default above, the country field is locked whenever the key was never written.
        if (!Country.isEmpty()) {
            country_et.setText("" + Country);
            country_et.setEnabled(false);
        }

        if (!Email_id.isEmpty()) {
            email_et.setText("" + Email_id);
            email_et.setEnabled(false);
        }
    }

    public void open_country_dialog() {
        // Preselects a country only when the launching intent carries a CountryData under
        // EXTRA_SELECTED_COUNTRY; otherwise the picker opens with its own default.
        if(getIntent() != null && getIntent().getSerializableExtra(EXTRA_SELECTED_COUNTRY) != null){
            CountryData countryData = (CountryData) getIntent().getSerializableExtra(EXTRA_SELECTED_COUNTRY);
            countryPickerView.setSelectedCountry(countryData);
        }
        // The panel is hidden again only when a country is picked, in onCountrySelect.
        country_selection_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.country_et:
                open_country_dialog();
                break;
            case R.id.pwd_rel:
                pwd_is_show = !pwd_is_show;
                // A null transformation method shows plain text; the password instance masks it
                // again on the next tap.
                pwd_et.setTransformationMethod(pwd_is_show ? null : PasswordTransformationMethod.getInstance());
                break;
            case R.id.signin_txt:
                validation();
                break;
            case R.id.more_leads_layout:
                validation();
                break;
            default:
                break;
        }
    }

    private void validation() {
        // The checks run top to bottom and stop at the first failure. With an empty business name
        // and a malformed email, only the business-name error appears. The password field is never
        // checked here.
        if (user_name_et.getText().toString().isEmpty()) {
            clear_felids();
            user_name_tl.setError(getResources().getString(R.string.user_name_error));
        } else if (business_name_et.getText().toString().isEmpty()) {
            clear_felids();
            business_name_tl.setError(getResources().getString(R.string.business_name_error));
        } else if (email_et.getText().toString().isEmpty()) {
            clear_felids();
            email_tl.setError(getResources().getString(R.string.email_address_error));
        } else if (!email_et.getText().toString().matches(emailPattern)) {
            clear_felids();
            email_tl.setError(getResources().getString(R.string.email_address_error2));
        } else if (phoneno_et.getText().toString().isEmpty()) {
            clear_felids();
            phoneno_tl.setError(getResources().getString(R.string.mobileno_empty));
        } else if (address_et.getText().toString().isEmpty()) {
            clear_felids();
            address_tl.setError(getResources().getString(R.string.address_empty));
        } else if (country_et.getText().toString().isEmpty()) {
            clear_felids();
            country_tl.setError(getResources().getString(R.string.country_empty));
        } else {
            // The request is enqueued first. The overlay, error clearing and keyboard hiding
            // follow within the same main-thread step, before any callback can run.
            if (Methods.isNetworkConnected(EditProfileActivity.this)) {
                api_calling_for_user_edit_profile();
                no_intenet_connection_layout.setVisibility(View.GONE);
                loading_layout.setVisibility(View.VISIBLE);
                clear_felids();
                Methods.hideSoftKeyboard(EditProfileActivity.this);
            } else {
                // Offline shows the inline no-internet layout. A later submit attempt with a
                // connection hides it again.
                no_intenet_connection_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void clear_felids() {
        user_name_tl.setError(null);
        business_name_tl.setError(null);
        email_tl.setError(null);
        phoneno_tl.setError(null);
        pwd_tl.setError(null);
        address_tl.setError(null);
        country_tl.setError(null);
    }

    public void error_dilogbox(String message, boolean sucess) {
        // The overlay is hidden for every outcome before the dialog is built.
        loading_layout.setVisibility(View.GONE);
        if (!sucess) {
            new FancyAlertDialog.OneBuilder(EditProfileActivity.this)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setMessage(message)
                    .setPositiveBtnText(getResources().getString(R.string.okay))
                    .setAnimation(Animation.POP).isCancellable(true)
                    .setIcon(R.drawable.ic_error, Icon.Visible)
                    .OnPositiveClicked(new FancyAlertDialogListener() {
                        @Override
                        public void OnClick() {
                        }
                    })
                    .build();
        } else {
            // On success the dialog's OK button closes the screen through onBackPressed; the
            // failure dialog's button has no action of its own.
            new FancyAlertDialog.OneBuilder(EditProfileActivity.this)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setMessage(message)
                    .setPositiveBtnText(getResources().getString(R.string.okay))
                    .setAnimation(Animation.POP).isCancellable(true)
                    .setIcon(R.drawable.ic_sucessfull, Icon.Visible)
                    .OnPositiveClicked(new FancyAlertDialogListener() {
                        @Override
                        public void OnClick() {
                            onBackPressed();
                        }
                    })
                    .build();
        }
    }

    @Override
    public void onBackPressed() {
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        finish();
    }

    public static final String RESULT_COUNTRY_DATA = "result_country_data";
    /**
     * Key under which open_country_dialog reads a preselected country from the launching intent.
     */
    public static final String EXTRA_SELECTED_COUNTRY = "extra_selected_country";

    @Override
    public void onCountrySelect(CountryData country) {
        // Disabled views do not deliver clicks, so the picker, and this callback, is reached only
        // when set_data left country_et enabled.
        Methods.hideSoftKeyboard(EditProfileActivity.this);
        CountryName = country.getCountryName() + "";
        // The picked country's name replaces whatever the field showed before it is sent.
        country_et.setText("" + CountryName);
        country_selection_layout.setVisibility(View.GONE);
    }

    private void api_calling_for_user_edit_profile() {
        // The six field texts are sent as shown, untrimmed; the country is either the stored value
        // or the picked name.
        Call<EditProfileBaseResponse> call = ServiceCall.callUserEditProfile(EditProfileActivity.this,
                user_name_et.getText().toString(), business_name_et.getText().toString(), email_et.getText().toString(),
                phoneno_et.getText().toString(), address_et.getText().toString(), country_et.getText().toString());
        call.enqueue(new Callback<EditProfileBaseResponse>() {
            @Override
            public void onResponse(Call<EditProfileBaseResponse> call, Response<EditProfileBaseResponse> response) {
                // Only an HTTP success with body status 200 counts as an update. An HTTP error and
                // any other body status give the same failure message.
                if (response.isSuccessful()) {
                    if (response.body().getStatus() == 200) {
                        error_dilogbox("Profile Edited Successfully", true);
                    } else {
                        error_dilogbox("Profile Not Updated", false);
                    }
                } else {
                    error_dilogbox("Profile Not Updated", false);
                }
            }

            @Override
            public void onFailure(Call<EditProfileBaseResponse> call, Throwable t) {
                // Concatenating with "" turns a null exception message into the text "null" rather
                // than failing.
                error_dilogbox("" + t.getMessage(), false);
            }
        });
    }
}
