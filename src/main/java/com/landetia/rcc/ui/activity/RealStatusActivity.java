/*
 * Switches between two fragments with a RadioGroup of tabs. Both fragments are found by id in the
 * activity's layout rather than created. initView hides them all and shows the first, all in one
 * transaction. Each tab change hides every fragment and then shows the one for the checked tab. An
 * ObdPresenter is created as the presenter.
 */
package com.landetia.rcc.ui.activity;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.animation.RotateAnimation;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.bean.CarObdRsp;
import com.landetia.rcc.ui.presenter2.ObdPresenter;
import com.landetia.rcc.ui.views.CarDashboardView;

@ClassMeta(layout = R.layout.activity_real_status, title = R.string.real_status)
public class RealStatusActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, CarDashboardView{
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected ObdPresenter newPresenter(){
        return new ObdPresenter();
    }

    @BindView(R.id.tabs)
    RadioGroup mTopTitles;
    private Fragment[] fragments;
    private FragmentManager fragmentManager;
    @Override
    protected void initView() {
        int[] resId = {R.id.fragment_dash_board, R.id.fragment_real_data};
        // fragments[i] pairs with resId[i]: index 0 is shown first and for the dash_board tab,
        // index 1 for the real_data tab.
        fragments = new Fragment[resId.length];
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for(int i = 0; i < resId.length; i++) {
            fragments[i] = fragmentManager.findFragmentById(resId[i]);
            transaction.hide(fragments[i]);
        }
        transaction.show(fragments[0]).commit();
    }

    @Override
    protected void initData() {
        mTopTitles.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding every fragment first leaves exactly one visible after commit, whichever was shown
        // before.
        for(Fragment f : fragments) {
            transaction.hide(f);
        }
        // An unrecognised id never commits the transaction, so the hides above are dropped and the
        // visible fragment stays.
        switch (checkedId) {
            case R.id.dash_board:
                // commitAllowingStateLoss lets a tab change made after the state is saved go
                // through instead of throwing.
                transaction.show(fragments[0]).commitAllowingStateLoss();
                break;
            case R.id.real_data:
                transaction.show(fragments[1]).commitAllowingStateLoss();
                break;
        }
    }

    @Override
    public void showAnimatedValues(String r, String v, String s, String o, RotateAnimation rAni, RotateAnimation vAni, RotateAnimation sAni, RotateAnimation oAni) {

    }

    @Override
    public void showObd(CarObdRsp obj){

    }
}
