/*
 * Feeds a ViewPager with pages built from latest_item_layout, one page per element of the given
 * list. The list's values are never read, only its size, and each page's text comes from its
 * position alone. instantiateItem adds each page to the container and returns that view as the
 * page key. destroyItem removes that same view, and isViewFromObject matches a view to its key by
 * identity.
 */
package com.dratevex.leads.Adpater;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.dratevex.leads.R;

import java.util.List;

public class LatestBaseAdpater extends PagerAdapter {
    Context context;

    List<Integer> arrayList;

    LayoutInflater layoutInflater;


    public LatestBaseAdpater(Context context, List<Integer> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The cast requires every key to be a RelativeLayout, which holds only while
        // latest_item_layout has a RelativeLayout root.
        return view == ((RelativeLayout) o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View v = layoutInflater.inflate(R.layout.latest_item_layout, container, false);
        TextView leads_name_txt = v.findViewById(R.id.leads_name_txt);
        TextView leads_desc_txt = v.findViewById(R.id.leads_desc_txt);

        RelativeLayout product_item_rel =v.findViewById(R.id.product_item_rel);

        Typeface tf2 = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        leads_name_txt.setTypeface(tf2);
        leads_desc_txt.setTypeface(tf2);



        // Positions 0 and 1 get their own titles; every later position, 2 and up, shares the
        // third.
        if (position==0){
            leads_name_txt.setText("Procurement System1");

        }else if(position==1){
            leads_name_txt.setText("Procurement System2");
        }else{
            leads_name_txt.setText("Procurement System3");
        }

        leads_desc_txt.setText("The eProcurement System of Uttar Pradesh enables the Tenderers to download the Tender Schedule free of cost and then submit the bids online through this portal.");

        container.addView(v);


        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }
}
