/*
 * Fills rows of detail_item_layout from lead records (Datum): name, location, description,
 * quantity, an age text and, only when the purchase status is "1", the buyer's phone and email.
 * The constructor stores one list as both the full list and the shown list. filter builds a new
 * list from the full one and swaps it in through update_list, so each search runs over every item,
 * not over the last result. The call and mail rows go to the Methods helpers with the item's
 * mobile or email, and a tap on the row goes to the OnItemClickListener passed in. The age is in
 * hours for items created on today's date and in calendar days otherwise.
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

public class LeadDetailAdpater extends RecyclerView.Adapter<LeadDetailAdpater.ViewHolder> {

    Context context;
    OnItemClickListener listener;

    /**
     * The list now shown. getItemCount and onBindViewHolder read it, and filter replaces it.
     */
    List<Datum> arrayList;

    /**
     * The full list that filter searches. The constructor overwrites this initial empty list with
     * the caller's list.
     */
    List<Datum> temp_all_data_List = new ArrayList<>();

    /**
     * Both fields start as the same list object, because assignment does not copy. Items the
     * caller adds to that list appear in both until filter swaps in a new shown list.
     */
    public LeadDetailAdpater(Context context, List<Datum> arrayList, OnItemClickListener listener) {
        this.temp_all_data_List = arrayList;
        this.arrayList=arrayList;
        this.context=context;
        this.listener=listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position indexes the shown list, so after a filter it refers to the filtered items.
        holder.bind(arrayList.get(position), listener);

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Inner class, so bind can use the adapter's context for the fonts and for the call and mail
     * helpers.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView name_txt,time_txt,location_txt,detail_txt,member_txt,add_qty_txt,add_qty_et,phone_email_txt,user_phone_no_txt,user_email_txt,buyer_txt;
        LinearLayout information_layout;
        RelativeLayout call_layout,mail_layout;

        /**
         * The views are looked up once per holder, so each later bind only sets their content.
         */
        public ViewHolder(View itemView) {

            super(itemView);
            name_txt=itemView.findViewById(R.id.name_txt);
            time_txt=itemView.findViewById(R.id.time_txt);
            location_txt=itemView.findViewById(R.id.location_txt);
            detail_txt=itemView.findViewById(R.id.detail_txt);
            phone_email_txt=itemView.findViewById(R.id.phone_email_txt);
            member_txt=itemView.findViewById(R.id.member_txt);
            add_qty_txt=itemView.findViewById(R.id.add_qty_txt);
            add_qty_et=itemView.findViewById(R.id.add_qty_et);
            information_layout=itemView.findViewById(R.id.information_layout);
            user_phone_no_txt=itemView.findViewById(R.id.user_phone_no_txt);
            user_email_txt=itemView.findViewById(R.id.user_email_txt);
            call_layout=itemView.findViewById(R.id.call_layout);
            mail_layout=itemView.findViewById(R.id.mail_layout);
            buyer_txt=itemView.findViewById(R.id.buyer_txt);


        }

        public void bind(Datum item, OnItemClickListener listener) {
            // The Medium face goes to the name and the buyer label, and the Regular face goes to
            // every other text.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Medium.ttf");
            Typeface typeface1 = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
            name_txt.setTypeface(typeface);
            time_txt.setTypeface(typeface1);
            location_txt.setTypeface(typeface1);
            detail_txt.setTypeface(typeface1);
            buyer_txt.setTypeface(typeface);
            phone_email_txt.setTypeface(typeface1);
            member_txt.setTypeface(typeface1);
            add_qty_txt.setTypeface(typeface1);
            add_qty_et.setTypeface(typeface1);
            user_phone_no_txt.setTypeface(typeface1);
            user_email_txt.setTypeface(typeface1);


            // Prefixing "" makes a null getter result show as the text "null" rather than an empty
            // field.
            name_txt.setText(""+item.getName());
            location_txt.setText(""+item.getLocation());
            detail_txt.setText(""+item.getDescription());
            add_qty_et.setText(""+item.getQuantity());


            // Only the exact string "1" counts as purchased. Both branches set both visibilities,
            // because a reused holder would otherwise keep the previous row's layout.
            if(item.getmParchase_status().equals("1")){
                information_layout.setVisibility(View.VISIBLE);
                user_phone_no_txt.setText(""+item.getmMobile());
                user_email_txt.setText(""+item.getmEmail());
                buyer_txt.setVisibility(View.GONE);


            }else{
                information_layout.setVisibility(View.GONE);
                buyer_txt.setVisibility(View.VISIBLE);

            }

            // created is expected as "yyyy-MM-dd HH:mm:ss". The part before the space is compared
            // with today's date string, and the whole string is parsed for the hour count.
            String str = "" + item.getCreated();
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

            Date currntdate = Calendar.getInstance().getTime();
            SimpleDateFormat curdateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Today is formatted in the same yyyy-MM-dd pattern, so plain string equality decides
            // whether the item is from today.
            String str_date = curdateFormat.format(currntdate);

            if (date.equals(str_date)) {
                // Example: created at 09:15:00 and viewed at 11:40:00 gives diff = 8,700,000 ms,
                // which shows "2 hr ago".
                long diff = Calendar.getInstance().getTime().getTime() - date1.getTime();
                // Keeps what is left of diff after whole days, then truncates to hours. For
                // example, 5,400,000 ms (1.5 h) gives hours = 1.
                long left_ms = (diff - (int) (diff / (1000 * 60 * 60 * 24)) * (1000 * 60 * 60 * 24));
                int hours = (int) (left_ms / (1000 * 60 * 60));
                int minutes = (int) (left_ms - (1000 * 60 * 60 * hours)) / (1000 * 60);
                // A creation time later than now gives a negative diff. With -3,600,000 ms, hours
                // is -1 before this flip and the row shows "1 hr ago".
                if (hours < 0) {
                    hours = -hours;
                }
                Log.e("======= Hours", " :: " + hours);
                time_txt.setText(hours + " hr ago");


            } else {

                // Formatting and reparsing now drops the time of day, so both dates sit at
                // midnight and the result counts calendar days, not elapsed 24-hour spans.
                // Math.abs turns a future date into a positive count, and rounding absorbs the
                // hour a daylight-saving change adds or removes between the two midnights.
                Date currntdate1 = Calendar.getInstance().getTime();
                SimpleDateFormat curdateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                String str_date1 = curdateFormat1.format(currntdate1);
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
                // With no space before "day", two days ago shows as "2day ago".
                time_txt.setText(dayDifference + "day ago");
            }

            // The call and mail listeners are attached on every bind, so a reused holder acts on
            // the item it now shows, whatever its date.
            call_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Methods.call_to_particular_no(context,item.getmMobile());
                }
            });

            mail_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Methods.send_email(context,item.getmEmail());
                }
            });

            // A tap on the row reaches the listener with the item and its current position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(item,getAdapterPosition());
                }
            });



        }

    }
    /**
     * An empty text restores a fresh copy of the full list. Otherwise the lowercased name must
     * contain the lowercased text, so "ra" keeps both "Rajesh" and "Karan". notifyDataSetChanged
     * is needed because update_list only swaps the reference and does not redraw anything.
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

    /**
     * Replaces only the shown list, and the full list stays as it is. The caller must notify the
     * adapter before the change appears.
     */
    public void update_list(List<Datum> update_list) {
        this.arrayList = update_list;
    }

    /**
     * position is the holder's adapter position at the moment of the tap, so it indexes the shown
     * list, which may be filtered.
     */
    public interface OnItemClickListener {
        void onItemClick(Datum item,int position);
    }

}
