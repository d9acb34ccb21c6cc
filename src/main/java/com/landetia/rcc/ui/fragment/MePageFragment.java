/*
 * Shows the profile page: a fixed list of nine entries, each built from a string and an icon,
 * where tapping an entry opens a settings or info screen chosen by its position. Each time the
 * fragment becomes visible, it reads the stored car info and user info JSON from the login
 * preferences and shows the licence and the user's full name. The list order in initView and the
 * case numbers in onClickItem must stay in step, because taps are dispatched by position alone.
 */
package com.landetia.rcc.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.base.BaseFragment;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.bean.MeListBean;
import com.landetia.rcc.bean.UserInfoRsp;
import com.landetia.rcc.ui.activity.AboutUsActivity;
import com.landetia.rcc.ui.activity.FeedbackActivity;
import com.landetia.rcc.ui.activity.InspectionSetActivity;
import com.landetia.rcc.ui.activity.InsuranceSetActivity;
import com.landetia.rcc.ui.activity.MaintainSetActivity;
import com.landetia.rcc.ui.activity.MileageSetActivity;
import com.landetia.rcc.ui.activity.MySafeguardActivity;
import com.landetia.rcc.ui.activity.PasswordSetActivity;
import com.landetia.rcc.ui.activity.WebViewActivity;
import com.landetia.rcc.ui.adapter.MeFragmentAdapter;
import com.landetia.rcc.ui.presenter2.WelcomePresenter;
import com.landetia.rcc.ui.views.SettingsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的界面
 */

@ClassMeta(layout = R.layout.fragment_me, title = R.string.default_value)
public class MePageFragment extends BaseFragment implements SettingsView {

    /**
     * lvMeList gets its adapter in initView, and mCarLicense is refreshed each time the fragment
     * is shown.
     */
    @BindView(R.id.list_view)
    ListView lvMeList;
    @BindView(R.id.car_license)
    TextView mCarLicense;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected WelcomePresenter newPresenter() {
        return new WelcomePresenter();
    }

    @Override
    protected void initView() {
        // Hides the back button and fills the list. Each meItems row holds a string id and then a
        // drawable id, and the row index equals the list position handled in onClickItem; for
        // example, row 1 is the order entry that case 1 opens as a web page.
        backButton.setVisibility(View.INVISIBLE);
        List<MeListBean> listBeen = new ArrayList<>();
        int[][] meItems = {
                {R.string.safe_guard, R.drawable.ic_my_safeguard},
                {R.string.my_order, R.drawable.ic_my_order},
                {R.string.set_mileage, R.drawable.ic_mileage_set},
                {R.string.maintain_set, R.drawable.ic_maintain_set},
                {R.string.inspection_set, R.drawable.ic_inspection_set},
                {R.string.insurance_set, R.drawable.ic_insurance_set},
                {R.string.password_set, R.drawable.ic_pwd_set},
                {R.string.feedback, R.drawable.ic_feedback},
                {R.string.about, R.drawable.ic_about}
        };
        for (int[] item : meItems) {
            MeListBean bean = new MeListBean();
            bean.setTitle(getString(item[0]));
            bean.setIconId(item[1]);
            listBeen.add(bean);
        }
        MeFragmentAdapter adapter = new MeFragmentAdapter(getActivity(), listBeen);
        lvMeList.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // isHidden() matches the hidden argument at this point, so the refresh runs only when the
        // fragment becomes visible. Gson yields null for an empty stored string, so a missing
        // entry leaves the licence or the title unchanged.
        if (!isHidden()) {
            // 刷新用户信息
            Gson gsonHelper = new Gson();
            String carInfo = loginPrefs.getString("car_info", "");
            UserInfoRsp.CarInfoBean carInfoBean = gsonHelper.fromJson(carInfo,
                    UserInfoRsp.CarInfoBean.class);
            if (carInfoBean != null) {
                mCarLicense.setText(carInfoBean.getLicense());
            }
            // User info is stored under a key separate from the car info and is parsed into a
            // different bean.
            String userInfo = loginPrefs.getString("user_info", "");
            UserInfoRsp.UserBean userBean = gsonHelper.fromJson(userInfo,
                    UserInfoRsp.UserBean.class);
            if (userBean != null) {
                titleView.setText(userBean.getFullName());
            }
        }
    }

    @OnItemClick(R.id.list_view)
    public void onClickItem(int position) {
        // Positions outside 0 to 8 fall to the default case and do nothing.
        switch (position) {
            case 0:
                // 我的保障
                openActivity(MySafeguardActivity.class);
                break;
            case 1:
                // 我的订单
                Bundle bundle = new Bundle();
                bundle.putString("web_title", getString(R.string.my_order));
                // The session token is read from ApiManagerHolder at click time and appended to
                // the page address as a query parameter.
                bundle.putString("web_url", "https://www.carservice.example/ws/qicheweishi/v100/GetOrderList.do?token="
                        + ApiManagerHolder.getApiManager().getToken());
                openActivity(WebViewActivity.class, bundle);
                break;
            case 2:
                // 里程设置
                openActivity(MileageSetActivity.class);
                break;
            case 3:
                // 保养设置
                openActivity(MaintainSetActivity.class);
                break;
            case 4:
                // 年检设置
                openActivity(InspectionSetActivity.class);
                break;
            case 5:
                // 保险设置
                openActivity(InsuranceSetActivity.class);
                break;
            case 6:
                // 修改密码
                openActivity(PasswordSetActivity.class);
                break;
            case 7:
                // 意见反馈
                openActivity(FeedbackActivity.class);
                break;
            case 8:
                // 关于我们
                openActivity(AboutUsActivity.class);
                break;
            default:
                break;
        }
    }
}
