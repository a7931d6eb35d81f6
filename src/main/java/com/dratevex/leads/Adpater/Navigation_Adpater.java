/*
 * Lists menu rows, each with an icon found by name, a label and a line marker that shows only on
 * rows whose navigationmodel status is true. Tapping a row sets its status, clears every other
 * row's status and redraws, so after a tap only that row shows the line. The list is held by
 * reference, so the caller's model objects carry the changed flags.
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

import com.dratevex.leads.Model.navigationmodel;
import com.dratevex.leads.R;

import java.util.List;

public class Navigation_Adpater extends RecyclerView.Adapter<Navigation_Adpater.MyViewHolder> {
    Context context;
    List<navigationmodel> arrayList;
    public Navigation_Adpater(Context context, List<navigationmodel> arrayList) {
        this.context=context;
        this.arrayList=arrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Medium.ttf");
        holder.nav_txt.setTypeface(typeface);


      // Both branches set the visibility because holders are reused.
      if(arrayList.get(position).isStatus()){

          holder.line_view.setVisibility(View.VISIBLE);

      }else{

          holder.line_view.setVisibility(View.GONE);
      }

       // getIdentifier looks up image_name as a drawable in this app's package and returns 0 when
       // no drawable has that name.
       int id= context.getResources().getIdentifier(arrayList.get(position).getImage_name(),"drawable",context.getPackageName());

        holder.nav_img.setImageResource(id);

        holder.nav_txt.setText(arrayList.get(position).getItem_name());

        holder.nav_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Uses the position from bind time. With four rows and a tap on position 2, the
                // statuses become false, false, true, false.
                for(int i=0;i<arrayList.size();i++){

                    if(i==position){

                        arrayList.get(i).setStatus(true);

                    }else{

                        arrayList.get(i).setStatus(false);
                    }
                }

                // Rebinds every row, so the old marker hides and the new one shows.
                notifyDataSetChanged();
            }
        });



    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout nav_rel;
        View line_view;
        ImageView nav_img;
        TextView nav_txt;

        public MyViewHolder(View itemView) {
            super(itemView);
            nav_rel=itemView.findViewById(R.id.nav_rel);
            line_view=itemView.findViewById(R.id.line_view);
            nav_img=itemView.findViewById(R.id.nav_img);
            nav_txt=itemView.findViewById(R.id.nav_txt);

        }
    }
}
