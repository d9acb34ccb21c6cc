/*
 * Uses the same show-one-fragment switching as the behavior screen, but over three layout
 * fragments: segment, day and month review. initView hides them all and shows the segment
 * fragment. Each RadioGroup check then hides every fragment and shows the one at the matching
 * index, with a PlainPresenter as the presenter.
 */
package com.landetia.rcc.ui.activity;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.ui.presenter2.PlainPresenter;
import com.landetia.rcc.ui.views.WeatherView;

@ClassMeta(layout = R.layout.activity_drive_review, title = R.string.drive_review)
public class DriveReviewActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, WeatherView {

    @BindView(R.id.top_titles)
    RadioGroup mTopTitles;

    private Fragment[] fragments;
    private FragmentManager fragmentManager;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Protected so a subclass can return a different PlainPresenter, which createPresenter passes
     * on.
     */
    protected PlainPresenter newPresenter(){
        return new PlainPresenter();
    }

    @Override
    protected void initView() {
        // Array indices must match the switch below: 0 is segment, 1 is day, 2 is month.
        int[] viewIds = {
                R.id.fragment_segment,
                R.id.fragment_day,
                R.id.fragment_month
        };
        fragments = new Fragment[viewIds.length];
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int index = 0; index < viewIds.length; index++) {
            fragments[index] = fragmentManager.findFragmentById(viewIds[index]);
            // Each fragment id must exist in the layout, since every fragment found is passed to
            // hide.
            transaction.hide(fragments[index]);
        }
        transaction.show(fragments[0]).commit();
    }

    @Override
    protected void initData() {
        mTopTitles.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkId) {
        // An id other than the three review buttons leaves this transaction uncommitted and keeps
        // the current fragment shown.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.hide(fragment);
        }
        switch (checkId) {
            case R.id.review_segment:
                // commitAllowingStateLoss avoids an exception when the check change arrives after
                // the activity's state was saved.
                transaction.show(fragments[0]).commitAllowingStateLoss();
                break;
            case R.id.review_day:
                transaction.show(fragments[1]).commitAllowingStateLoss();
                break;
            case R.id.review_month:
                transaction.show(fragments[2]).commitAllowingStateLoss();
                break;
        }
    }
}
