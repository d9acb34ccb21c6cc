/*
 * Builds a tabbed news screen at run time from the news types the presenter returns. showNewsTypes
 * adds one title view and one pull-to-refresh page per type, in the same order, so index i of the
 * title row, pageViews and newsPages all refer to the same type. A title's view id is its index,
 * and onClick uses it to switch pages. Each page keeps its own list, adapter and loaded flag in a
 * NewsPage, and currentPageIndex decides which page the refresh, load-more and row-tap handlers
 * act on. News lists come back through showNewsList and are filed under the page whose id matches
 * the type of the first item.
 */
package com.landetia.rcc.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.panosdk.plugin.indoor.util.ScreenUtils;
import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BaseFragment;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.bean.NewsListRsp;
import com.landetia.rcc.bean.NewsPage;
import com.landetia.rcc.bean.NewsTypeListRsp;
import com.landetia.rcc.ui.activity.NewsDetailsActivity;
import com.landetia.rcc.ui.adapter.NewsListAdapter;
import com.landetia.rcc.ui.adapter.ViewPagerAdapter;
import com.landetia.rcc.ui.presenter2.NewsPresenter;
import com.landetia.rcc.ui.views.NewsView;
import com.landetia.rcc.util.Logger;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻页面
 */
@ClassMeta(layout = R.layout.fragment_news, title = R.string.app_name)
public class NewsPageFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, NewsView {
    private static final String TAG = NewsPageFragment.class.getSimpleName();
    @BindView(R.id.news_type)
    LinearLayout mNewsTypeTitle;
    @BindView(R.id.news_list)
    ViewPager mNewsListPage;
    @BindView(R.id.scrollView)
    HorizontalScrollView mHorizontalScrollView;
    /**
     * Views handed to the ViewPager, one per news type, kept in the same order as newsPages.
     */
    private ArrayList<View> pageViews;
    private List<NewsPage> newsPages;
    /**
     * Updated in onPageSelected; every handler built in initPage reads this field instead of
     * keeping its own page.
     */
    private int currentPageIndex = 0;     //当前页面索引

    public NewsPageFragment() {
        pageViews = new ArrayList<>();
        newsPages = new ArrayList<>();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected NewsPresenter newPresenter() {
        return new NewsPresenter();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        ((NewsPresenter) presenter).getNewsTypes();
        mNewsListPage.addOnPageChangeListener(this);
    }

    /**
     * Shared by every page: the handlers look up their page through currentPageIndex, so each
     * gesture is served for whichever page is selected at that moment.
     */
    private void initPage(PtrClassicFrameLayout ptrLayout, ListView newsList) {
        ptrLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load-more sends the page type and the id of the last item as a cursor, or 0 when
                // the page is empty, and asks for 10 items.
                int type = newsPages.get(currentPageIndex).getPageId();
                int id = newsPages.get(currentPageIndex).getNewsList().size() > 0 ?
                        newsPages.get(currentPageIndex).getNewsList().get(newsPages.get(currentPageIndex).getNewsList().size() - 1).getId() : 0;
                ((NewsPresenter) presenter).loadNewsList(type, id, 10);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh empties the page at once so old items vanish before the reply arrives,
                // then requests the first 10 items from id 0.
                newsPages.get(currentPageIndex).getNewsList().clear();
                newsPages.get(currentPageIndex).getAdapter().notifyDataSetChanged();
                int type = newsPages.get(currentPageIndex).getPageId();
                ((NewsPresenter) presenter).loadNewsList(type, 0, 10);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler2.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, header);
            }
        });
        newsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's title, date and id are passed to NewsDetailsActivity under
                // fixed keys.
                String newsTitle = newsPages.get(currentPageIndex).getNewsList().get(position).getTitle();
                String newsDate = newsPages.get(currentPageIndex).getNewsList().get(position).getPublishDate();
                int newsId = newsPages.get(currentPageIndex).getNewsList().get(position).getId();
                Bundle bundle = new Bundle();
                bundle.putString("news_title", newsTitle);
                bundle.putString("news_date", newsDate);
                bundle.putInt("news_id", newsId);
                openActivity(NewsDetailsActivity.class, bundle);
            }
        });
    }


    @Override
    public void showNewsTypes(List<NewsTypeListRsp.NewsTypeListBean> newsTypeList) {
        for (int i = 0; i < newsTypeList.size(); i++) {
            View titleView = View.inflate(getActivity(), R.layout.news_type_title, null);
            // The view id doubles as the tab index: tapping the third title gives id 2, and
            // onClick selects page 2.
            titleView.setId(i);
            ((TextView) titleView).setText(newsTypeList.get(i).getName());
            titleView.setOnClickListener(this);
            // Only the first title starts selected, matching the pager's initial item.
            if (i == 0) {
                titleView.setSelected(true);
            }
            mNewsTypeTitle.addView(titleView);

            View pageView = View.inflate(getActivity(), R.layout.news_page, null);
            ListView newsList = (ListView) pageView.findViewById(R.id.list_view);
            PtrClassicFrameLayout ptrLayout = (PtrClassicFrameLayout) pageView.findViewById(R.id.ptr_classic_header_rotate_view);
            TextView noMessage = (TextView) pageView.findViewById(R.id.no_message);
            pageViews.add(pageView);
            initPage(ptrLayout, newsList);
            NewsPage newsPage = new NewsPage();
            newsPage.setNoMessage(noMessage);
            newsPage.setPtrLayout(ptrLayout);
            newsPage.setPageId(newsTypeList.get(i).getType());
            // The same list object goes to both the adapter and the NewsPage, so showNewsList can
            // add to it and then notify the adapter.
            ArrayList<NewsListRsp.NewsListBean> newsBeanList = new ArrayList<>();
            NewsListAdapter adapter = new NewsListAdapter(getActivity(), newsBeanList);
            newsList.setAdapter(adapter);
            newsPage.setNewsList(newsBeanList);
            newsPage.setAdapter(adapter);
            newsPages.add(newsPage);
        }
        ViewPagerAdapter mPagerAdapter = new ViewPagerAdapter(pageViews);
        mNewsListPage.setAdapter(mPagerAdapter);
        ((NewsPresenter) presenter).loadNewsList(newsPages.get(0).getPageId(), 0, 10);
    }

    @Override
    public void showNewsList(List<NewsListRsp.NewsListBean> newsList) {
        // Every page's spinner is stopped, not only the one that asked, because the reply is
        // matched to a page only further down.
        for (NewsPage newsPage : newsPages) {
            newsPage.getPtrLayout().refreshComplete();
        }
        // An empty reply has no item to read a type from, so it cannot be filed under a page and
        // is dropped.
        if (newsList.size() <= 0) {
            return;
        }
        for (int i = 0; i < newsPages.size(); i++) {
            // Routing depends on the first item's type, and the reply is added to every page whose
            // id equals that type.
            if (newsPages.get(i).getPageId() == newsList.get(0).getType()) {
                // Marks the page as loaded so onPageSelected does not auto-refresh it again.
                newsPages.get(i).setInit(true);
                newsPages.get(i).getNewsList().addAll(newsList);
                newsPages.get(i).getAdapter().notifyDataSetChanged();
                newsPages.get(i).getNoMessage().setVisibility(View.GONE);
                Logger.log(TAG, "showNewsList.....TYPE = " + newsPages.get(i).getPageId());
            }
        }
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
        // Errors end all spinners for the same reason as in showNewsList.
        for (NewsPage newsPage : newsPages) {
            newsPage.getPtrLayout().refreshComplete();
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Moving forward scrolls the title row to start two tabs before the selected one, and
        // moving back scrolls it to one tab before, with each tab taken as a quarter of the screen
        // width. The 10 ms delay means the runnable runs after currentPageIndex is set to position
        // below, so it uses the new index. On a 1080 px screen, going from page 2 to page 3 gives
        // (3 - 2) * 270 = 270.
        if (currentPageIndex < position) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mHorizontalScrollView.smoothScrollTo((currentPageIndex - 2) * (ScreenUtils.getScreenWidth(getActivity()) / 4), 0);
                }
            }, 10);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mHorizontalScrollView.smoothScrollTo((currentPageIndex - 1) * (ScreenUtils.getScreenWidth(getActivity()) / 4), 0);
                }
            }, 10);
        }
        currentPageIndex = position;
        // A page that has never received a list is refreshed when first shown, which goes through
        // onRefreshBegin now that currentPageIndex points at it.
        if (!newsPages.get(position).isInit()) {
            newsPages.get(position).getPtrLayout().autoRefresh();
        }
        // Clears every title's selection before marking the one that matches the pager position.
        for (int i = 0; i < mNewsTypeTitle.getChildCount(); i++) {
            mNewsTypeTitle.getChildAt(i).setSelected(false);
        }
        mNewsTypeTitle.getChildAt(position).setSelected(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        // v.getId() is the tab index set in showNewsTypes.
        mNewsListPage.setCurrentItem(v.getId(), false);//false:不显示切换动画效果
        Logger.log(TAG, "onClick.....ID = " + v.getId());
    }
}
