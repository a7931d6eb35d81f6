/*
 * Shows a list of chat messages in a RecyclerView, one chat_item_layout row per Datum.
 * getItemCount and onBindViewHolder read the list held in arrayList directly. A caller that swaps
 * that list through update_list must then notify the adapter, because update_list only replaces
 * the reference and the rows stay as they were until then.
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

import com.dratevex.leads.Network.model.MessageList.Datum;
import com.dratevex.leads.R;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MyViewHolder> {


    List<Datum> arrayList;
    Context context;

    public ChatAdapter(Context context, List<Datum> arrayList) {

        this.arrayList = arrayList;
        this.context = context;
    }

    public void update_list(List<Datum> arrayList) {
        this.arrayList = arrayList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chat_item_layout, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Typeface tf2 = Typeface.createFromAsset(context.getAssets(), "Roboto-Medium.ttf");
        Typeface tf3 = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

        // Every row puts its text on the me_ side and hides admin_rel, so all messages appear on
        // the same side; admin_mes_txt and me_rel are not touched here. Prefixing "" turns a null
        // message into the text "null".
        holder.me_mes_txt.setText("" + arrayList.get(position).getVMessage());
        holder.admin_rel.setVisibility(View.GONE);

    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    /**
     * The view lookups are field initializers, which Java runs after super(itemView) returns, so
     * itemView is already set when they run.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout admin_rel = itemView.findViewById(R.id.admin_rel);
        RelativeLayout me_rel = itemView.findViewById(R.id.me_rel);
        TextView me_mes_txt = itemView.findViewById(R.id.me_mes_txt);
        TextView admin_mes_txt = itemView.findViewById(R.id.admin_mes_txt);


        public MyViewHolder(View itemView) {
            super(itemView);

        }

    }


}
