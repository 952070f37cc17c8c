/*
 * Lists the mine_cities string array as a plain list. A tap sends the picked city name back and
 * closes the page. Back closes it without setting a result.
 */
package com.norbetor.activity.city;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norbetor.R;
import com.norbetor.base.BaseActivity;

/**
 * 选择城市：点一个城市，以结果码 50 和 "modify_city" 返回给调用者
 */
public class SelectCityActivity extends BaseActivity {

    private ListView mLvCity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateTitle(getString(R.string.mine_select_city));
        // Final so the click listener can read it; the adapter shows this same array, so a list
        // position indexes it directly.
        final String[] cities = getResources().getStringArray(R.array.mine_cities);
        mLvCity = (ListView) findViewById(R.id.lv_city);
        mLvCity.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cities));
        mLvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("modify_city", cities[position]);
                // The caller must test for result code 50, not RESULT_OK, to read the city.
                setResult(50, intent);
                finish();
                overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
            }
        });
    }

    @Override
    protected void onBack() {
        // No setResult here, so the caller receives RESULT_CANCELED and no "modify_city".
        super.onBack();
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }
}
