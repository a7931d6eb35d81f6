/*
 * Shows a short lead row from leads_item_layout with name, location and an age text, and it has no
 * click handling or filtering. The age is in hours when the created date is today and in calendar
 * days otherwise. A created value without a space gets an empty age instead.
 */
package com.dratevex.leads.Adpater;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratevex.leads.Network.model.Leads.Datum;
import com.dratevex.leads.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LeadsAdapter extends RecyclerView.Adapter<LeadsAdapter.MyViewHolder> {
    List<Datum> arrayList;
    Context context;
    /**
     * Stores the caller's list itself, not a copy, so the caller's later changes show up after a
     * notify.
     */
    public LeadsAdapter(Context context, List<Datum> arrayList) {
        this.arrayList = arrayList;
        this.context = context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leads_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The Medium face goes to the name, and the Regular face goes to the time and the
        // location.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Medium.ttf");
        Typeface typeface1 = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        holder.leads_name_txt.setTypeface(typeface);
        holder.time_txt.setTypeface(typeface1);
        holder.location_txt.setTypeface(typeface1);
        // Prefixing "" shows a null name or location as the text "null".
        holder.leads_name_txt.setText(""+arrayList.get(position).getName());
        holder.location_txt.setText(""+arrayList.get(position).getLocation());


        // created needs a date and a time split by one space, matching yyyy-MM-dd HH:mm:ss.
        // Otherwise (a missing created reads "null") the age is left empty.
        String str = "" + arrayList.get(position).getCreated();
        String[] splitStr = str.split(" ");
        if (splitStr.length < 2) {
            // The text is cleared because a reused holder would otherwise keep another row's age.
            // The return skips only the age, since the name and location are already set.
            holder.time_txt.setText("");
            return;
        }
        String date = splitStr[0];
        String time = splitStr[1];

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date1 = null;
        try {
            date1 = dateFormat.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Date currntdate=Calendar.getInstance().getTime();
        // Today is formatted in the same pattern as the date part, so equal strings mean the item
        // was created today.
        SimpleDateFormat curdateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String str_date=curdateFormat.format(currntdate);

        if(date.equals(str_date)) {
            // Example: created at 08:00:00 and viewed at 10:20:00 gives 8,400,000 ms, and the row
            // shows "2 hr ago".
            long diff = Calendar.getInstance().getTime().getTime() - date1.getTime();
            // For example, a diff of 3,600,000 ms gives hours = 1. Negative values from a future
            // time are flipped to positive below.
            long left_ms = (diff - (int) (diff / (1000 * 60 * 60 * 24)) * (1000 * 60 * 60 * 24));
            int hours = (int)(left_ms / (1000 * 60 *60));
            int minutes=(int) (left_ms - (1000*60*60*hours)) /(1000*60);
            if(hours<0){
                hours= -hours;
            }
            Log.e("======= Hours"," :: "+hours);
            holder.time_txt.setText(hours+" hr ago");



        }else{

            // Both dates are cut to midnight before subtracting, so the value counts calendar
            // days, and Math.abs keeps it non-negative. It is rounded, as a daylight-saving change
            // between the dates makes the span an hour short or long.
            Date currntdate1= Calendar.getInstance().getTime();
            SimpleDateFormat curdateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
            String str_date1=curdateFormat1.format(currntdate1);
            try {
                currntdate1 = curdateFormat1.parse(str_date1);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Date OldDate = null;
            try {
                OldDate = curdateFormat1.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            long difference = Math.abs(OldDate.getTime() - currntdate1.getTime());
            long differenceDates = Math.round(difference / (24 * 60 * 60 * 1000.0));
            String dayDifference = Long.toString(differenceDates);
            // For example, a lead created three calendar days ago shows "3day ago".
            holder.time_txt.setText(dayDifference+"day ago");
        }

    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Only looks up the views. onBindViewHolder sets all their content.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView leads_name_txt,time_txt,location_txt;
        RelativeLayout product_item_rel;

        public MyViewHolder(View itemView) {
            super(itemView);
            leads_name_txt = itemView.findViewById(R.id.leads_name_txt);
            time_txt = itemView.findViewById(R.id.time_txt);
            location_txt = itemView.findViewById(R.id.location_txt);
            product_item_rel = itemView.findViewById(R.id.product_item_rel);

        }
    }
}
