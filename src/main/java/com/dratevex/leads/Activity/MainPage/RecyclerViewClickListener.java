/*
 * Declares a callback that receives a tapped view together with its list position.
 */
package com.dratevex.leads.Activity.MainPage;

import android.view.View;

public interface RecyclerViewClickListener {
    void onClick(View view, int position);
}
