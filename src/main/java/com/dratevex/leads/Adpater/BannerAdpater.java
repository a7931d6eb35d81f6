/*
 * Feeds banner images to a ViewPager. Each page is an ImageView inflated from banner_item_layout,
 * and Glide fills it from the image text of one Datum. The pager's container gets each page when
 * the pager asks for it and drops it when the page is destroyed.
 */
package com.dratevex.leads.Adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.dratevex.leads.Network.model.BannerImg.Datum;
import com.dratevex.leads.R;

import java.util.List;

public class BannerAdpater extends PagerAdapter {
    Context context;

    List<Datum> arrayList;

    LayoutInflater layoutInflater;


    public BannerAdpater(Context context, List<Datum> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        // The inflater is looked up once, here, and then reused for every page the pager builds.
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the ImageView itself as the page's key, so a page matches its
        // key only when it is that same view.
        return view == ((ImageView) o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView banner_img = (ImageView) layoutInflater.inflate(R.layout.banner_item_layout, container, false);

        // Loading through the application context ties the request to the app's lifetime rather
        // than to the context passed in.
        Glide.with(context.getApplicationContext()).load("" + arrayList.get(position).getImage()).into(banner_img);

        container.addView(banner_img);

        return banner_img;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }
}
