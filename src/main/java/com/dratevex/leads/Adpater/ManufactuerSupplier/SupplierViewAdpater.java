/*
 * Shows a list of manufacturer or supplier records as cards in a RecyclerView and narrows them by
 * company name. The adapter keeps two references: the full list given at construction and the list
 * now displayed, and both start as the very same object. filter builds a new list from the full
 * one, swaps it in through update_list and redraws every row. Each bind fills the card's text,
 * wires the call, mail and card taps, and loads the logo through Glide into a target that rounds
 * its corners with getRoundedCornerImage before showing it.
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

public class SupplierViewAdpater extends RecyclerView.Adapter<SupplierViewAdpater.ViewHolder> {

    /**
     * The list currently displayed; getItemCount and onBindViewHolder read only this one.
     */
    List<Datum> arrayList;
    Context context;
    /**
     * Full unfiltered list that filter searches; the empty list it starts with is replaced by the
     * constructor's argument.
     */
    List<Datum> temp_all_data_List = new ArrayList<>();
    OnItemClickListener listener;

    /**
     * Both lists point at the caller's list, so the caller's later edits show up here until the
     * first filter call puts a separate copy in arrayList.
     */
    public SupplierViewAdpater(Context context, List<Datum> manufacturerList, OnItemClickListener listener) {
        this.temp_all_data_List = manufacturerList;
        this.arrayList = manufacturerList;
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
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Binding is handed to the holder, which also needs the click listener for the card tap.
        holder.bind(arrayList.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView company_name_txt, email_txt, availables_txt, company_details_txt, country_txt, state_txt, contact_txt,
                mobile_txt, buyer_txt;
        ImageView company_logo_img;
        /**
         * The Glide target of this holder's latest logo request, kept so the next bind can cancel
         * it.
         */
        CustomTarget<Bitmap> logo_target;
        RelativeLayout call_layout, mail_layout;
        LinearLayout information_layout;
        TextView user_phone_no_txt, user_email_txt;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            company_details_txt = itemView.findViewById(R.id.company_details_txt);
            email_txt = itemView.findViewById(R.id.email_txt);
            country_txt = itemView.findViewById(R.id.country_txt);
            state_txt = itemView.findViewById(R.id.state_txt);
            contact_txt = itemView.findViewById(R.id.contact_txt);
            mobile_txt = itemView.findViewById(R.id.mobile_txt);
            availables_txt = itemView.findViewById(R.id.availables_txt);
            company_name_txt = itemView.findViewById(R.id.company_name_txt);
            company_logo_img = itemView.findViewById(R.id.company_logo_img);
            buyer_txt = itemView.findViewById(R.id.buyer_txt);
            information_layout = itemView.findViewById(R.id.information_layout);
            user_phone_no_txt = itemView.findViewById(R.id.user_phone_no_txt);
            user_email_txt = itemView.findViewById(R.id.user_email_txt);
            call_layout = itemView.findViewById(R.id.call_layout);
            mail_layout = itemView.findViewById(R.id.mail_layout);
        }

        public void bind(Datum data, OnItemClickListener listener) {

            // Both typefaces are built from the assets on each bind; the medium weight goes to the
            // company name and the availability label.
            Typeface tyface_Medium = Typeface.createFromAsset(context.getAssets(),
                    "Roboto-Medium.ttf");
            Typeface tyface = Typeface.createFromAsset(context.getAssets(),
                    "Roboto-Regular.ttf");


            company_name_txt.setTypeface(tyface_Medium);
            email_txt.setTypeface(tyface);
            country_txt.setTypeface(tyface);
            state_txt.setTypeface(tyface);
            contact_txt.setTypeface(tyface);
            mobile_txt.setTypeface(tyface);
            availables_txt.setTypeface(tyface_Medium);
            company_details_txt.setTypeface(tyface);
            user_phone_no_txt.setTypeface(tyface);
            user_email_txt.setTypeface(tyface);

            // Visibility is set on every bind, so a recycled holder shows the contact block and
            // hides the buyer label whatever an earlier row left.
            information_layout.setVisibility(View.VISIBLE);

            // Concatenating with an empty string turns a null value into the text "null" instead
            // of throwing.
            user_phone_no_txt.setText("" + data.getMobile());
            user_email_txt.setText("" + data.getEmail());

            buyer_txt.setVisibility(View.GONE);

            // Loads into a custom target so the bitmap can be corner-rounded before display. A
            // null image value becomes the string "null" as the load source. This holder's earlier
            // load is cancelled and the layout's logo put back first, so a late or failed load
            // never shows another item's.
            Glide.with(context).clear(logo_target);
            company_logo_img.setImageResource(R.drawable.app_logo);
            logo_target = Glide.with(context).asBitmap().load("" + data.getImage()).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    company_logo_img.setImageBitmap(getRoundedCornerImage(resource));
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });

            country_txt.setText("Country : " + data.getmCountry());
            contact_txt.setText("Contact Person : " + data.getmSupplier_name());
            company_name_txt.setText("" + data.getName());
            email_txt.setText("" + data.getEmail());
            company_details_txt.setText("" + data.getDetails());

            call_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item captured at bind time is used, so a tap acts on the row as it was
                    // bound.
                    Methods.call_to_particular_no(context, data.getMobile());
                }
            });

            mail_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Methods.send_email(context,data.getEmail());
                }
            });

            // A tap on the card reaches the listener with the item and its current position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time and can be RecyclerView.NO_POSITION (-1) if
                    // the adapter's data changed and layout has not yet caught up.
                    listener.onItemClick(data,getAdapterPosition());
                }
            });
        }
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged afterwards, as filter
     * does.
     */
    public void update_list(List<Datum> newList) {
        arrayList = newList;
    }

    /**
     * Matching is a case-insensitive substring test on the name: "ste" keeps "Steel Corp" because
     * "steel corp" contains "ste". Empty text restores a copy of the full list. text must be
     * non-null, and each item's name must be non-null whenever text is not empty.
     */
    public void filter(String text) {
        List<Datum> newList1 = new ArrayList<>();
        if (text.length() == 0) {
            newList1.addAll(temp_all_data_List);
            update_list(newList1);
            notifyDataSetChanged();
        } else {
            for (Datum datum : temp_all_data_List) {
                if (datum.getName().toLowerCase().contains(text.toLowerCase())) {
                    newList1.add(datum);
                }
            }
            update_list(newList1);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns a new bitmap of the same size with 20-pixel rounded corners and leaves the input
     * untouched; a 100x80 source gives a 100x80 result with transparent corners.
     */
    public static Bitmap getRoundedCornerImage(Bitmap mBitmap) {
        int targetWidth = mBitmap.getWidth();
        int targetHeight = mBitmap.getHeight();
        Bitmap targetBitmap = Bitmap.createBitmap(targetWidth,
                targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(targetBitmap);
        Paint paint = new Paint();
        Rect srcRect = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        final RectF rectF = new RectF(srcRect);
        float roundPx = 20;
        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent so pixels outside the rounded shape stay empty.
        canvas.drawARGB(0, 0, 0, 0);
        // Only the opaque alpha of this color matters, since the shape drawn with it becomes the
        // mask.
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // SRC_IN keeps the source bitmap's pixels only where the rounded rectangle was drawn,
        // which cuts off the corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(mBitmap, srcRect, srcRect, paint);
        return targetBitmap;
    }

    /**
     * Called on a card tap with the tapped item and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(Datum data, int position);

    }
}
