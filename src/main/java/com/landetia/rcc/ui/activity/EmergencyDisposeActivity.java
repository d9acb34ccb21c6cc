/*
 * Shows step-by-step emergency instructions chosen by the intent's title. The title picks the
 * asset text doc/emergency/emergencyN.txt. Each of its blank-line-separated paragraphs becomes a
 * TextView followed by an ImageView in llContent. Each ImageView gets the drawable named after the
 * file plus the paragraph's 1-based number, when one exists, sized to the screen width.
 */
package com.landetia.rcc.ui.activity;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.panosdk.plugin.indoor.util.ScreenUtils;
import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.util.AssetUtils;
import com.landetia.rcc.util.StringUtils;
import com.squareup.picasso.Picasso;

/**
 * 应急处理
 */
@ClassMeta(layout = R.layout.activity_liability_info, title = R.string.app_name)
public class EmergencyDisposeActivity extends AccidentGuideActivity {

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        titleView.setText(title);
        String lookFor = null;
        // The title extra must be present, because equals is called on it. The five matching
        // strings map to emergency0 through emergency4.
        if (title.equals(getString(R.string.connect_battery))) {
            lookFor = "emergency0";
        } else if (title.equals(getString(R.string.change_tires))) {
            lookFor = "emergency1";
        } else if (title.equals(getString(R.string.tow_car))) {
            lookFor = "emergency2";
        } else if (title.equals(getString(R.string.check_oil_level))) {
            lookFor = "emergency3";
        } else if (title.equals(getString(R.string.check_water_level))) {
            lookFor = "emergency4";
        }
        String text0 = AssetUtils.readAssetText(this, "doc/emergency/" + lookFor + ".txt");
        if (StringUtils.isNotEmpty(text0)) {
            // Paragraphs are split on an empty line, so a file with three such blocks yields three
            // text-and-image pairs.
            String[] result = text0.split("\n\n");
            for (int i = 0; i < result.length; i++) {
                TextView textView = new TextView(this);
                textView.setText(result[i]);
                textView.setPadding(10, 20, 10, 20);
                textView.setTextSize(16);
                textView.setTextColor(ContextCompat.getColor(this, R.color.dark_grey));
                llContent.addView(textView);
                ImageView imageView = new ImageView(this);
                imageView.setPadding(20, 0, 20, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(params);
                // For change_tires and the first paragraph this gives emergency11.
                String imgName = lookFor + (i + 1);
                Resources res = getResources();
                // getIdentifier returns 0 when no drawable has that name. The ImageView is still
                // added, left empty.
                int imgId = res.getIdentifier(imgName, "drawable", getPackageName());
                if (imgId != 0) {
                    // The bitmap is decoded here only to read its width and height for the target
                    // size.
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), imgId);
                    int imgHeight = bmp.getHeight();
                    int imgWidth = bmp.getWidth();
                    int screenWidth = ScreenUtils.getScreenWidth(this);
                    // With an image 540 wide and 300 high on a 1080-pixel screen, scale is 2.0 and
                    // the target size is 1080 by 600.
                    float scale = (float) screenWidth / (float) imgWidth;
                    // Scale the image to the screen width, keeping its aspect ratio
                    Picasso.with(this).load(imgId).resize(screenWidth, (int) (imgHeight * scale))
                            .centerCrop().into(imageView);
                }
                llContent.addView(imageView);
            }
        }
    }
}
