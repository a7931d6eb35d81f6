/*
 * Lists news items as title, description and image rows, and narrows them by a title search. The
 * constructor keeps the given list in two roles: as the full set that filter always searches, and
 * as the shown list that getItemCount and onBindViewHolder read. filter builds a fresh list each
 * time and swaps it in through update_list before notifying, so searching never changes the full
 * set.
 */
package com.dratevex.leads.Adpater;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dratevex.leads.Network.model.LatestNews.Datum;
import com.dratevex.leads.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LastestNewsAdapter extends RecyclerView.Adapter<LastestNewsAdapter.MyViewHolder> {

    List<Datum> temp_all_data_List = new ArrayList<>();
    List<Datum> arrayList;
    Context context;

    public LastestNewsAdapter(Context context, List<Datum> arrayList) {
        this.temp_all_data_List = arrayList;
        this.arrayList = arrayList;
        this.context = context;
    }

    public void update_list(List<Datum> arrayList) {
        this.arrayList = arrayList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.latest_item_layout, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        Typeface tf2 = Typeface.createFromAsset(context.getAssets(), "Roboto-Medium.ttf");
        Typeface tf3 = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

        holder.leads_name_txt.setTypeface(tf2);
        holder.leads_desc_txt.setTypeface(tf3);


        holder.leads_name_txt.setText("" + arrayList.get(position).getTitle());
        holder.leads_desc_txt.setText("" + arrayList.get(position).getDescription());

        // The image address goes to Glide with the application context, so the load is tied to the
        // application rather than to this adapter's context. A null image becomes the string
        // "null".
        String imagurl = "" + arrayList.get(position).getImage();
        Glide.with(context.getApplicationContext()).load(imagurl).into(holder.product_img);


    }


    /**
     * Matching is a case-insensitive substring test on the title: the query "Tender" becomes
     * "tender" and keeps a title such as "New Tender Notice". An empty query copies the whole full
     * set into a new list, so after any filter call the shown list is a separate object from the
     * full set.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        List<Datum> temp_all_data = new ArrayList<>();

        if (charText.length() == 0) {
            temp_all_data.addAll(temp_all_data_List);

            update_list(temp_all_data);
            notifyDataSetChanged();


        } else {
            for (Datum wp : temp_all_data_List) {
                if (wp.getTitle().toLowerCase().contains(charText)) {
                    temp_all_data.add(wp);
                }
            }


            update_list(temp_all_data);
            notifyDataSetChanged();

        }
    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    /**
     * These lookups run as field initializers after the superclass constructor has stored
     * itemView.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView leads_name_txt = itemView.findViewById(R.id.leads_name_txt);
        TextView leads_desc_txt = itemView.findViewById(R.id.leads_desc_txt);


        RelativeLayout product_item_rel = itemView.findViewById(R.id.product_item_rel);

        ImageView product_img = itemView.findViewById(R.id.product_img);

        public MyViewHolder(View itemView) {
            super(itemView);

        }

    }


}
