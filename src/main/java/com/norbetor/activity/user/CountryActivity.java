/*
 * Builds a country list from "name*code" resource strings, sorts it by the upper-case full pinyin
 * of each name, and shows it with a letter header on the first row of each letter group. Three
 * lists share indices: mAllCountries and mTokens line up one to one after initData, and mShown is
 * the filtered subset that both the adapter and the click handler read. Each edit of the search
 * box reruns filter on the trimmed text. A tap returns the chosen name and its "+code".
 */
package com.norbetor.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norbetor.R;
import com.norbetor.activity.Tools.CountryModel;
import com.norbetor.activity.Tools.CountrySortToken;
import com.norbetor.base.BaseActivity;
import com.norbetor.base.BasePresenter;
import com.norbetor.util.PinyinUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择国家和地区：按拼音首字母分组，可按名称、拼音或区号搜索；选中后以 RESULT_OK 返回
 * "countryName" 和 "countryNumber"（如 "+86"）
 */
public class CountryActivity extends BaseActivity<BasePresenter> {

    private List<CountryModel> mAllCountries = new ArrayList<>();
    /**
     * Entry i is the spelling of mAllCountries entry i; filter relies on this pairing.
     */
    private List<CountrySortToken> mTokens = new ArrayList<>();
    /**
     * The rows on screen; list positions from the adapter and from clicks both index this list.
     */
    private List<CountryModel> mShown = new ArrayList<>();
    private CountryAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_country;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateTitle(getString(R.string.acct_country_title));
        initData();
        ListView listView = (ListView) findViewById(R.id.country_lv_list);
        mAdapter = new CountryAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads mShown, not mAllCountries, because filtering makes list positions differ
                // from the full list.
                CountryModel country = mShown.get(position);
                Intent intent = new Intent();
                intent.putExtra("countryName", country.countryName);
                intent.putExtra("countryNumber", country.countryNumber);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        ((EditText) findViewById(R.id.country_et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString().trim());
            }
        });
    }

    @Override
    protected void onBack() {
        super.onBack();
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }

    /** The entries of R.array.acct_country_codes are "名称*区号". */
    private void initData() {
        for (String entry : getResources().getStringArray(R.array.acct_country_codes)) {
            // split takes a regex, so "*" is escaped. Each entry must contain "*", or parts[1]
            // does not exist.
            String[] parts = entry.split("\\*");
            CountrySortToken token = spell(parts[0]);
            // Example: "中国*86" gives name "中国", number "+86" and the upper-case spelling
            // "ZHONGGUO" as the third argument.
            CountryModel country = new CountryModel(parts[0], "+" + parts[1], token.wholeSpell.toUpperCase());
            mAllCountries.add(country);
        }
        // Sorting by the spelling groups names by their first pinyin letter, which the header
        // logic in getView needs.
        Collections.sort(mAllCountries, new Comparator<CountryModel>() {
            @Override
            public int compare(CountryModel a, CountryModel b) {
                return a.countrySortKey.compareTo(b.countrySortKey);
            }
        });
        for (CountryModel country : mAllCountries) {
            // Tokens are built after sorting so that index i matches the sorted country at i;
            // building them in the first loop would pair them with the wrong countries.
            mTokens.add(spell(country.countryName));
        }
        mShown.addAll(mAllCountries);
    }

    /**
     * Spells a name character by character: each Chinese character contributes its first pinyin
     * reading without tone, and any other character is kept as it is. wholeSpell joins the
     * spellings and simpleSpell joins their first letters, so "中国" gives "zhongguo" and "zg".
     */
    private static CountrySortToken spell(String name) {
        CountrySortToken token = new CountrySortToken();
        token.chName = name;
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder whole = new StringBuilder();
        StringBuilder simple = new StringBuilder();
        for (char c : name.toCharArray()) {
            String[] pinyin = null;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception e) {
                // not a Chinese character: kept as it is
            }
            // A null or empty result means pinyin4j found no reading, so the character itself is
            // used.
            String spell = pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c);
            whole.append(spell);
            simple.append(spell.charAt(0));
        }
        token.wholeSpell = whole.toString();
        token.simpleSpell = simple.toString();
        return token;
    }

    private void filter(String key) {
        mShown.clear();
        // The pinyin strings are lower case, so the spelling tests use the lower-cased key; the
        // name and number tests use the key as typed.
        String lower = key.toLowerCase();
        for (int i = 0; i < mAllCountries.size(); i++) {
            CountryModel country = mAllCountries.get(i);
            CountrySortToken token = mTokens.get(i);
            // An empty key shows every country. Otherwise, for example, "zg" matches 中国 by
            // initials prefix, "guo" by the full spelling, and "86" by the number.
            if (key.isEmpty() || token.chName.contains(key) || token.wholeSpell.contains(lower)
                    || token.simpleSpell.startsWith(lower) || country.simpleCountryNumber.contains(key)) {
                mShown.add(country);
            }
        }
        // mShown keeps the sorted order of mAllCountries, so letter groups stay together after
        // filtering.
        mAdapter.notifyDataSetChanged();
    }

    private class CountryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mShown.size();
        }

        @Override
        public Object getItem(int position) {
            return mShown.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(CountryActivity.this).inflate(R.layout.item_country, parent, false);
            }
            CountryModel country = mShown.get(position);
            String letter = PinyinUtils.getFirstLetter(country.countrySortKey);
            // A header is shown on the first row and wherever the first letter differs from the
            // previous shown row.
            boolean first = position == 0 || !letter.equals(PinyinUtils.getFirstLetter(mShown.get(position - 1).countrySortKey));
            TextView tvLetter = (TextView) convertView.findViewById(R.id.country_tv_letter);
            // Views are recycled, so visibility is set in both cases rather than only when shown.
            tvLetter.setVisibility(first ? View.VISIBLE : View.GONE);
            tvLetter.setText(letter);
            ((TextView) convertView.findViewById(R.id.country_tv_name)).setText(country.countryName);
            ((TextView) convertView.findViewById(R.id.country_tv_number)).setText(country.countryNumber);
            return convertView;
        }
    }
}
