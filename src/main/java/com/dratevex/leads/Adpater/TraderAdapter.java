/*
 * Shows tenders as simple lead rows in a RecyclerView with the name, the location and how long ago
 * each was created. Rows carry no click handlers, and the list is never filtered or replaced, so
 * the constructor's list is shown as given. The age is given in hours for tenders created today
 * and in whole days otherwise, derived from the created text in "yyyy-MM-dd HH:mm:ss" form.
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

import com.dratevex.leads.Network.model.Tender.Datum;
import com.dratevex.leads.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TraderAdapter  extends RecyclerView.Adapter<TraderAdapter.MyViewHolder> {

    /**
     * Tenders to display, set once by the constructor; positions in onBindViewHolder index
     * straight into it.
     */
    private List<Datum> arrayList;
    Context context;
    public TraderAdapter(Context context, List<Datum> newData) {

        this.arrayList = newData;
        this.context = context;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView leads_name_txt,time_txt,location_txt;
        RelativeLayout  product_item_rel;

        public MyViewHolder(View view) {
            super(view);

            leads_name_txt=view.findViewById(R.id.leads_name_txt);
            time_txt=view.findViewById(R.id.time_txt);
            location_txt=view.findViewById(R.id.location_txt);
            product_item_rel = view.findViewById(R.id.product_item_rel);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.leads_item_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        Typeface font_regular = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        Typeface font = Typeface.createFromAsset(context.getAssets(), "Roboto-Medium.ttf");

        holder.leads_name_txt.setTypeface(font);
        holder.time_txt.setTypeface(font_regular);
        holder.location_txt.setTypeface(font_regular);

        // Concatenating with "" shows a missing name or location as the text "null" rather than
        // failing.
        holder.leads_name_txt.setText(""+arrayList.get(position).getName());
        holder.location_txt.setText(""+arrayList.get(position).getLocation());

        // created today: show hours since creation, otherwise days
        String created = ""+arrayList.get(position).getCreated();

        // created must look like "yyyy-MM-dd HH:mm:ss". Text without a space (a missing created
        // reads "null") leaves the age empty.
        String[] created_arr=created.split(" ");
        if (created_arr.length < 2) {
            holder.time_txt.setText("");
            return;
        }

        String created_date = created_arr[0];

        String created_time = created_arr[1];



        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date past = null;
        try {
            past = sdf.parse(created);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Date date = Calendar.getInstance().getTime();
        // Today's date in the same pattern, compared as text with the created date in the device's
        // default time zone.
        String today_date = new SimpleDateFormat("yyyy-MM-dd").format(date);


        if(created_date.equals(today_date) )
        {
            Date done_date = Calendar.getInstance().getTime();

            // The absolute value keeps a creation time later today positive. For example, created
            // at 08:05:00 with the clock at 13:50:00 gives 20,700,000 ms, which is 5 whole hours
            // and shows "5 hr ago".
            long diffInMillisec = Math.abs(done_date.getTime() - past.getTime());

            // A same-day difference is under one day, so this is 0 and the remainder below equals
            // the whole difference.
            long diffInDays = (int) (diffInMillisec / (1000 * 60 * 60 * 24));



            long reDiffInMillisec = diffInMillisec - diffInDays * 24 * 60 * 60 * 1000;

            int done_hour = (int) (reDiffInMillisec / (1000 * 60 * 60));

            int left_ms = (int) (reDiffInMillisec - done_hour * 60 * 60 * 1000);

            int done_min = left_ms / 60000;


            if(done_hour < 0)
            {
                done_hour = -done_hour;

            }

            Log.e("======= Hours"," :: "+done_hour);
            holder.time_txt.setText(done_hour+" hr ago");

        } else {

            Date this_date = Calendar.getInstance().getTime();

            SimpleDateFormat sdf_month = new SimpleDateFormat("yyyy-MM-dd");
            String date_today = sdf_month.format(this_date);
            // Starts as now; reparsing the formatted date turns it into today's midnight, so both
            // dates compared below are midnights.
            Date today_date_neww = this_date;
            try {
                today_date_neww = sdf_month.parse(date_today);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Date past_date = null;
            try {
                past_date = sdf_month.parse(created_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Whole days between the two midnights. For example, created three calendar days ago
            // shows "3day ago". The absolute value keeps a future date positive, and rounding
            // absorbs the hour a daylight-saving change adds or removes.
            long Days = Math.round(Math.abs(past_date.getTime() - today_date_neww.getTime()) / (1000 * 60 * 60 * 24.0));


            holder.time_txt.setText(Days+"day ago");

        }


    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor.
        return arrayList.size();
    }


}
