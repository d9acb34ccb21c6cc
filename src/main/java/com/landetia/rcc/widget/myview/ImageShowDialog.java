/*
 * A full-screen dialog that pages through a list of image URLs, starting at the one equal to
 * currentUrl. The constructor builds the dialog at screen size and finds its pager, close button
 * and page label. initImages then creates one zoomable view per URL, loads each image with Picasso
 * and attaches the pager adapter. Page scrolling updates the label with the 1-based page and the
 * image count, and show and dismiss pass through to the dialog.
 */
package com.landetia.rcc.widget.myview;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.panosdk.plugin.indoor.util.ScreenUtils;
import com.landetia.rcc.R;
import com.landetia.rcc.ui.adapter.ViewPagerAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片展示dialog.
 */

public class ImageShowDialog implements ViewPager.OnPageChangeListener {

    private Context mContext;
    private Dialog mDialog;
    private ViewPager mViewPager;
    private ArrayList<View> mImageViews = new ArrayList<>();
    private ImageView mCloseButton;
    private TextView mPageNumber;

    public ImageShowDialog(Context context, List<String> urlList, String currentUrl) {
        this.mContext = context;
        mDialog = new Dialog(context, R.style.common_dialog);
        View view = View.inflate(context, R.layout.dialog_image_show, null);
        // Touches outside the content do not close the dialog; the close button does.
        mDialog.setCanceledOnTouchOutside(false);
        int width = ScreenUtils.getWidth(context);
        int height = ScreenUtils.getHeight(context);
        mDialog.setContentView(view, new ViewGroup.LayoutParams(width, height));
        mViewPager = (ViewPager)view.findViewById(R.id.viewpager);
        mCloseButton = (ImageView)view.findViewById(R.id.close_btn);
        mPageNumber = (TextView)view.findViewById(R.id.pager_number);
        initImages(urlList, currentUrl);
    }

    private void initImages(List<String> urlList, String currentUrl) {
        // Defaults to the first page when no URL matches; if several URLs match, the last one
        // wins.
        int currentItem = 0;
        for(int i=0; i<urlList.size(); i++) {
            final PinchImageView imageView = new PinchImageView(mContext);
            int screenWidth = ScreenUtils.getScreenWidth(mContext);
            Picasso.with(mContext)
                    .load(urlList.get(i))
                    .placeholder(R.drawable.default_news_pic_l)
                    .error(R.drawable.default_news_pic_l)
                    .resize(screenWidth, (int)(400*((float)screenWidth/600)))
                    .centerCrop()
                    .into(imageView);
            mImageViews.add(imageView);
            if (currentUrl.equals(urlList.get(i))) {
                currentItem = i;
            }
        }
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(mImageViews);
        mViewPager.setAdapter(viewPagerAdapter);
        mViewPager.setCurrentItem(currentItem);
        // Keeps every page alive instead of recreating pages while swiping, at the cost of holding
        // all images in memory.
        mViewPager.setOffscreenPageLimit(mImageViews.size());
        mViewPager.addOnPageChangeListener(this);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page at the left edge during a swipe, so on page 0 of 5 the label
        // receives 1 and 5.
        mPageNumber.setText(String.format(mContext.getString(R.string.image_view_pager_number),
                (position+1), mImageViews.size()));
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
