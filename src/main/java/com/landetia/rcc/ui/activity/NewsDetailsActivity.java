/*
 * Shows one news article as a vertical run of images and text paragraphs. initView fills the title
 * and date from intent extras. initData asks NewsDetailPresenter for the body of the article given
 * by "news_id", and showNewsBody appends views to mNewsLayout in body order. Each image's URL is
 * also collected in imageUrls, so tapping any image opens ImageShowDialog with the whole set plus
 * the tapped image's URL.
 */
package com.landetia.rcc.ui.activity;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.panosdk.plugin.indoor.util.ScreenUtils;
import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.bean.NewsDetailRsp;
import com.landetia.rcc.ui.presenter2.NewsDetailPresenter;
import com.landetia.rcc.ui.views.NewsDetailView;
import com.landetia.rcc.util.ImageUtils;
import com.landetia.rcc.widget.myview.ImageShowDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

@ClassMeta(layout = R.layout.activity_news_details, title = R.string.detail)
public class NewsDetailsActivity extends BaseActivity implements NewsDetailView {

    @BindView(R.id.news_content)
    LinearLayout mNewsLayout;
    @BindView(R.id.news_title)
    TextView mNewsTitle;
    @BindView(R.id.news_date)
    TextView mNewsDate;

    /**
     * Shared by every image's click handler. It grows as images are added, so a dialog opened
     * later sees every image added so far.
     */
    private List<String> imageUrls = new ArrayList<>();
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initView() {
        mNewsTitle.setText(getIntent().getStringExtra("news_title"));
        mNewsDate.setText(getIntent().getStringExtra("news_date"));
    }

    protected NewsDetailPresenter newPresenter() {
        return new NewsDetailPresenter();
    }


    @Override
    protected void initData() {
        // A missing extra yields 0, which is still sent to the presenter.
        int newsId = getIntent().getIntExtra("news_id", 0);
        ((NewsDetailPresenter) presenter).loadNewsDetail(newsId);
    }

    @Override
    public void showNewsBody(List<NewsDetailRsp.BodyListBean> body) {
        // An entry may produce an image, a text view, both (image first), or nothing if both
        // fields are empty.
        for (final NewsDetailRsp.BodyListBean bodyListBean : body) {
            if (!TextUtils.isEmpty(bodyListBean.getImageUrl())) {
                final ImageView imageView = new ImageView(this);
                imageView.setPadding(10, 20, 10, 20);
                final String url = ImageUtils.appendSuffix(bodyListBean.getImageUrl(), "_600-400");
                // The height passed keeps the 600:400 ratio. A screen width of 1080 pixels gives
                // 400 × 1080 / 600 = 720.
                int width = ScreenUtils.getScreenWidth(this);
                // scale the 600x400 image to the screen width
                Picasso.with(this)
                        .load(url)
                        .placeholder(R.drawable.default_news_pic_l)
                        .error(R.drawable.default_news_pic_l)
                        .resize(width, (int) ((float) 400 * ((float) width / (float) 600)))
                        .centerCrop()
                        .into(imageView);
                mNewsLayout.addView(imageView);
                imageUrls.add(url);
                // The tag carries this image's URL to the click handler.
                imageView.setTag(url);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ImageShowDialog(NewsDetailsActivity.this, imageUrls, (String) imageView.getTag()).show();
                    }
                });
            }
            if (!TextUtils.isEmpty(bodyListBean.getContent())) {
                int densityDpi = ScreenUtils.getDensityDpi(this);
                TextView textView = new TextView(this);
                // Screens at 420 dpi or more get 17 sp text; all others get 15 sp.
                if (densityDpi >= 420){
                    textView.setTextSize(17);
                }else {
                    textView.setTextSize(15);
                }
                // Adds 5 pixels to each line and multiplies the line height by 1.2.
                textView.setLineSpacing(5, (float) 1.2);
                textView.setTextColor(ContextCompat.getColor(this, R.color.default_text_color));
                textView.setText(bodyListBean.getContent());
                mNewsLayout.addView(textView);
            }
        }
    }
}
