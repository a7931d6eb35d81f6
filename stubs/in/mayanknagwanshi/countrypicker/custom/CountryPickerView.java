/*
 * Stand-in for the country picker library (in.mayanknagwanshi.countrypicker), which no registry
 * here serves: written from the app's calls only. A search field above a list of every country
 * libphonenumber knows, named by java.util.Locale in English and sorted by name; tapping a row
 * hands that country to the listener.
 */
package in.mayanknagwanshi.countrypicker.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import in.mayanknagwanshi.countrypicker.bean.CountryData;
import in.mayanknagwanshi.countrypicker.listener.CountrySelectListener;

/**
 * One ArrayAdapter feeds the list, the search filter and setSelectedCountry, so once a search
 * narrows it, a tapped position and the selection search both refer only to the rows still shown.
 */
public class CountryPickerView extends LinearLayout {

    private final ArrayAdapter<CountryData> adapter;
    private final ListView listView;
    private CountrySelectListener countrySelectListener;

    public CountryPickerView(Context context) {
        this(context, null);
    }

    public CountryPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        EditText search = new EditText(context);
        search.setHint("Search");
        search.setSingleLine(true);
        addView(search, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_activated_1, allCountries());
        listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (countrySelectListener != null) {
                    countrySelectListener.onCountrySelect(adapter.getItem(position));
                }
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private static List<CountryData> allCountries() {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        List<CountryData> countries = new ArrayList<>();
        for (String region : util.getSupportedRegions()) {
            String name = new Locale("", region).getDisplayCountry(Locale.ENGLISH);
            countries.add(new CountryData(name, "+" + util.getCountryCodeForRegion(region)));
        }
        Collections.sort(countries, new Comparator<CountryData>() {
            @Override
            public int compare(CountryData a, CountryData b) {
                return a.getCountryName().compareToIgnoreCase(b.getCountryName());
            }
        });
        return countries;
    }

    public void setCountrySelectListener(CountrySelectListener countrySelectListener) {
        this.countrySelectListener = countrySelectListener;
    }

    /**
     * Marks the given country in the list and scrolls to it; matched by name and calling code.
     */
    public void setSelectedCountry(CountryData country) {
        for (int i = 0; i < adapter.getCount(); i++) {
            CountryData item = adapter.getItem(i);
            if (item.getCountryName().equals(country.getCountryName())
                    && item.getCountryISD().equals(country.getCountryISD())) {
                listView.setItemChecked(i, true);
                listView.setSelection(i);
                return;
            }
        }
    }
}
