/*
 * Lists the sections of one traffic-law topic and opens a section's text on click. initView reads
 * the topic title and a file path prefix from the intent. It then finds the matching line in the
 * asset doc/director.txt and fills the inherited list with one item per section name. onItemClick
 * passes the position, the section title and the prefix to TrafficLawsDetailActivity.
 */
package com.landetia.rcc.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnItemClick;

import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.bean.MeListBean;
import com.landetia.rcc.ui.adapter.MeFragmentAdapter;
import com.landetia.rcc.util.AssetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 交规
 */
@ClassMeta(layout = R.layout.activity_common_list, title = R.string.app_name)
public class TrafficLawsActivity extends AccidentDisposeActivity {
    private MeFragmentAdapter adapter;
    private String filePath;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        filePath = intent.getStringExtra("file_path");
        titleView.setText(title);

        String content = AssetUtils.readAssetText(this, "doc/director.txt");
        if (content != null) {
            // Each line has the form topic:section，section and is split on ':' and then on the
            // full-width comma. For example, a line "X:A，B" with title X gives items A and B.
            // Lines for other topics are skipped, and a later matching line replaces the adapter.
            String[] lines = content.split("\n");
            for (String line : lines) {
                String[] split = line.split(":");
                if (title.equals(split[0])) {
                    split = split[1].split("，");
                    List<MeListBean> list = new ArrayList<>();
                    for (String s : split) {
                        MeListBean bean = new MeListBean();
                        bean.setTitle(s);
                        list.add(bean);
                    }
                    adapter = new MeFragmentAdapter(this, list);
                    mListView.setAdapter(adapter);
                }
            }
        }
    }

    @OnItemClick(R.id.list_view)
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("title", adapter.getMeItem(position).getTitle());
        bundle.putString("file_path", filePath);
        openActivity(TrafficLawsDetailActivity.class, bundle);
    }
}
