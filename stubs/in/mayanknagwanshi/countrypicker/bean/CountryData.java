/*
 * Stand-in for the country picker library (in.mayanknagwanshi.countrypicker), which no registry
 * here serves: written from the app's calls only. One country: its English name (e.g. "India")
 * and its international calling code (e.g. "+91").
 */
package in.mayanknagwanshi.countrypicker.bean;

import java.io.Serializable;

public class CountryData implements Serializable {

    private final String countryName;
    private final String countryISD;

    public CountryData(String countryName, String countryISD) {
        this.countryName = countryName;
        this.countryISD = countryISD;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryISD() {
        return countryISD;
    }

    /**
     * The row text in the picker, which its search also matches against.
     */
    @Override
    public String toString() {
        return countryName + " (" + countryISD + ")";
    }
}
