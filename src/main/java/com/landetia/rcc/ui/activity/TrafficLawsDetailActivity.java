/*
 * Shows the text of one traffic-law section. The asset path is the intent's file_path followed by
 * "a", the 1-based position and ".txt": position 0 with prefix P reads Pa1.txt, and a missing
 * position also reads the first file. The text goes into a new TextView that is appended to the
 * inherited llContent.
 */
package com.landetia.rcc.ui.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.util.AssetUtils;

@ClassMeta(layout = R.layout.activity_liability_info, title = R.string.app_name)
public class TrafficLawsDetailActivity extends AccidentGuideActivity {
    @Override
    protected void initView() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        titleView.setText(title);

        int index = intent.getIntExtra("position", 0) + 1;
        String filePath = intent.getStringExtra("file_path") + "a" + index + ".txt";
        String content = AssetUtils.readAssetText(this, filePath);
        TextView content_item = new TextView(this);
        content_item.setText(content);
        content_item.setTextSize(14);
        content_item.setTextColor(ContextCompat.getColor(this, R.color.default_text_color));
        content_item.setPadding(16, 20, 16, 20);
        llContent.addView(content_item);
    }
}
