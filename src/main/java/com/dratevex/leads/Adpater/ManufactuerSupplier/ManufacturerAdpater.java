/*
 * Shows a list of Datum records as cards in a RecyclerView, each built from
 * manufacturer_supplier_item_layout with fonts, text, a rounded logo loaded by Glide and tap
 * actions. The adapter keeps two list references: temp_all_data_List is the full list given to the
 * constructor and arrayList is what is displayed. filter rebuilds arrayList from the full list by
 * name through update_list and then notifies the view. Each bind shows the contact block when the
 * item's purchase status is "1" and otherwise shows buyer_txt, whose tap passes the item and its
 * position to the OnItemClickListener. The call and mail areas hand the item's mobile number or
 * email to Methods helpers.
 */
package com.dratevex.leads.Adpater.ManufactuerSupplier;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dratevex.leads.Network.model.Manufacturer.Datum;
import com.dratevex.leads.R;
import com.dratevex.leads.common.Methods;

import java.util.ArrayList;
import java.util.List;

public class ManufacturerAdpater extends RecyclerView.Adapter<ManufacturerAdpater.ViewHolder>
{
    /**
     * Receives taps on buyer_txt with the tapped item and the adapter position read at the moment
     * of the tap.
     */
    public interface OnItemClickListener {
        void onItemClick(Datum data,int position);
    }

    /**
     * Rows currently on screen; getItemCount and onBindViewHolder both read from it, so it must
     * only be replaced together with a change notification.
     */
    List<Datum> arrayList;
    /**
     * The full, unfiltered list that filter searches; the empty list from the initializer is
     * replaced in the constructor.
     */
    List<Datum> temp_all_data_List = new ArrayList<>();

    OnItemClickListener listener;
    Context context;

    public ManufacturerAdpater(Context context, List<Datum> arrayList, OnItemClickListener listener) {
        // Both fields start as references to the same list object. The first filter call points
        // arrayList at a new list and leaves this one as the caller passed it.
        this.temp_all_data_List = arrayList;
        this.arrayList = arrayList;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.manufacturer_supplier_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ManufacturerAdpater.ViewHolder holder, int position) {
        // The listener goes to the holder so its click handler can report the bound item.
        holder.bind(arrayList.get(position),listener);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView company_details_txt,email_txt,country_txt,state_txt,contact_txt,
                mobile_txt,availables_txt, company_name_txt,buyer_txt,user_phone_no_txt, user_email_txt;
        ImageView company_logo_img;
        /**
         * Glide target of this holder's latest logo load, kept so the next bind can cancel it
         * before the recycled view shows a new item.
         */
        CustomTarget<Bitmap> logo_target;
        LinearLayout information_layout;
        RelativeLayout call_layout, mail_layout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            company_details_txt = (TextView)itemView.findViewById(R.id.company_details_txt);
            email_txt = (TextView)itemView.findViewById(R.id.email_txt);
            country_txt = (TextView)itemView.findViewById(R.id.country_txt);
            state_txt = (TextView)itemView.findViewById(R.id.state_txt);
            contact_txt = (TextView)itemView.findViewById(R.id.contact_txt);
            mobile_txt = (TextView)itemView.findViewById(R.id.mobile_txt);
            availables_txt = (TextView)itemView.findViewById(R.id.availables_txt);
            company_name_txt = (TextView)itemView.findViewById(R.id.company_name_txt);
            buyer_txt = (TextView)itemView.findViewById(R.id.buyer_txt);
            company_logo_img=itemView.findViewById(R.id.company_logo_img);
            information_layout=itemView.findViewById(R.id.information_layout);
            user_phone_no_txt=itemView.findViewById(R.id.user_phone_no_txt);
            user_email_txt=itemView.findViewById(R.id.user_email_txt);
            call_layout=itemView.findViewById(R.id.call_layout);
            mail_layout=itemView.findViewById(R.id.mail_layout);
        }


        /**
         * Holders are recycled, so every view is set here on each call: visibility is set in both
         * branches and each click listener is replaced, leaving nothing from the item shown
         * before.
         */
        public void bind(Datum item, OnItemClickListener listener) {

            // Both fonts are created from the asset files each time a row is bound.
            Typeface robotoMedium = Typeface.createFromAsset(context.getAssets(), "Roboto-Medium.ttf");
            Typeface robotoRegular = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

            company_name_txt.setTypeface(robotoMedium);
            email_txt.setTypeface(robotoRegular);
            country_txt.setTypeface(robotoRegular);
            state_txt.setTypeface(robotoRegular);
            contact_txt.setTypeface(robotoRegular);
            mobile_txt.setTypeface(robotoRegular);
            availables_txt.setTypeface(robotoMedium);
            company_details_txt.setTypeface(robotoRegular);
            user_phone_no_txt.setTypeface(robotoRegular);
            user_email_txt.setTypeface(robotoRegular);

            // Only the exact text "1" shows the contact block; any other value, including an empty
            // string, hides it and shows buyer_txt. The status must be non-null because equals is
            // called on it.
            if (item.getmParchase_status().equals("1"))
            {
                information_layout.setVisibility(View.VISIBLE);
                // Concatenating with "" turns the value into text, so a null field shows as
                // "null".
                user_phone_no_txt.setText(""+item.getMobile());
                user_email_txt.setText(""+item.getEmail());
                buyer_txt.setVisibility(View.GONE);
            }
            else {
                information_layout.setVisibility(View.GONE);
                buyer_txt.setVisibility(View.VISIBLE);



            }

            // Glide delivers the bitmap asynchronously. This holder's earlier load is cancelled and
            // the layout's logo put back first, so a late or failed load never shows another item's.
            Glide.with(context).clear(logo_target);
            company_logo_img.setImageResource(R.drawable.app_logo);
            logo_target = Glide.with(context)
                    .asBitmap()
                    .load(""+item.getImage())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(
                                @NonNull Bitmap resource,
                                @Nullable Transition<? super Bitmap> transition)
                        {
                            // A rounded copy of the loaded bitmap is displayed; the bitmap Glide
                            // delivered is not changed.
                            company_logo_img.setImageBitmap(getRoundedCornerImage(resource));
                        }
                        // Nothing is done when the load is cleared; the bind that clears it sets
                        // the default logo right after.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });

            country_txt.setText("Country : "+item.getmCountry());
            contact_txt.setText("Contact Person : "+item.getmSupplier_name());
            company_name_txt.setText(""+item.getName());
            email_txt.setText(""+item.getEmail());
            company_details_txt.setText(""+item.getDetails());
            buyer_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when tapped, not when bound, so it follows moves made
                    // since; it is RecyclerView.NO_POSITION if the item no longer has a place in
                    // the adapter.
                    listener.onItemClick(item,getAdapterPosition());
                }
            });

            call_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The item's mobile value is passed as the getter returns it, with no
                    // formatting here.
                    Methods.call_to_particular_no(context,item.getMobile());
                }
            });

            mail_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Methods.send_email(context,item.getEmail());
                }
            });
        }
    }

    /**
     * Swaps the list reference only and sends no change notification, so the caller must notify
     * afterwards, as filter does.
     */
    public void update_list(List<Datum> arraylist)
    {
        this.arrayList = arraylist;
    }

    /**
     * Each query starts again from the full list, so successive queries never narrow each other.
     * Matching keeps the original order: the query "ac" keeps "Acme" and "Pacific" and drops
     * "Bolt". The query must not be null.
     */
    public void filter(String str)
    {
        List<Datum> temp_List = new ArrayList<>();

        if (str.length()==0)
        {
            // An empty query copies every item into a new list, so arrayList is no longer the same
            // object as temp_all_data_List.
            temp_List.addAll(temp_all_data_List);
            update_list(temp_List);
            notifyDataSetChanged();
        }
        else {
            for (Datum data : temp_all_data_List)
            {
                // Case-insensitive substring match on the name; both sides are lowered with the
                // default locale, and each name must be non-null.
                if (data.getName().toLowerCase().contains(str.toLowerCase()))
                {
                    temp_List.add(data);
                }
            }
            update_list(temp_List);
            notifyDataSetChanged();
        }
    }


    /**
     * Returns a new ARGB_8888 bitmap of the same size with its corners cut to transparency at a 20
     * pixel radius; the input is left as it is. A 200x120 logo gives a 200x120 result with 20
     * pixel arcs at each corner. The radius is in pixels, so small images look more rounded than
     * large ones.
     */
    public static Bitmap getRoundedCornerImage(Bitmap bitmap) {
        // getting dimensions of bitmap
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        //creating a new bitmap with input and output height and width sizes
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        //creating a new Canvas
        Canvas canvas = new Canvas(output);

        //create a new Paint object
        Paint paint = new Paint();

        // The same rectangle serves as both source and destination, so the bitmap is copied one to
        // one without scaling.
        Rect rect = new Rect(0, 0, width, height);

        //rectangle, with input width and height
        RectF rectangle = new RectF(rect);

        //smooth edges
        paint.setAntiAlias(true);

        //clears canvas to transparent
        canvas.drawARGB(0, 0, 0, 0);

        //opaque colour for the rounded mask
        int color = 0xff424242;
        // Under SRC_IN only this colour's alpha affects the result; its RGB never shows.
        paint.setColor(color);

        //defines corner radius
        final float roundPx = 20;

        //responsible in rounding the corners to it
        canvas.drawRoundRect(rectangle, roundPx, roundPx, paint);

        // SRC_IN keeps each source pixel scaled by the alpha already on the canvas: full inside
        // the rounded mask, zero at the cut corners. The mask must therefore be drawn before the
        // bitmap.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        //cutting bitmap in `src`
        canvas.drawBitmap(bitmap, rect, rect, paint);

        //output image
        return output;
    }
}
