package com.lordenia.zy.simonhome.ui.activity.siginup;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import cn.smssdk.SMSSDK;

/**
 * The countries and regions the SMS service serves; the one tapped goes back to the screen that
 * asked, as its id (extra "id") with result code 0, which those screens read.
 */
public class CountryActivity extends BaseFragmentActivity {

    private ListView lvCountry;

    @Override
    public void setRes() {
        res = R.layout.activity_country;
    }

    @Override
    public void initView() {
        title.setText("选择国家和地区");
        lvCountry = findViewById(R.id.lv_country);
    }

    @Override
    public void initData() {
        List<String> names = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (ArrayList<String[]> group : SMSSDK.getGroupedCountryList().values()) {
            for (String[] country : group) {
                names.add(country[0]);
                ids.add(country[1]);
            }
        }
        lvCountry.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lvCountry.setOnItemClickListener((parent, view, position, id) -> {
            setResult(0, new Intent().putExtra("id", ids.get(position)));
            finish();
        });
    }
}
