/*
 * Shows leads as detail rows with name, location, description, quantity, age and a call action,
 * and narrows them by a name search. Contact details appear only for leads whose purchase status
 * is "1"; other rows show the buyer text instead. Each bind works out the row's age from the
 * created timestamp, in hours for leads from today and in days otherwise. As in the other list
 * adapters, the constructor list is kept as the full set for filter, and arrayList holds what is
 * shown.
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

import com.dratevex.leads.Network.model.Leads.Datum;
import com.dratevex.leads.R;
import com.dratevex.leads.common.Methods;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LeadDescAdpater extends RecyclerView.Adapter<LeadDescAdpater.MyViewHolder> {

    List<Datum> temp_all_data_List = new ArrayList<>();
    List<Datum> arrayList;
    Context context;

    public LeadDescAdpater(Context context, List<Datum> arrayList) {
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
                .inflate(R.layout.detail_item_layout, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "Roboto-Bold.ttf");
        Typeface tf2 = Typeface.createFromAsset(context.getAssets(), "Roboto-Medium.ttf");
        Typeface tf3 = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

        holder.name_txt.setTypeface(tf2);
        holder.time_txt.setTypeface(tf3);
        holder.location_txt.setTypeface(tf3);
        holder.detail_txt.setTypeface(tf3);
        holder.buyer_txt.setTypeface(tf2);
        holder.phone_email_txt.setTypeface(tf3);
        holder.member_txt.setTypeface(tf3);
        holder.add_qty_txt.setTypeface(tf3);
        holder.add_qty_et.setTypeface(tf3);
        holder.user_phone_no_txt.setTypeface(tf3);
        holder.user_email_txt.setTypeface(tf3);


        holder.name_txt.setText("" + arrayList.get(position).getName());
        holder.location_txt.setText("" + arrayList.get(position).getLocation());
        holder.detail_txt.setText("" + arrayList.get(position).getDescription());
        holder.add_qty_et.setText("" + arrayList.get(position).getQuantity());


        // Both branches set the visibility of both views, so a recycled row that showed contact
        // details is reset when it binds a lead without them. The status is compared as the exact
        // string "1".
        if (arrayList.get(position).getmParchase_status().equals("1")){
            holder.information_layout.setVisibility(View.VISIBLE);
            holder.user_phone_no_txt.setText(""+arrayList.get(position).getmMobile());
            holder.user_email_txt.setText(""+arrayList.get(position).getmEmail());
            holder.buyer_txt.setVisibility(View.GONE);

        }else{
            holder.information_layout.setVisibility(View.GONE);
            holder.buyer_txt.setVisibility(View.VISIBLE);
        }



        String created = "" + arrayList.get(position).getCreated();

        // The text before the first space is the date part, which is compared below with today's
        // date as text.
        String[] splited = created.split(" ");

        String string_data = splited[0];
        String oreder_time = splited[1];


        // created is parsed whole, date and time, with this pattern; the result is used only in
        // the same-day branch.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date created_date = null;
        try {
            // If parsing fails, created_date stays null, and a lead dated today then throws at
            // created_date.getTime().
            created_date = simpleDateFormat.parse(created);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat Datefromat = new SimpleDateFormat("yyyy-MM-dd");
        // todays_date uses the same pattern as the date part of created. The equality test below
        // is exact string equality, so it holds only when both are zero-padded yyyy-MM-dd for the
        // same day in the device's default time zone.
        String todays_date = Datefromat.format(date);

        // Leads created today show hours ago, older ones show days ago
        if (string_data.equals(todays_date)) {

            Date date1 = Calendar.getInstance().getTime();

            // Worked example: created at 09:15 and now 14:40 gives 19,500,000 ms. That is 0 days
            // and 5 hours, with 25 minutes left over, and it is shown as "5 hr ago". Hours are
            // truncated, so anything under an hour shows "0 hr ago".
            long diffrencems = date1.getTime() - created_date.getTime();

            long diff_days = (int) (diffrencems / (24 * 60 * 60 * 1000));
            diffrencems = diffrencems - diff_days * 24 * 60 * 60 * 1000;
            long diff_hours = (int) (diffrencems / (60 * 60 * 1000));
            diffrencems = diffrencems - diff_hours * 60 * 60 * 1000;
            long diff_minutes = (int) (diffrencems / (60 * 1000));


            // A created time later than the device clock gives a negative difference. Division
            // truncates toward zero, so a time 2 hours 10 minutes ahead gives -2, which is shown
            // as 2.
            if (diff_hours < 0) {
                diff_hours = -diff_hours;
            }
            Log.e("======= Hours", " :: " + diff_hours);

            String time_string = diff_hours+" hr ago";

            holder.time_txt.setText("" + time_string);


        } else {




            // Today's date is formatted and parsed back to drop the time of day. Both dates are
            // then midnight, so the difference is whole days, give or take the hour of a
            // daylight-saving change, which the rounding below absorbs.
            Date today_date = Calendar.getInstance().getTime();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String today_date_string = dateFormat.format(today_date);

            try {
                today_date = dateFormat.parse(today_date_string);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Date his_date = null;
            try {
                his_date = dateFormat.parse(string_data);
            } catch (ParseException e) {
                e.printStackTrace();
            }


            // Math.abs makes a date in the future count the same as one in the past.
            long difference = Math.abs(his_date.getTime() - today_date.getTime());

            // A lead two days old gives 172,800,000 ms, which divides to 2.0 and shows as "2day
            // ago", with no space before "day".
            long days = Math.round(difference / (24 * 60 * 60 * 1000.0));

            String days_string = Long.toString(days);

            holder.time_txt.setText("" + days_string + "day ago");

        }

        // The call action is attached on every bind, so a reused row dials the mobile number of
        // the lead at this position, not of the one it showed before.
        holder.call_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Methods.call_to_particular_no(context,arrayList.get(position).getmMobile());
            }
        });


    }


    /**
     * Search is a case-insensitive substring test on the lead name, not the description. An empty
     * query restores the full set as a new list.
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
                if (wp.getName().toLowerCase().contains(charText)) {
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
     * All views are looked up once in the constructor, so each bind only sets their contents.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name_txt, time_txt, location_txt, detail_txt, buyer_txt, phone_email_txt, member_txt, add_qty_txt, add_qty_et, user_phone_no_txt, user_email_txt;

        LinearLayout information_layout;
        RelativeLayout call_layout;


        public MyViewHolder(View itemView) {
            super(itemView);

            name_txt = itemView.findViewById(R.id.name_txt);
            time_txt = itemView.findViewById(R.id.time_txt);
            location_txt = itemView.findViewById(R.id.location_txt);
            detail_txt = itemView.findViewById(R.id.detail_txt);
            buyer_txt = itemView.findViewById(R.id.buyer_txt);
            phone_email_txt = itemView.findViewById(R.id.phone_email_txt);
            member_txt = itemView.findViewById(R.id.member_txt);
            add_qty_txt = itemView.findViewById(R.id.add_qty_txt);
            add_qty_et = itemView.findViewById(R.id.add_qty_et);

            information_layout =itemView.findViewById(R.id.information_layout);

            user_phone_no_txt = itemView.findViewById(R.id.user_phone_no_txt);
            user_email_txt = itemView.findViewById(R.id.user_email_txt);

            call_layout = itemView.findViewById(R.id.call_layout);

        }

    }


}
