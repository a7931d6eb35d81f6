/*
 * Stand-in for the country picker library (in.mayanknagwanshi.countrypicker), which no registry
 * here serves: written from the app's calls only. Told which country the user tapped.
 */
package in.mayanknagwanshi.countrypicker.listener;

import in.mayanknagwanshi.countrypicker.bean.CountryData;

public interface CountrySelectListener {
    void onCountrySelect(CountryData countryData);
}
