/*
 * Lists tenders in a RecyclerView and lets the user act on each one. Rows the user has purchased
 * (status "1") show the contact phone and email and, when a document is attached, a download
 * button; other rows show a view button that hands the tender back to TenderListActivity. Each row
 * also shows its age, in hours when created today and in days otherwise, worked out from the
 * "yyyy-MM-dd HH:mm:ss" created text. A full list and a displayed list are kept; filter matches
 * names against the full list and swaps in the displayed one, which the click handlers read at the
 * bound position.
 */
package com.dratevex.leads.Adpater;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratevex.leads.Activity.MainPage.TenderListActivity;
import com.dratevex.leads.Network.model.Tender.Datum;
import com.dratevex.leads.R;
import com.dratevex.leads.common.Methods;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TenderListAdpater  extends RecyclerView.Adapter<TenderListAdpater.MyViewHolder> {

    /**
     * Rows currently displayed, indexed by position in onBindViewHolder and in its click handlers;
     * filter replaces this reference.
     */
    List<Datum> arrayList;
    /**
     * Full tender list searched by filter; the constructor makes it the same object that was
     * passed in, so its indexes are the ones the view click reports to the activity.
     */
    List<Datum> temp_all_data_List = new ArrayList<>();
    Context context;
    public TenderListAdpater(Context context, List<Datum> newData) {

        this.arrayList = newData;
        temp_all_data_List=newData;
        this.context = context;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name_txt,time_txt,location_txt,detail_txt,phone_email_txt, member_txt;
        RelativeLayout download_rel;
        TextView add_qty_txt,add_qty_et,user_phone_no_txt,user_email_txt,view_tender_txt;
        LinearLayout information_layout;

        RelativeLayout  tender_view_layout;
        RelativeLayout call_layout,mail_layout;

        public MyViewHolder(View view) {
            super(view);

            name_txt=view.findViewById(R.id.name_txt);
            time_txt=view.findViewById(R.id.time_txt);
            location_txt=view.findViewById(R.id.location_txt);
            detail_txt=view.findViewById(R.id.detail_txt);
            phone_email_txt=view.findViewById(R.id.phone_email_txt);
            member_txt=view.findViewById(R.id.member_txt);
            download_rel=view.findViewById(R.id.download_rel);


            add_qty_txt=view.findViewById(R.id.add_qty_txt);
            add_qty_et=view.findViewById(R.id.add_qty_et);
            information_layout=view.findViewById(R.id.information_layout);
            user_phone_no_txt=view.findViewById(R.id.user_phone_no_txt);
            user_email_txt=view.findViewById(R.id.user_email_txt);
            view_tender_txt=view.findViewById(R.id.view_tender_txt);
            // Looked up through itemView, which RecyclerView.ViewHolder sets from the view passed
            // to super, so it searches the same row view as the other lookups.
            tender_view_layout = itemView.findViewById(R.id.tender_view_layout);
            call_layout=view.findViewById(R.id.call_layout);
            mail_layout=view.findViewById(R.id.mail_layout);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tender_item_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        Typeface font = Typeface.createFromAsset(context.getAssets(), "Roboto-Medium.ttf");
        Typeface font_regular = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

        holder.name_txt.setTypeface(font);
        holder.time_txt.setTypeface(font_regular);
        holder.location_txt.setTypeface(font_regular);
        holder.detail_txt.setTypeface(font_regular);
        holder.phone_email_txt.setTypeface(font_regular);
        holder.member_txt.setTypeface(font_regular);

        holder.name_txt.setText(""+arrayList.get(position).getName());

        holder.location_txt.setText(""+arrayList.get(position).getLocation());
        holder.detail_txt.setText(""+arrayList.get(position).getDescription());


        holder.add_qty_txt.setTypeface(font);
        holder.add_qty_et.setTypeface(font_regular);
        holder.user_phone_no_txt.setTypeface(font_regular);
        holder.user_email_txt.setTypeface(font_regular);

        holder.add_qty_et.setText(""+arrayList.get(position).getQuantity());


        // Hidden first because rows are recycled: a row bound earlier to a purchased tender with a
        // document would otherwise keep its download button.
        holder.download_rel.setVisibility(View.GONE);
        // Status "1" marks a tender the user has purchased; only then are the contact details and
        // the document offered.
        if(arrayList.get(position).getmParchase_status().equals("1"))
        {
            holder.information_layout.setVisibility(View.VISIBLE);
            holder.user_phone_no_txt.setText(""+arrayList.get(position).getmMobile());
            holder.user_email_txt.setText(""+arrayList.get(position).getmEmail());

            // An empty document string means there is nothing to download, so the button stays
            // hidden.
            if(arrayList.get(position).getDocument().equals(""))
            {
                holder.download_rel.setVisibility(View.GONE);
            }else
            {
                holder.download_rel.setVisibility(View.VISIBLE);
            }

            holder.tender_view_layout.setVisibility(View.GONE);
        }
        else
        {
            holder.information_layout.setVisibility(View.GONE);
            holder.tender_view_layout.setVisibility(View.VISIBLE);
            // Under 20 total purchases the view button reads "View Tender"; at 20 or more it shows
            // the other label, and the click listener passes nothing on.
            if(arrayList.get(position).getmTotal_parchase()<20)
            {
                holder.view_tender_txt.setText("View Tender");

            }
            else
            {
                holder.view_tender_txt.setText("Expried Tender");
            }

        }

        // created today: show hours since creation, otherwise days
        String created = ""+arrayList.get(position).getCreated();

// Splits the "yyyy-MM-dd HH:mm:ss" text at the space so the date part can be compared with today's
// date as text.
String[] created_arr=created.split(" ");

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
        // Today in the same date pattern, so equal strings mean the tender was created on the
        // current calendar day in the device's default time zone.
        String today_date = new SimpleDateFormat("yyyy-MM-dd").format(date);


        if(created_date.equals(today_date) )
        {
            Date done_date = Calendar.getInstance().getTime();

            // Time from creation to now. For example, created at 09:15:00 with the clock at
            // 11:40:00 gives 8,700,000 ms, which divides into 2 whole hours and shows "2 hr ago".
            long diffInMillisec = done_date.getTime() - past.getTime();

            // For a row created today this is normally 0, so the remainder below is the whole
            // difference.
            long diffInDays = (int) (diffInMillisec / (1000 * 60 * 60 * 24));



            long reDiffInMillisec = diffInMillisec - diffInDays * 24 * 60 * 60 * 1000;

            int done_hour = (int) (reDiffInMillisec / (1000 * 60 * 60));

            int left_ms = (int) (reDiffInMillisec - done_hour * 60 * 60 * 1000);

            int done_min = left_ms / 60000;


            // A creation time later today than the clock gives a negative difference; the int cast
            // truncates toward zero and the sign is then dropped, so 2.5 hours ahead shows "2 hr
            // ago".
            if(done_hour < 0)
            {
                done_hour = -done_hour;

            }

            Log.e("======= Hours"," :: "+done_hour);
            holder.time_txt.setText(done_hour+" hr ago");

        }
        else
        {
            Date this_date = Calendar.getInstance().getTime();

            SimpleDateFormat sdf_month = new SimpleDateFormat("yyyy-MM-dd");
            String date_today = sdf_month.format(this_date);
            // Starts as now; parsing the formatted date back gives today's midnight, so the day
            // count below compares midnight with midnight.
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

            // Whole days between the two midnights, rounded over a daylight-saving change. For
            // example, created two calendar days ago shows "2day ago". The absolute value keeps a
            // future date positive.
            long Days = Math.round(Math.abs(past_date.getTime() - today_date_neww.getTime()) / (1000 * 60 * 60 * 24.0));


            holder.time_txt.setText(Days+"day ago");

        }




        // Each listener captures the bound position and reads the displayed list only when
        // clicked.
        holder.download_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                download_file(arrayList.get(position).getDocument());

            }
        });


        holder.call_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Methods carries out the call and email actions using the tender's stored mobile
                // number and email.
                Methods.call_to_particular_no(context,arrayList.get(position).getmMobile());
            }
        });

        holder.mail_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Methods.send_email(context,arrayList.get(position).getmEmail());
            }
        });


        holder.tender_view_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only tenders under 20 purchases are passed on; the activity receives the
                // tender's index in the full list through indexOf, so it finds the same tender
                // even while a filter shows a shorter list.
                Log.e("clicked "," position "+position);

                // check total points
                if(arrayList.get(position).getmTotal_parchase()<20) {
                    ((TenderListActivity) context).setTender_points(temp_all_data_List.indexOf(arrayList.get(position)));
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    /**
     * Swaps the displayed list without notifying; filter calls notifyDataSetChanged right after.
     */
    public void update_list(List<Datum> temp)
    {
        this.arrayList=temp;

    }

    public void filter(final String text) {

        List<Datum> temp = new ArrayList();
        // An empty query shows a copy of every tender; otherwise a tender matches when its name
        // contains the query, ignoring case, and matches keep the full list's order.
        if (text.length() == 0) {

            temp.addAll(temp_all_data_List);
            update_list(temp);
            notifyDataSetChanged();

        } else {
            for (Datum post: temp_all_data_List) {
                if (post.getName().toLowerCase().contains(text.toLowerCase())) {
                    temp.add(post);
                }
            }
            update_list(temp);
            notifyDataSetChanged();
            // update recyclerview
        }


    }


    /**
     * Queues the document at url with the system DownloadManager, which fetches it over Wi-Fi or
     * mobile data, shows a notification that stays after completion and saves the file in the
     * public Downloads folder.
     */
    private void download_file(String url)
    {

        // url needs a '.'; everything from the last one becomes the extension, so a url ending in
        // "tender.pdf" saves as "abc.pdf", and every download of that type uses the same name.
        String filetype_ext = url.substring(url.lastIndexOf("."));

        Log.e("tender",url);
        Uri source = Uri.parse(url);
        DownloadManager downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(
                source);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                | DownloadManager.Request.NETWORK_MOBILE);
        request.setTitle("Data Download");
        request.setDescription("Android Data download using DownloadManager.");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "abc"+filetype_ext);
        downloadManager.enqueue(request);
    }


}
