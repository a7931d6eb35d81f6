/*
 * Shows a combined list of manufacturer and supplier leads and charges points to reveal a lead's
 * contact card. The service's list is reversed and split on each item's type into two lists, each
 * bound to its own RecyclerView, and the visible RecyclerView decides which list searches, clicks
 * and card actions use. Tapping an item stores its index in selected_pos and checks the saved
 * point balance. The points call and the purchase call then run in sequence. The success dialog
 * reloads the list and opens the contact card for that index, from which the user can mail, call
 * or share a screenshot.
 */
package com.dratevex.leads.Activity.MainPage.ManufactuerSupplier;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dratevex.leads.Activity.MainPage.AdsPages.Ads_First_Activity;
import com.dratevex.leads.Adpater.ManufactuerSupplier.ManufacturerAdpater;
import com.dratevex.leads.Adpater.ManufactuerSupplier.SupplierAdpater;
import com.dratevex.leads.Network.model.Manufacturer.Datum;
import com.dratevex.leads.Network.model.Manufacturer.ManufacturerBaseReponse;
import com.dratevex.leads.Network.model.Points.AddPointsBaseResponse;
import com.dratevex.leads.Network.model.PurchaseStatus.PurchaseBaseResponse;
import com.dratevex.leads.Network.servicecall.ServiceCall;
import com.dratevex.leads.R;
import com.dratevex.leads.common.Methods;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the click listener for every clickable layout in init, and onClick
 * dispatches on the view id.
 */
public class ManufacturerSupplierActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout no_intenet_connection_layout,no_data_found_rel,loading_layout,view_layout, mail_layout, phoneno_layout, more_leads_layout, sharerel, closerel, post_requirements_rel, supplier_rel, card_contact_details, top_rel, home_rel, back_rel;
    TextView no_data_found_txt,internet_connection_txt,internet_mes_txt,view_more_leads_txt,country_txt, location_txt, mail_txt, phoneno_txt, manufacturer_txt, supplier_txt, user_name_txt, header_txt;
    ImageView manufacturer_img, supplier_img;
    CircleImageView user_img;
    LinearLayout cardli;
    RecyclerView rv_list, rv_supplier_list;

    EditText serach_txt;
    ManufacturerAdpater manufacturerAdpater;
    SupplierAdpater supplierAdpater;
    /**
     * Holds the whole response in reversed order; each successful load replaces this reference
     * with the response's list.
     */
    List<Datum> common_array = new ArrayList<>();
    /**
     * Manufacturer and supplier entries split out of common_array. The adapters are given these
     * same list instances, so clearing and refilling them on reload changes what the adapters
     * hold.
     */
    List<Datum> manufacturer_array = new ArrayList<>();
    List<Datum> supplier_array = new ArrayList<>();
    List<Datum> purchase_supplier_array = new ArrayList<>();

    /**
     * Index into manufacturer_array or supplier_array, depending on which RecyclerView is visible.
     * It is set on an item click and read later by the points callback, the success dialog and the
     * mail and phone actions.
     */
    int selected_pos;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_manufacturer_supplier);
        // init must run first because set_custome_fonts and set_data use the views it looks up.
        init();
        set_custome_fonts();
        set_data();
        serach_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // the adapters only exist once the list has been loaded
                if (rv_list.getVisibility()== View.VISIBLE){
                    if (manufacturerAdpater != null)
                        manufacturerAdpater.filter(editable.toString());
                }
                else if (supplierAdpater != null) {
                    supplierAdpater.filter(editable.toString());
                }
            }
        });

    }

    /**
     * Handles a manufacturer item click. pos is stored before the balance check, so selected_pos
     * changes even when the user cannot pay.
     */
    public  void  get_points_api(int pos){
        if (Methods.isNetworkConnected(ManufacturerSupplierActivity.this)){
            selected_pos=pos;
            SharedPreferences pref = getSharedPreferences("Leads", 0);
            // Viewing a contact costs 15 points
            if ((int)Float.parseFloat(pref.getString("Points","0")+"")>=15){
                loading_layout.setVisibility(View.VISIBLE);
                // A negative count asks the service to deduct. The loading layout stays up until
                // error_dilogbox hides it after the points or purchase callback.
                api_calling_for_points(-15);
            }
            else {
                error_dilogbox_points("Not sufficient points for this leads");
            }
            no_intenet_connection_layout.setVisibility(View.GONE);
        }
        else {
            no_intenet_connection_layout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fills the contact card from manufacturer_array at pos, loading the image URL with Glide, and
     * then shows the card. It assumes pos is still a valid index in that list.
     */
    private void set_card_details(int pos) {
        Glide.with(getApplicationContext()).load(""+manufacturer_array.get(pos).getImage()).into(user_img);
        user_name_txt.setText(""+manufacturer_array.get(pos).getName());
        phoneno_txt.setText(""+manufacturer_array.get(pos).getMobile());
        mail_txt.setText(""+manufacturer_array.get(pos).getEmail());
        location_txt.setText(""+manufacturer_array.get(pos).getLocation());
        country_txt.setText(""+manufacturer_array.get(pos).getmCountry());
        card_contact_details.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the contact card in the same way as set_card_details, but reads from supplier_array.
     */
    private void set_card_supplier_details(int pos) {
        Glide.with(getApplicationContext()).load(""+supplier_array.get(pos).getImage()).into(user_img);
        user_name_txt.setText(""+supplier_array.get(pos).getName());
        phoneno_txt.setText(""+supplier_array.get(pos).getMobile());
        mail_txt.setText(""+supplier_array.get(pos).getEmail());
        location_txt.setText(""+supplier_array.get(pos).getLocation());
        country_txt.setText(""+supplier_array.get(pos).getmCountry());
        card_contact_details.setVisibility(View.VISIBLE);
    }

    private void init() {
        back_rel = findViewById(R.id.back_rel);
        back_rel.setOnClickListener(this);
        header_txt = findViewById(R.id.header_txt);
        home_rel = findViewById(R.id.home_rel);
        home_rel.setOnClickListener(this);
        top_rel = findViewById(R.id.top_rel);
        top_rel.setOnClickListener(this);
        serach_txt = findViewById(R.id.serach_txt);
        rv_list = findViewById(R.id.rv_list);
        // Both lists scroll vertically, top to bottom.
        rv_list.setLayoutManager(new LinearLayoutManager(ManufacturerSupplierActivity.this, LinearLayoutManager.VERTICAL, false));
        rv_supplier_list = findViewById(R.id.rv_supplier_list);
        rv_supplier_list.setLayoutManager(new LinearLayoutManager(ManufacturerSupplierActivity.this, LinearLayoutManager.VERTICAL, false));

        post_requirements_rel = findViewById(R.id.post_requirements_rel);
        post_requirements_rel.setOnClickListener(this);
        manufacturer_img = findViewById(R.id.manufacturer_img);
        manufacturer_txt = findViewById(R.id.manufacturer_txt);

        supplier_rel = findViewById(R.id.supplier_rel);
        supplier_rel.setOnClickListener(this);
        supplier_img = findViewById(R.id.supplier_img);
        supplier_txt = findViewById(R.id.supplier_txt);
        view_layout = findViewById(R.id.view_layout);
        view_layout.setOnClickListener(this);

        cardli = findViewById(R.id.cardli);
        card_contact_details = findViewById(R.id.card_contact_details);
        user_img = findViewById(R.id.user_img);
        user_name_txt = findViewById(R.id.user_name_txt);
        phoneno_txt = findViewById(R.id.phoneno_txt);
        mail_txt = findViewById(R.id.mail_txt);
        location_txt = findViewById(R.id.location_txt);
        country_txt = findViewById(R.id.country_txt);
        closerel = findViewById(R.id.closerel);
        closerel.setOnClickListener(this);
        sharerel = findViewById(R.id.sharerel);
        sharerel.setOnClickListener(this);
        phoneno_layout = findViewById(R.id.phoneno_layout);
        phoneno_layout.setOnClickListener(this);
        mail_layout = findViewById(R.id.mail_layout);
        mail_layout.setOnClickListener(this);

        loading_layout = findViewById(R.id.loading_layout);
        no_data_found_rel = findViewById(R.id.no_data_found_rel);
        no_data_found_txt = findViewById(R.id.no_data_found_txt);
        no_intenet_connection_layout = findViewById(R.id.no_intenet_connection_layout);
        internet_connection_txt = findViewById(R.id.internet_connection_txt);
        internet_mes_txt = findViewById(R.id.internet_mes_txt);

        view_more_leads_txt = findViewById(R.id.view_more_leads_txt);
        more_leads_layout =findViewById(R.id.more_leads_layout);
        more_leads_layout.setOnClickListener(this);
    }

    /**
     * The three font files are loaded from the app's assets, and createFromAsset throws if one of
     * them is not there.
     */
    private void set_custome_fonts() {
        Typeface boldtypeface = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        Typeface myroboto = Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf");
        Typeface regularroboto = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");

        header_txt.setTypeface(myroboto);
        serach_txt.setTypeface(regularroboto);
        supplier_txt.setTypeface(regularroboto);
        manufacturer_txt.setTypeface(regularroboto);

        user_name_txt.setTypeface(boldtypeface);
        phoneno_txt.setTypeface(myroboto);
        mail_txt.setTypeface(myroboto);
        location_txt.setTypeface(myroboto);
        country_txt.setTypeface(myroboto);
        no_data_found_txt.setTypeface(regularroboto);
        internet_connection_txt.setTypeface(myroboto);
        internet_mes_txt.setTypeface(regularroboto);
        view_more_leads_txt.setTypeface(regularroboto);
    }

    /**
     * Also serves as the retry for the more-leads layout. The header is reset to the manufacturer
     * title, and the list is requested only while a network is available.
     */
    private void set_data() {
        header_txt.setText("Manufacture Detail");
        if (Methods.isNetworkConnected(ManufacturerSupplierActivity.this)){
            loading_layout.setVisibility(View.VISIBLE);
            api_calling_for_manufacturer_list();
            no_intenet_connection_layout.setVisibility(View.GONE);
        }
        else {
            no_intenet_connection_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rel:
                onBackPressed();
                break;
            // Home behaves like back: it closes an open card first, or else finishes the activity.
            case R.id.home_rel:
                onBackPressed();
                break;
            // Scrolls whichever list is currently visible back to its first row.
            case R.id.top_rel:
                if (rv_list.getVisibility()==View.VISIBLE){
                    rv_list.smoothScrollToPosition(0);
                }
                else {
                    rv_supplier_list.smoothScrollToPosition(0);
                }

                break;
            // Switches to the manufacturer tab. The list is shown only when it has entries;
            // otherwise the no-data layout is shown.
            case R.id.post_requirements_rel:
                header_txt.setText("Manufacture Detail");
                rv_supplier_list.setVisibility(View.GONE);
                if (manufacturer_array.size()>0){
                    no_data_found_rel.setVisibility(View.GONE);
                    rv_list.setVisibility(View.VISIBLE);
                }
                else {
                    no_data_found_rel.setVisibility(View.VISIBLE);
                }
                break;
            // Switches to the supplier tab, applying the same empty-list rule as the manufacturer
            // tab.
            case R.id.supplier_rel:
                header_txt.setText("Supplier Detail");
                rv_list.setVisibility(View.GONE);
                if (supplier_array.size()>0){
                    no_data_found_rel.setVisibility(View.GONE);
                    rv_supplier_list.setVisibility(View.VISIBLE);
                }
                else {
                    no_data_found_rel.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.closerel:
                card_contact_details.setVisibility(View.GONE);
                break;
            // Mail and phone act on the lead at selected_pos in the visible list, which is the
            // lead whose card was opened after a purchase.
            case R.id.mail_layout:
                if (rv_list.getVisibility()== View.VISIBLE) {
                    Methods.send_email(getApplicationContext(), manufacturer_array.get(selected_pos).getEmail());
                }
                else {
                    Methods.send_email(getApplicationContext(), supplier_array.get(selected_pos).getEmail());
                }
                break;
            case R.id.phoneno_layout:
                if (rv_list.getVisibility()== View.VISIBLE) {
                    Methods.call_to_particular_no(getApplicationContext(), manufacturer_array.get(selected_pos).getMobile());
                }
                else {
                    Methods.call_to_particular_no(getApplicationContext(), supplier_array.get(selected_pos).getMobile());
                }
                break;
            case R.id.view_layout:
                Intent intent = new Intent(ManufacturerSupplierActivity.this, ManufacturerSupplierViewedActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                break;
            // Captures the whole window that contains the card and shares it as an image.
            case R.id.sharerel:
                getScreenShot(cardli);
                break;
            case R.id.more_leads_layout:
                set_data();
                break;
        }
    }
    /**
     * An open contact card takes the first back press. Only when no card is open is the exit
     * transition set and the activity finished.
     */
    @Override
    public void onBackPressed() {
        if (card_contact_details.getVisibility()==View.VISIBLE){
            card_contact_details.setVisibility(View.GONE);
        }
        else {
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
            finish();
        }
    }
    /**
     * Takes the root of the given view, so the capture covers the whole window. The bitmap is
     * copied out of the drawing cache before the cache is disabled, because disabling it destroys
     * the cached bitmap.
     */
    public void getScreenShot(View view) {
        View v = view.getRootView();
        v.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        store(bitmap, "leads");
    }

    /**
     * Writes the bitmap to a fixed file name in a Screenshots folder on external storage, so each
     * share overwrites the previous file. PNG is lossless, so the quality value has no effect. If
     * any step throws, the trace is printed and nothing is shared.
     */
    public void store(Bitmap bm, String fileName) {
        final String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Screenshots";
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dirPath, fileName);
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.PNG, 85, fOut);
            fOut.close();
            shareImage(file);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Sends the file as an image through the system chooser, with an empty subject and text. A
     * toast is shown if no activity can handle the chooser.
     */
    private void shareImage(File file) {
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        intent.putExtra(Intent.EXTRA_STREAM, uri);

        try {
            startActivity(Intent.createChooser(intent, "Share Screenshot"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "No App Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Retrofit runs these callbacks on the main thread, so they can touch views directly. The
     * loading layout is hidden on every outcome.
     */
    private void api_calling_for_manufacturer_list() {
        Call<ManufacturerBaseReponse> call= ServiceCall.callManufacturerListting(ManufacturerSupplierActivity.this);
        call.enqueue(new Callback<ManufacturerBaseReponse>() {
            @Override
            public void onResponse(Call<ManufacturerBaseReponse> call, Response<ManufacturerBaseReponse> response) {
                loading_layout.setVisibility(View.GONE);
                if (response.isSuccessful()){
                    // Clearing the split lists first keeps entries from the previous load from
                    // being added a second time by set_adpater_data.
                    common_array.clear();
                    manufacturer_array.clear();
                    supplier_array.clear();
                    common_array = response.body().getData();
                    // Reverses the order the service returned before the split, so both lists show
                    // items in that reversed order.
                    Collections.reverse(common_array);
                    set_adpater_data();
                }
            }

            @Override
            public void onFailure(Call<ManufacturerBaseReponse> call, Throwable t) {
                loading_layout.setVisibility(View.GONE);
                no_data_found_rel.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Sorts each entry into a list by a case-insensitive type check. Anything other than
     * "manufacturer" goes to the supplier list. On every pass through the loop, both adapters are
     * rebuilt and reattached. After the last pass, each RecyclerView shows its complete list. An
     * empty response shows the no-data layout instead.
     */
    private void set_adpater_data() {
        if (common_array.size()>0){
            for (int i=0;i<common_array.size();i++){
                if (common_array.get(i).getType().equalsIgnoreCase("manufacturer")){
                    manufacturer_array.add(common_array.get(i));
                }
                else {
                    supplier_array.add(common_array.get(i));
                }
                manufacturerAdpater=new ManufacturerAdpater(getApplicationContext(), manufacturer_array, new ManufacturerAdpater.OnItemClickListener() {
                    @Override
                    public void onItemClick(Datum item, int selected_pos) {
                        Log.e("view",""+item.getId());
                        // indexOf maps the clicked item back to its index in the full manufacturer
                        // list, whatever position the adapter reports.
                        get_points_api(manufacturer_array.indexOf(item));
                    }
                });
                rv_list.setAdapter(manufacturerAdpater);
                supplierAdpater=new SupplierAdpater(getApplicationContext(), supplier_array, new SupplierAdpater.OnItemClickListener() {
                    @Override
                    public void onItemClick(Datum item, int pos) {
                        // Repeats the get_points_api flow for suppliers: check the network, record
                        // the item's index, require a truncated balance of at least 15, then
                        // deduct 15.
                        if (Methods.isNetworkConnected(ManufacturerSupplierActivity.this)){
                            no_intenet_connection_layout.setVisibility(View.GONE);
                            selected_pos=supplier_array.indexOf(item);
                            SharedPreferences pref = getSharedPreferences("Leads", 0);
                            if ((int)Float.parseFloat(pref.getString("Points","0")+"")>=15){
                                loading_layout.setVisibility(View.VISIBLE);
                                api_calling_for_points(-15);
                            }
                            else {
                                error_dilogbox_points("Not sufficient points for this leads");
                            }
                        }
                        else {
                            no_intenet_connection_layout.setVisibility(View.VISIBLE);
                        }
                    }
                });
                rv_supplier_list.setAdapter(supplierAdpater);

            }
        }
        else {
            no_data_found_rel.setVisibility(View.VISIBLE);
        }
        loading_layout.setVisibility(View.GONE);
    }

    /**
     * Sends count to the service as a string, for example "-15". On status 200 the server's new
     * total replaces the saved balance, and the purchase is then recorded for the item at
     * selected_pos in the visible list. Any other status, HTTP error or failure ends in the error
     * dialog, which also hides the loading layout.
     */
    private void api_calling_for_points(int count) {
        Call<AddPointsBaseResponse> call= ServiceCall.callAddPoints(ManufacturerSupplierActivity.this,String.valueOf(count));
        call.enqueue(new Callback<AddPointsBaseResponse>() {
            @Override
            public void onResponse(Call<AddPointsBaseResponse> call, Response<AddPointsBaseResponse> response) {
                if (response.isSuccessful()){
                    if (response.body().getStatus()==200){
                        SharedPreferences pref = getSharedPreferences("Leads",0);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("Points", response.body().getData().getPoints()+"");
                        // commit writes synchronously, so the next balance check already reads the
                        // updated total.
                        editor.commit();
                        if (rv_list.getVisibility()== View.VISIBLE) {
                            api_calling_for_purchase_item(String.valueOf(manufacturer_array.get(selected_pos).getId()),"manufacturer");
                        }
                        else {
                            api_calling_for_purchase_item(String.valueOf(supplier_array.get(selected_pos).getId()),"manufacturer");
                        }
                    }
                    else {
                        error_dilogbox(getResources().getString(R.string.msg_unable),true);
                    }
                }
                else {
                    error_dilogbox(getResources().getString(R.string.msg_unable),true);
                }
            }

            @Override
            public void onFailure(Call<AddPointsBaseResponse> call, Throwable t) {
                error_dilogbox(t.getMessage()+"",true);
            }
        });
    }

    /**
     * Records the purchase of the chosen lead. Only status 200 leads to the success dialog, whose
     * OK button reloads the list and opens the card.
     */
    private void api_calling_for_purchase_item(String id, String type) {
        Call<PurchaseBaseResponse> call= ServiceCall.callPurchaseItem(ManufacturerSupplierActivity.this,String.valueOf(id),type);
        call.enqueue(new Callback<PurchaseBaseResponse>() {
            @Override
            public void onResponse(Call<PurchaseBaseResponse> call, Response<PurchaseBaseResponse> response) {
                if (response.isSuccessful()){
                    if (response.body().getStatus()==200){
                        error_dilogbox("15 Point Deduct from your account",false);
                    }
                    else {
                        error_dilogbox(getResources().getString(R.string.msg_unable),true);
                    }
                }
                else {
                    error_dilogbox(getResources().getString(R.string.msg_unable),true);
                }
            }

            @Override
            public void onFailure(Call<PurchaseBaseResponse> call, Throwable t) {
                error_dilogbox(t.getMessage()+"",true);
            }
        });
    }

    /**
     * Hides the loading layout on every outcome. With flag true it shows an error dialog whose
     * button does nothing. With flag false it shows a success dialog whose button reloads the list
     * and opens the contact card.
     */
    public void error_dilogbox(String message, boolean flag) {
        loading_layout.setVisibility(View.GONE);
        if (flag) {
            new FancyAlertDialog.OneBuilder(this)
                    .setTitle("" + getResources().getString(R.string.app_name))
                    .setMessage(message)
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
                    .setTitle("" + getResources().getString(R.string.app_name))
                    .setMessage(message)
                    .setPositiveBtnText(getResources().getString(R.string.okay))
                    .setAnimation(Animation.POP)
                    .isCancellable(true)
                    .setIcon(R.drawable.ic_sucessfull, Icon.Visible)
                    .OnPositiveClicked(new FancyAlertDialogListener() {
                        @Override
                        public void OnClick() {
                            // The reload is asynchronous, so the card below is filled from the
                            // lists as they stand now. For example, with selected_pos 3 the card
                            // shows the fourth entry of the visible list before the new response
                            // arrives.
                            api_calling_for_manufacturer_list();
                            if (rv_list.getVisibility()== View.VISIBLE) {
                                set_card_details(selected_pos);
                            }
                            else {
                                set_card_supplier_details(selected_pos);
                            }
                        }
                    })
                    .build();
        }
    }

    /**
     * Offers two choices when the balance is too low. OK only closes the dialog, while the
     * get-points button leaves this screen for the ads activity.
     */
    public void error_dilogbox_points(String message) {
        FancyAlertDialog.Builder alert = new FancyAlertDialog.Builder(ManufacturerSupplierActivity.this);
        alert.setTitle(""+getResources().getString(R.string.app_name));
        alert
                .setMessage(message)
                .setPositiveBtnText("" + getResources().getString(R.string.okay))
                .setNegativeBtnText("" + getResources().getString(R.string.get_points))
                .setAnimation(Animation.POP)
                .isCancellable(true)
                .setIcon(R.drawable.ic_error, Icon.Visible)
                .OnPositiveClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {

                    }
                })
                .OnNegativeClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        // finish only schedules the close, so the ads activity still starts and
                        // the transition below still applies.
                        finish();
                        Intent intent = new Intent(ManufacturerSupplierActivity.this, Ads_First_Activity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                    }
                })
                .build();
    }
}
