package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.views.ConfigSettingView;

public class ConfigSettingPresenter extends BasePresenter<ConfigSettingView> implements com.landetia.rcc.ui.presenter.InsuranceCalcContract.InsuranceCalcView {

    private com.landetia.rcc.ui.presenter.InsuranceCalcContract model;

    public ConfigSettingPresenter() {
        model = new com.landetia.rcc.ui.presenter.InsuranceCalcPresenter(this);
    }

    public void showToast(String name) {
        model.setBrandSeries(name);
    }

    public void setType(int carAge) {
        model.setCarPrice(carAge);
    }

    public void setStatus(int lastYearInsuranceNum) {
        model.setCarAge(lastYearInsuranceNum);
    }

    public void setLevel(int compulsoryType) {
        model.setLastYearInsuranceNum(compulsoryType);
    }

    public void setSpeed(int glassType) {
        model.setCompulsoryType(glassType);
    }

    public void setDuration(int passengerCount) {
        model.setSeatCount(passengerCount);
    }

    public void setEnabled(boolean isChecked) {
        model.setLossDanger(isChecked);
    }

    public void setVisible(boolean aBoolean) {
        model.setStolen(aBoolean);
    }

    public void setCount(int position) {
        model.setGlassType(position);
    }

    public void setAlarmOn(boolean isChecked) {
        model.setSelfIgnition(isChecked);
    }

    public void setSoundOn(boolean isChecked) {
        model.setNoPay(isChecked);
    }

    public void setVibrateOn(boolean isChecked) {
        model.setNoDuty(isChecked);
    }

    public void setMode(int position) {
        model.setPassengerCount(position);
    }

    public void setInterval(int i) {
        model.setMarksLevel(i);
    }

    @Override
    public void showPremium(String earlyInsuranceForm, String insureCarDamage, String thirdPartyResponsibility, String driverDutyAmount, String passengerDutyAmount, String chaJiaoNaXuanPei, String deducLose, String carLoss, String deductStolen, String theftRob, String naXuanSelfIgnitionPei, String deductSelfIgnition) {
        if (isViewAttached() && getView() != null) {
            getView().showInsuranceValues(earlyInsuranceForm, insureCarDamage, thirdPartyResponsibility, driverDutyAmount, passengerDutyAmount, chaJiaoNaXuanPei, deducLose, carLoss, deductStolen, theftRob, naXuanSelfIgnitionPei, deductSelfIgnition);
        }
    }

    @Override
    public void showLoading(String message) {
        if (isViewAttached() && getView() != null) {
            getView().showToast(message);
        }
    }
}
