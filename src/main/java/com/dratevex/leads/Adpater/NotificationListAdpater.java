/*
 * Shows notification items in a RecyclerView, each row giving the item's type, its description and
 * the type's first character as a badge. Two lists are kept: the full list given to the
 * constructor and the list currently displayed. filter builds a new displayed list from the full
 * one, update_list swaps it in, and filter then calls notifyDataSetChanged so the rows redraw.
 */
package com.dratevex.leads.Adpater;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratevex.leads.Network.model.Notification.Datum;
import com.dratevex.leads.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationListAdpater extends RecyclerView.Adapter<NotificationListAdpater.MyViewHolder> {

    /**
     * Rows currently displayed, indexed by position when binding; filter replaces this reference
     * with a new list, so searching never changes the full list.
     */
    public List<Datum> arrayList;
    /**
     * Full list that filter searches; the constructor points it at the same list object as
     * arrayList, so the empty ArrayList created here is replaced straight away.
     */
    List<Datum> temp_all_data_List = new ArrayList<>();
    Context context;


    public NotificationListAdpater(Context context, List<Datum> newData) {

        this.arrayList = newData;
        temp_all_data_List=newData;
        this.context = context;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout notification_item_layout;
        TextView first_char_txt,notification_type_txt,notification_desc_txt;

        public MyViewHolder(View view) {
            super(view);

            notification_item_layout=view.findViewById(R.id.notification_item_layout);
            first_char_txt=view.findViewById(R.id.first_char_txt);
            notification_type_txt=view.findViewById(R.id.notification_type_txt);
            notification_desc_txt=view.findViewById(R.id.notification_desc_txt);

        }
    }

    @Override
    public NotificationListAdpater.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_item_layout, parent, false);

        return new NotificationListAdpater.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NotificationListAdpater.MyViewHolder holder, int position) {


        Typeface font = Typeface.createFromAsset(context.getAssets(), "Roboto-Medium.ttf");
        Typeface font_regular = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");


        holder.first_char_txt.setTypeface(font_regular);
        holder.notification_type_txt.setTypeface(font_regular);
        holder.notification_desc_txt.setTypeface(font_regular);

        holder.notification_type_txt.setText(""+arrayList.get(position).getType());
        holder.notification_desc_txt.setText(""+arrayList.get(position).getDescription());


        // Reads back the type text just set, so a null type gives 'n' from the string "null";
        // charAt(0) needs that text to hold at least one character.
        char first_char =holder.notification_type_txt.getText().toString().charAt(0);

        holder.first_char_txt.setText(""+first_char);

    }

    @Override
    public int getItemCount() {
        // Counts the displayed list, not the full one, so the row count follows the last filter.
        return arrayList.size();
    }



    // Do Search...
    public void filter(final String text) {

        List<Datum> temp = new ArrayList();
                // An empty query restores a copy of every item. Otherwise a row matches when its
                // description contains the query, ignoring case; a row without one never matches.
                if (text.length() == 0) {

                    // Copying into a fresh list keeps the displayed list and the full list
                    // separate objects after the query is cleared.
                    temp.addAll(temp_all_data_List);
                    update_list(temp);
                    notifyDataSetChanged();

                } else {
                    for (Datum post: temp_all_data_List) {
                        if (post.getDescription() != null && post.getDescription().toLowerCase().contains(text.toLowerCase())) {
                            temp.add(post);
                        }
                    }
                    update_list(temp);
                    notifyDataSetChanged();
                    // update recyclerview
                }


    }

    /**
     * Only swaps the reference and does not notify the RecyclerView, so callers must call
     * notifyDataSetChanged afterwards, as filter does.
     */
    public void update_list(List<Datum> temp)
    {
        this.arrayList=temp;

    }

}
