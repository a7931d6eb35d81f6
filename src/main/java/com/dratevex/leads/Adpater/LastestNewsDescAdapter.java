/*
 * Shows news items in a longer row with title, description, image and a reformatted creation date,
 * and filters them by title. The full list from the constructor stays in temp_all_data_List, while
 * arrayList holds what is currently shown. Both fields are public, so other code can read or
 * replace them directly. filter always rebuilds arrayList from the full list, while update_list
 * only swaps the reference and leaves notification to the caller.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LastestNewsDescAdapter extends RecyclerView.Adapter<LastestNewsDescAdapter.MyViewHolder> {

    public List<Datum> temp_all_data_List = new ArrayList<>();
    public List<Datum> arrayList;
    Context context;

    public LastestNewsDescAdapter(Context context, List<Datum> arrayList) {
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
                .inflate(R.layout.latest_item_desc_layout, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Typeface tf2 = Typeface.createFromAsset(context.getAssets(), "Roboto-Medium.ttf");
        Typeface tf3 = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

        holder.news_title_txt.setTypeface(tf2);
        holder.news_desc_txt.setTypeface(tf3);
        holder.date_txt.setTypeface(tf3);
        holder.view_more_leads_txt.setTypeface(tf3);

        // "created" holds a date and a time separated by a space
        String created = "" + arrayList.get(position).getCreated();
        // The text before the first space is the date part, which is converted for display below.
        String[] splited = created.split(" ");

        String data = splited[0];
        String oreder_time = splited[1];

        holder.news_title_txt.setText("" + arrayList.get(position).getTitle());
        holder.news_desc_txt.setText("" + arrayList.get(position).getDescription());

        String imagurl = "" + arrayList.get(position).getImage();
        Glide.with(context.getApplicationContext()).load(imagurl).into(holder.product_img);


        if (data != null) {
            Date from_date = null;

            // The date part is read as year-month-day and written back as day-month-year, so the
            // year moves from the front to the end. If it does not parse, from_date stays null and
            // date_txt is not set in this bind. SimpleDateFormat is lenient by default, so an
            // out-of-range month or day rolls over into the next one instead of failing.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

            try {
                from_date = simpleDateFormat.parse(data);

            } catch (ParseException e) {
                e.printStackTrace();
            }


            if (from_date != null) {
                SimpleDateFormat format_date = new SimpleDateFormat("dd-MM-yyyy");

                String original_formated_date = format_date.format(from_date);

                holder.date_txt.setText("" + original_formated_date);
            }
        }

    }

    /**
     * This is the same title search as the plain news list. The query is lowercased with the
     * default locale, and items whose lowercased title contains it are kept. An empty query copies
     * every item. The adapter then redraws.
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
     * Row views are found once per holder as field initializers, after super(itemView) has set
     * itemView.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout product_item_rel = itemView.findViewById(R.id.product_item_rel);
        TextView date_txt = itemView.findViewById(R.id.date_txt);
        TextView news_desc_txt = itemView.findViewById(R.id.news_desc_txt);
        TextView news_title_txt = itemView.findViewById(R.id.news_title_txt);
        TextView view_more_leads_txt = itemView.findViewById(R.id.view_more_leads_txt);
        ImageView product_img = itemView.findViewById(R.id.product_img);

        public MyViewHolder(View itemView) {
            super(itemView);

        }

    }


}
