/*
 * Shows the leads the user has purchased, split into a manufacturer tab and a supplier tab, each
 * with its own RecyclerView. onCreate wires the views, applies fonts and calls set_data, which
 * fetches the listing through ServiceCall when the network is up. The callback refills
 * common_array, reverses it and lets set_adpater_data split it into the two purchase lists and
 * attach adapters. Which RecyclerView is visible is the shared state that tells the search box,
 * the scroll-to-top control and the call and mail actions which list to use. The share control
 * saves a capture of the contact card's window as a PNG and offers it through a send chooser.
 */
package com.dratevex.leads.Activity.MainPage.ManufactuerSupplier;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.dratevex.leads.Adpater.ManufactuerSupplier.ManufacturerViewAdpater;
import com.dratevex.leads.Adpater.ManufactuerSupplier.SupplierViewAdpater;
import com.dratevex.leads.Network.model.Manufacturer.Datum;
import com.dratevex.leads.Network.model.Manufacturer.ManufacturerBaseReponse;
import com.dratevex.leads.Network.servicecall.ServiceCall;
import com.dratevex.leads.R;
import com.dratevex.leads.common.Methods;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManufacturerSupplierViewedActivity extends AppCompatActivity implements View.OnClickListener {

    TextView header_txt, supplier_txt, manufacturer_txt, user_name_txt, phoneno_txt, mail_txt, location_txt, country_txt, no_data_found_txt, internet_connection_txt,
            internet_mes_txt,view_more_leads_txt;
    RelativeLayout back_rel, home_rel, top_rel, phoneno_layout, mail_layout, post_requirements_rel, supplier_rel, closerel, sharerel, loading_layout,
            no_data_found_rel, no_intenet_connection_layout,view_layout,more_leads_layout;
    EditText serach_txt;
    RecyclerView rv_list,rv_supplier_list;
    RelativeLayout card_contact_details;
    CircleImageView user_img;
    LinearLayout cardli;
    ImageView manufacturer_img,supplier_img;

    /**
     * Index into the purchase list of whichever tab is visible, read by the phone and mail actions
     * to pick the contact.
     */
    int selected_pos;

    /**
     * Holds the fetched listing in reversed order; replaced with a new list on each successful
     * response.
     */
    List<Datum> common_array=new ArrayList<>();
    /**
     * Purchased entries split out of common_array: the manufacturer list takes type manufacturer,
     * the supplier list every other purchased type.
     */
    List<Datum> purchase_supplier_array=new ArrayList<>();
    List<Datum> purchase_manufacturer_array=new ArrayList<>();

    ManufacturerViewAdpater manufacturerAdpater;
    SupplierViewAdpater supplierAdpater;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for dark status-bar icons; the call sets the whole flag value, replacing any other
        // system UI flags on the decor view.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_manufacturer_supplier);
        // init must run first, because set_custome_fonts and set_data use the fields it assigns
        // from the layout.
        init();
        set_custome_fonts();
        set_data();
        // The request started by set_data is asynchronous, so on first load, text typed before the
        // response arrives finds no adapter and is not applied.
        serach_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // rv_list being visible means the manufacturer tab is active. In every other case,
                // even when both lists are hidden, the text goes to the supplier adapter. The
                // adapters only exist once a non-empty list has been loaded.
                if (rv_list.getVisibility()==View.VISIBLE){
                    if (manufacturerAdpater != null)
                        manufacturerAdpater.filter(s.toString());
                }else if (supplierAdpater != null) {
                    supplierAdpater.filter(s.toString());
                }
            }
        });
    }

    /**
     * Looks up every view and registers this activity as click listener for the tappable ones, so
     * all taps arrive in onClick and are told apart by view id. home_rel and view_layout start
     * hidden, and onClick has no case for their ids, so tapping them does nothing.
     */
    private void init(){
        back_rel=(RelativeLayout)findViewById(R.id.back_rel);
        back_rel.setOnClickListener(this);

        header_txt=(TextView)findViewById(R.id.header_txt);

        top_rel=(RelativeLayout)findViewById(R.id.top_rel);
        top_rel.setOnClickListener(this);

        home_rel=(RelativeLayout)findViewById(R.id.home_rel);
        home_rel.setOnClickListener(this);
        home_rel.setVisibility(View.GONE);

        serach_txt=(EditText)findViewById(R.id.serach_txt);

        rv_list=(RecyclerView)findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(ManufacturerSupplierViewedActivity.this,RecyclerView.VERTICAL,false));

        rv_supplier_list=(RecyclerView)findViewById(R.id.rv_supplier_list);
        rv_supplier_list.setLayoutManager(new LinearLayoutManager(ManufacturerSupplierViewedActivity.this,RecyclerView.VERTICAL,false));

        post_requirements_rel=(RelativeLayout) findViewById(R.id.post_requirements_rel);
        post_requirements_rel.setOnClickListener(this);

        manufacturer_img=(ImageView)findViewById(R.id.manufacturer_img);
        manufacturer_txt=(TextView)findViewById(R.id.manufacturer_txt);

        supplier_rel=(RelativeLayout) findViewById(R.id.supplier_rel);
        supplier_rel.setOnClickListener(this);
        supplier_img=(ImageView)findViewById(R.id.supplier_img);
        supplier_txt=(TextView)findViewById(R.id.supplier_txt);

        view_layout=(RelativeLayout) findViewById(R.id.view_layout);
        view_layout.setOnClickListener(this);
        view_layout.setVisibility(View.GONE);

        cardli=(LinearLayout)findViewById(R.id.cardli);
        card_contact_details=(RelativeLayout)findViewById(R.id.card_contact_details);
        user_img=(CircleImageView)findViewById(R.id.user_img);
        user_name_txt=(TextView)findViewById(R.id.user_name_txt);
        phoneno_txt=(TextView)findViewById(R.id.phoneno_txt);
        mail_txt=(TextView)findViewById(R.id.mail_txt);
        location_txt=(TextView)findViewById(R.id.location_txt);
        country_txt=(TextView)findViewById(R.id.country_txt);

        closerel=(RelativeLayout)findViewById(R.id.closerel);
        closerel.setOnClickListener(this);

        sharerel=(RelativeLayout)findViewById(R.id.sharerel);
        sharerel.setOnClickListener(this);

        phoneno_layout=(RelativeLayout)findViewById(R.id.phoneno_layout);
        phoneno_layout.setOnClickListener(this);

        mail_layout=(RelativeLayout)findViewById(R.id.mail_layout);
        mail_layout.setOnClickListener(this);


        loading_layout=(RelativeLayout)findViewById(R.id.loading_layout);

        no_data_found_rel=(RelativeLayout)findViewById(R.id.no_data_found_rel);

        no_data_found_txt=(TextView)findViewById(R.id.no_data_found_txt);
        no_intenet_connection_layout=(RelativeLayout)findViewById(R.id.no_intenet_connection_layout);
        internet_connection_txt=(TextView)findViewById(R.id.internet_connection_txt);
        internet_mes_txt=(TextView)findViewById(R.id.internet_mes_txt);

        view_more_leads_txt=(TextView)findViewById(R.id.view_more_leads_txt);

        more_leads_layout=(RelativeLayout)findViewById(R.id.more_leads_layout);
        more_leads_layout.setOnClickListener(this);
    }

    /**
     * Typefaces are loaded from the app's assets by file name on each call, so the font files must
     * exist there under exactly these names.
     */
    private void set_custome_fonts(){
        Typeface bold_font=Typeface.createFromAsset(getAssets(),"Roboto-Bold.ttf");
        Typeface medium_font=Typeface.createFromAsset(getAssets(),"Roboto-Medium.ttf");
        Typeface regular_font=Typeface.createFromAsset(getAssets(),"Roboto-Regular.ttf");

        header_txt.setTypeface(medium_font);
        serach_txt.setTypeface(regular_font);

        supplier_txt.setTypeface(regular_font);
        manufacturer_txt.setTypeface(regular_font);
        user_name_txt.setTypeface(bold_font);
        phoneno_txt.setTypeface(medium_font);
        mail_txt.setTypeface(medium_font);
        location_txt.setTypeface(medium_font);
        country_txt.setTypeface(medium_font);
        no_data_found_txt.setTypeface(regular_font);
        internet_connection_txt.setTypeface(medium_font);
        internet_mes_txt.setTypeface(regular_font);
        view_more_leads_txt.setTypeface(regular_font);
    }

    /**
     * Called from onCreate and again from the more-leads control, so it also serves as a retry.
     * The loading overlay is shown before the request starts and both callbacks hide it. Without a
     * connection only the no-internet layout is shown and nothing is requested.
     */
    private void set_data(){
        header_txt.setText("Manufacture Detail");
        if (Methods.isNetworkConnected(ManufacturerSupplierViewedActivity.this)){
            loading_layout.setVisibility(View.VISIBLE);
            api_calling_for_manufacturer_list();
            no_intenet_connection_layout.setVisibility(View.GONE);
        }else {
            no_intenet_connection_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The tab handlers use rv_list's visibility as the marker of the active tab, which the
        // scroll, call and mail cases then read.
        switch (v.getId()){
            case R.id.back_rel:
                onBackPressed();
                break;

            case R.id.top_rel:
                // Anything other than a visible manufacturer list, including both lists hidden,
                // scrolls the supplier list.
                if (rv_list.getVisibility()==View.VISIBLE){
                    rv_list.smoothScrollToPosition(0);
                }else {
                    rv_supplier_list.smoothScrollToPosition(0);
                }
                break;

            // Switches to the manufacturer tab: hides the supplier list, then shows either the
            // manufacturer list or the empty view, depending on whether any purchased manufacturer
            // exists.
            case R.id.post_requirements_rel:
                header_txt.setText("Manufacture Detail");
                rv_supplier_list.setVisibility(View.GONE);
                if (purchase_manufacturer_array.size()>0){
                    no_data_found_rel.setVisibility(View.GONE);
                    rv_list.setVisibility(View.VISIBLE);
                }else {
                    no_data_found_rel.setVisibility(View.VISIBLE);
                }

                break;

            // Mirror of the manufacturer case for the supplier tab.
            case R.id.supplier_rel:
                header_txt.setText("Supplier Detail");
                rv_list.setVisibility(View.GONE);

                if (purchase_supplier_array.size()>0){
                    no_data_found_rel.setVisibility(View.GONE);
                    rv_supplier_list.setVisibility(View.VISIBLE);
                }else {
                    no_data_found_rel.setVisibility(View.VISIBLE);
                }

                break;

            case R.id.closerel:
                card_contact_details.setVisibility(View.GONE);
                break;

            case R.id.sharerel:
                getScreenShot(cardli);
                break;

            case R.id.phoneno_layout:
                // The contact comes from the list matching the visible tab at selected_pos; the
                // index must be below that list's size, or get throws.
                if (rv_list.getVisibility()==View.VISIBLE){
                    Methods.call_to_particular_no(getApplicationContext(),purchase_manufacturer_array.get(selected_pos).getMobile());
                }else {
                    Methods.call_to_particular_no(getApplicationContext(),purchase_supplier_array.get(selected_pos).getMobile());
                }
                break;

            case R.id.mail_layout:
                // Same list and index choice as the phone case.
                if (rv_list.getVisibility()==View.VISIBLE){
                    Methods.send_email(getApplicationContext(),purchase_manufacturer_array.get(selected_pos).getEmail());
                }else {
                    Methods.send_email(getApplicationContext(),purchase_supplier_array.get(selected_pos).getEmail());
                }
                break;

            case R.id.more_leads_layout:
                // Re-runs the whole load.
                set_data();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first dismisses an open contact card and only closes the activity when no card is
        // showing.
        if (card_contact_details.getVisibility()==View.VISIBLE){
            card_contact_details.setVisibility(View.GONE);
        }else {
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
            finish();
        }
    }

    /**
     * Captures the whole window holding the given view, not just the view: it turns on the root
     * view's drawing cache, builds a bitmap from it, turns the cache off again, then saves under
     * the fixed name leads.
     */
    public void getScreenShot(View view) {
        View screenView = view.getRootView();
        screenView.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(screenView.getDrawingCache());
        screenView.setDrawingCacheEnabled(false);

        store(bitmap, "leads");
    }
    public void store(Bitmap bm, String fileName) {
        // Files go to a Screenshots folder at the root of shared external storage; if the folder
        // cannot be created, the stream constructor throws and the catch below handles it.
        final String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Screenshots";
        File dir = new File(dirPath);
        if (!dir.exists())
            dir.mkdirs();
        // The name is fixed and has no extension, so each share overwrites the same file.
        File file = new File(dirPath, fileName);
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality value 85 does not change the output.
            bm.compress(Bitmap.CompressFormat.PNG, 85, fOut);
            fOut.close();
            // Sharing happens only after the file is written and closed; any exception skips it
            // and is only logged.
            shareImage(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void shareImage(File file) {
        // The image goes out as a file URI in EXTRA_STREAM, with empty subject and text extras.
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            // If no installed app can handle the send intent, a short toast is shown instead.
            startActivity(Intent.createChooser(intent, "Share Screenshot"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "No App Available",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void api_calling_for_manufacturer_list(){
        // The request runs asynchronously; on Android, Retrofit delivers these callbacks on the
        // main thread, so they may update views directly.
        ServiceCall.callManufacturerListting(ManufacturerSupplierViewedActivity.this).enqueue(new Callback<ManufacturerBaseReponse>() {
            @Override
            public void onResponse(Call<ManufacturerBaseReponse> call, Response<ManufacturerBaseReponse> response) {
                loading_layout.setVisibility(View.GONE);
                // A non-successful HTTP status only hides the loading overlay, leaving the
                // previous lists and adapters in place.
                if (response.isSuccessful()){
                    // The purchase lists are cleared first so a repeated load does not append to
                    // the previous split.
                    common_array.clear();
                    purchase_manufacturer_array.clear();
                    purchase_supplier_array.clear();
                    // The response list replaces common_array and is reversed in place, so entries
                    // returned as X, Y, Z are split and shown as Z, Y, X. A successful response's
                    // body is used without a null check.
                    common_array = response.body().getData();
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
     * Splits common_array into the two purchase lists in one pass. Only entries whose purchase
     * status equals 1 are kept; a type of manufacturer, in any letter case, goes to the
     * manufacturer list and every other type to the supplier list. Example: A (Manufacturer, 1), B
     * (supplier, 1), C (trader, 1), D (manufacturer, 0) gives manufacturers [A] and suppliers [B,
     * C], with D dropped. Type and status are read on every entry, so neither may be null.
     */
    private void set_adpater_data(){

        if (common_array.size()>0){
            for (int i=0;i<common_array.size();i++){
                 if (common_array.get(i).getType().equalsIgnoreCase("manufacturer")&&common_array.get(i).getmParchase_status().equals("1")){
                     purchase_manufacturer_array.add(common_array.get(i));

                 }else {
                     if (common_array.get(i).getmParchase_status().equals("1")){
                         purchase_supplier_array.add(common_array.get(i));
                     }

                 }

                    // Both adapters are created and attached on every pass of the loop; those from
                    // the last pass stay on the RecyclerViews and are the ones the search box
                    // filters. Their item click listeners do nothing.
                    manufacturerAdpater = new ManufacturerViewAdpater(getApplicationContext(), purchase_manufacturer_array, new ManufacturerViewAdpater.OnItemClickListener() {
                        @Override
                        public void onItemClick(Datum item, int position) {
                        }
                    });
                    rv_list.setAdapter(manufacturerAdpater);


                    supplierAdpater = new SupplierViewAdpater(getApplicationContext(), purchase_supplier_array, new SupplierViewAdpater.OnItemClickListener() {
                        @Override
                        public void onItemClick(Datum item, int position) {
                        }
                    });
                    rv_supplier_list.setAdapter(supplierAdpater);

            }
        }else {
            // Only an empty response shows the empty view here; a non-empty one whose entries are
            // all unpurchased leaves it as it was.
            no_data_found_rel.setVisibility(View.VISIBLE);
        }
        loading_layout.setVisibility(View.GONE);
    }
}
