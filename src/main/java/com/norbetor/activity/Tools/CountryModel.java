/*
 * Holds one country entry with its name, number and sort key, plus a copy of the number with every
 * hyphen and whitespace character removed.
 */
package com.norbetor.activity.Tools;

import android.graphics.drawable.Drawable;

public class CountryModel {
    public Drawable contactPhoto;
    public String countryNumber;
    public String countryName;
    public String countrySortKey;
    public String simpleCountryNumber;

    public CountryModel(String countryName, String countryNumber, String countrySortKey) {
        this.countryName = countryName;
        this.countryNumber = countryNumber;
        this.countrySortKey = countrySortKey;

        // With a null number, simpleCountryNumber stays null; for example "+1 684-633" becomes
        // "+1684633".
        if (countryNumber != null)
            this.simpleCountryNumber = countryNumber.replaceAll("\\-|\\s", "");
    }
}
