// Stand-in for the PhoneAreaCode picker (com.yiang.phoneareacode.PhoneAreaCodeActivity): a list of
// countries and regions with their dialling codes under the title the caller names (extras
// "title", "titleBgColor", "titleTextColor"); the one tapped goes back with result code 0x1110 as
// the AreaCodeModel extra "AreaCodeModel".
package com.yiang.phoneareacode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PhoneAreaCodeActivity extends Activity {

    private static final int RESULT_PICKED = 0x1110;

    private static final String[][] AREAS = {
            {"中国", "86"}, {"中国香港", "852"}, {"中国澳门", "853"}, {"中国台湾", "886"},
            {"美国", "1"}, {"加拿大", "1"}, {"日本", "81"}, {"韩国", "82"}, {"新加坡", "65"},
            {"马来西亚", "60"}, {"泰国", "66"}, {"英国", "44"}, {"法国", "33"}, {"德国", "49"},
            {"澳大利亚", "61"}, {"新西兰", "64"},
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);
        title.setTextSize(18);
        title.setText(getIntent().getStringExtra("title"));
        String background = getIntent().getStringExtra("titleBgColor");
        if (background != null) {
            title.setBackgroundColor(Color.parseColor(background));
        }
        String textColor = getIntent().getStringExtra("titleTextColor");
        if (textColor != null) {
            title.setTextColor(Color.parseColor(textColor));
        }
        root.addView(title);
        List<AreaCodeModel> areas = new ArrayList<>();
        List<String> rows = new ArrayList<>();
        for (String[] area : AREAS) {
            AreaCodeModel model = new AreaCodeModel(area[0], area[1]);
            areas.add(model);
            rows.add(model.getName() + "  +" + model.getTel());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_PICKED, new Intent().putExtra("AreaCodeModel", areas.get(position)));
            finish();
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }
}
