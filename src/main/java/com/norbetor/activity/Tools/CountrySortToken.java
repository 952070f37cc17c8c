/*
 * Plain holder of three string fields, each starting empty rather than null.
 */
package com.norbetor.activity.Tools;

public class CountrySortToken {
    public String simpleSpell = "";

    public String wholeSpell = "";

    public String chName = "";

    public CountrySortToken() {
    }
}
