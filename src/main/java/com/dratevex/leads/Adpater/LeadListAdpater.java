/*
 * Fills rows of tender_item_layout from lead records, much like the detail rows, but a
 * non-purchased row offers an action instead of a row tap. The action's label depends on
 * getmTotal_parchase. A tap on it calls get_points_api on the hosting LeadsListtingsActivity with
 * the item's index in the full list, and only when the count is below 20. The class keeps a full
 * list and a shown list, which filter and update_list swap in the same way as the detail adapter.
 * The age text is in hours for items created today and in calendar days otherwise.
 */
package com.dratevex.leads.Adpater;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratevex.leads.Activity.MainPage.LeadsListtingsActivity;
import com.dratevex.leads.Network.model.Leads.Datum;
import com.dratevex.leads.R;
import com.dratevex.leads.common.Methods;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LeadListAdpater extends RecyclerView.Adapter<LeadListAdpater.MyViewHolder> {
    /**
     * The list now shown, which getItemCount and onBindViewHolder read.
     */
    List<Datum> arrayList;
    /**
     * The full list that filter searches and that the action's index refers to. The constructor
     * sets it to the caller's list.
     */
    List<Datum> temp_all_data_List = new ArrayList<>();

    Context context;

    /**
     * context must be a LeadsListtingsActivity, because the action's click handler casts it to one
     * and a ClassCastException follows otherwise.
     */
    public LeadListAdpater(Context context, List<Datum> arrayList) {
        this.temp_all_data_List = arrayList;
        this.arrayList = arrayList;
        this.context = context;
    }

    /**
     * Swaps only the shown list. The caller must call a notify method before the rows change.
     */
    public void update_list(List<Datum> update_list) {
        this.arrayList = update_list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tender_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Medium.ttf");
        Typeface typeface1 = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

        holder.name_txt.setTypeface(typeface);
        holder.time_txt.setTypeface(typeface1);
        holder.location_txt.setTypeface(typeface1);
        holder.detail_txt.setTypeface(typeface1);
        holder.phone_email_txt.setTypeface(typeface1);
        holder.member_txt.setTypeface(typeface1);
        // Unlike the detail rows, the quantity label here uses the Medium face.
        holder.add_qty_txt.setTypeface(typeface);
        holder.add_qty_et.setTypeface(typeface1);
        holder.user_phone_no_txt.setTypeface(typeface1);
        holder.user_email_txt.setTypeface(typeface1);
        // The download section is hidden on every row.
        holder.download_rel.setVisibility(View.GONE);

        holder.name_txt.setText(""+arrayList.get(position).getName());
        holder.location_txt.setText(""+arrayList.get(position).getLocation());
        holder.detail_txt.setText(""+arrayList.get(position).getDescription());
        holder.add_qty_et.setText(""+arrayList.get(position).getQuantity());


        // Only "1" counts as purchased. In that case the contacts show and the action hides, and
        // each branch sets both states so a reused holder does not keep the old ones.
        if (arrayList.get(position).getmParchase_status().equals("1")) {
            holder.information_layout.setVisibility(View.VISIBLE);
            holder.user_phone_no_txt.setText("" + arrayList.get(position).getmMobile());
            holder.user_email_txt.setText("" + arrayList.get(position).getmEmail());
            holder.tender_view_layout.setVisibility(View.GONE);

        } else {
            holder.information_layout.setVisibility(View.GONE);
            holder.tender_view_layout.setVisibility(View.VISIBLE);

            // A count of 19 gives "View Leads", and 20 or more gives the other label.
            if (arrayList.get(position).getmTotal_parchase() < 20) {
                holder.view_tender_txt.setText("View Leads");
            } else {
                holder.view_tender_txt.setText("Expried Leads");
            }
        }



        // created must read "yyyy-MM-dd HH:mm:ss". The date part decides between the hour and the
        // day branches.
        String str = "" + arrayList.get(position).getCreated();
        String[] splitStr = str.split(" ");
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
        SimpleDateFormat curdateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String str_date=curdateFormat.format(currntdate);

        if(date.equals(str_date)) {
            // Example: created at 14:00:00 and viewed at 17:30:00 gives 12,600,000 ms, which shows
            // "3 hr ago". A future time is flipped to positive just below.
            long diff = Calendar.getInstance().getTime().getTime() - date1.getTime();
            long left_ms = (diff - (int) (diff / (1000 * 60 * 60 * 24)) * (1000 * 60 * 60 * 24));
            int hours = (int)(left_ms / (1000 * 60 *60));
            int minutes=(int) (left_ms - (1000*60*60*hours)) /(1000*60);
            if(hours<0){
                hours= -hours;
            }
            Log.e("======= Hours"," :: "+hours);
            holder.time_txt.setText(hours+" hr ago");



        }else{
            // Both dates are reparsed to midnight, so the count is in calendar days (rounded, as a
            // daylight-saving change makes the span an hour short or long). An item from 23:00 the
            // previous day, seen at 01:00, shows "1day ago".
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
            holder.time_txt.setText(dayDifference+"day ago");
        }

        // The click handlers keep the position from bind time and read arrayList when tapped.
        // filter calls notifyDataSetChanged, which rebinds the rows, so the handlers get the new
        // positions.
        holder.call_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                   Methods.call_to_particular_no(context,arrayList.get(position).getmMobile());
            }
        });

        holder.mail_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                       Methods.send_email(context,arrayList.get(position).getmEmail());
            }
        });

        holder.tender_view_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("clicked "," position "+position);
                // The count is checked again at tap time, so a row at 20 or more does nothing.
                // indexOf turns the shown position into the full-list index. For example, if a
                // filter leaves only the third lead visible, position 0 maps to index 2.
                if (arrayList.get(position).getmTotal_parchase() < 20) {
                    ((LeadsListtingsActivity) context).get_points_api(temp_all_data_List.indexOf(arrayList.get(position)));
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Only caches the views. All binding happens in onBindViewHolder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView  name_txt,time_txt,location_txt,detail_txt,member_txt,add_qty_txt,add_qty_et,phone_email_txt,user_phone_no_txt,user_email_txt,
        view_tender_txt;
        RelativeLayout download_rel,tender_view_layout,call_layout,mail_layout;
        LinearLayout information_layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            name_txt = itemView.findViewById(R.id.name_txt);
            time_txt = itemView.findViewById(R.id.time_txt);
            location_txt = itemView.findViewById(R.id.location_txt);
            detail_txt = itemView.findViewById(R.id.detail_txt);
            phone_email_txt = itemView.findViewById(R.id.phone_email_txt);
            member_txt = itemView.findViewById(R.id.member_txt);
            download_rel = itemView.findViewById(R.id.download_rel);
            add_qty_txt = itemView.findViewById(R.id.add_qty_txt);
            add_qty_et = itemView.findViewById(R.id.add_qty_et);
            information_layout = itemView.findViewById(R.id.information_layout);
            user_phone_no_txt = itemView.findViewById(R.id.user_phone_no_txt);
            user_email_txt = itemView.findViewById(R.id.user_email_txt);
            view_tender_txt = itemView.findViewById(R.id.view_tender_txt);
            tender_view_layout = itemView.findViewById(R.id.tender_view_layout);
            call_layout = itemView.findViewById(R.id.call_layout);
            mail_layout = itemView.findViewById(R.id.mail_layout);
        }
    }

    /**
     * An empty text restores a copy of the full list. Otherwise the filter keeps items whose
     * lowercased name contains the lowercased text. Either way the shown list is swapped and every
     * row is redrawn.
     */
    public void filter(String text) {
        List<Datum> temp = new ArrayList();
        if (text.length() == 0) {
            temp.addAll(temp_all_data_List);
            update_list(temp);
            notifyDataSetChanged();

        } else {
            for (Datum d : temp_all_data_List) {
                if (d.getName().toLowerCase().contains(text.toLowerCase())) {
                    temp.add(d);
                }

            }
            update_list(temp);
            notifyDataSetChanged();
        }
    }
    }
