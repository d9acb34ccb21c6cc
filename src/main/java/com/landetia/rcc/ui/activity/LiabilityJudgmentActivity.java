/*
 * Builds the liability-judgment screen at run time from the text asset doc/accident/judgment.txt.
 * Each line is split at the first full-width colon: the part before it becomes a title, and the
 * rest is split at each 。 into sentences. Each sentence gets an optional image and a text view in
 * llContent, which comes from the parent class. The content is built once, after the first resume,
 * behind a loading indicator.
 */
package com.landetia.rcc.ui.activity;

import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.panosdk.plugin.indoor.util.ScreenUtils;
import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.util.AssetUtils;
import com.landetia.rcc.util.StringUtils;
import com.squareup.picasso.Picasso;

@ClassMeta(layout = R.layout.activity_liability_info, title = R.string.liability_judgment)
public class LiabilityJudgmentActivity extends AccidentGuideActivity {
    /**
     * Stops later resumes, such as returning from another screen, from adding the content a second
     * time.
     */
    private boolean firstResume = true;

    private int screenDensity;

    @Override
    protected void initView() {
        screenDensity = ScreenUtils.getDensityDpi(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            showLoading("");
            // The build is posted 200 ms later on the main thread so the loading indicator can
            // appear before the views are added.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLiabilityInfo();
                }
            }, 200L);
        }
    }

    private void showLiabilityInfo() {
        String liabilityInfo = AssetUtils.readAssetText(this, "doc/accident/judgment.txt");
        if (StringUtils.isNotEmpty(liabilityInfo)) {
            String[] blocks = liabilityInfo.split("\n");
            for (int i = 0; i < blocks.length; i++) {
                // The limit of 2 keeps any later colons inside the body text.
                String[] strings = blocks[i].split("：", 2);

                TextView title = new TextView(this);
                title.setText(strings[0]);
                title.setPadding(16, 20, 16, 20);
                // Density above 320 dpi (xhdpi) gets larger text; setTextSize uses sp, while
                // setPadding values are pixels.
                if (screenDensity > 320) {
                    title.setTextSize(18);
                } else {
                    title.setTextSize(16);
                }
                title.setTextColor(ContextCompat.getColor(this, R.color.dark_grey));
                llContent.addView(title);

                String[] sentences = strings[1].split("。");
                for (int j = 0; j < sentences.length; j++) {
                    ImageView imageView = new ImageView(this);
                    imageView.setPadding(16, 0, 16, 0);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    int resId = getResources().getIdentifier("b" + i + j, "drawable", getPackageName());
                    if (resId != 0) {
                        Picasso.with(this).load(resId).into(imageView);
                    }
                    llContent.addView(imageView);

                    TextView text = new TextView(this);
                    text.setText(sentences[j]);
                    text.setPadding(16, 10, 16, 10);
                    if (screenDensity > 320) {
                        text.setTextSize(16);
                    } else {
                        text.setTextSize(14);
                    }
                    text.setTextColor(ContextCompat.getColor(this, R.color.default_text_color));
                    llContent.addView(text);
                }
            }
        }
        // Runs even when the asset is empty, so the loading indicator started in onResume is
        // always dismissed.
        hideLoading();
    }
}
