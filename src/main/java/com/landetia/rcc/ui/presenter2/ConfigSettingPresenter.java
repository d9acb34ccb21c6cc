/*
 * Feeds premium-calculation inputs from a ConfigSettingView into an InsuranceCalcContract model,
 * one setter at a time, and shows the premium parts whenever the model reports them. Every setter
 * forwards its argument unchanged and shows no loading indicator. Neither callback touches
 * loading, and errors become a toast.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.views.ConfigSettingView;

public class ConfigSettingPresenter extends BasePresenter<ConfigSettingView> implements com.landetia.rcc.ui.presenter.InsuranceCalcContract.InsuranceCalcView {

    private com.landetia.rcc.ui.presenter.InsuranceCalcContract model;

    public ConfigSettingPresenter() {
        model = new com.landetia.rcc.ui.presenter.InsuranceCalcPresenter(this);
    }

    /**
     * When a setter leads to a new showPremium call is decided by the model, not here.
     */
    public void setBrandSeries(String name) {
        model.setBrandSeries(name);
    }

    public void setCarPrice(int carPrice) {
        model.setCarPrice(carPrice);
    }

    public void setCarAge(int carAge) {
        model.setCarAge(carAge);
    }

    public void setLastYearInsuranceNum(int lastYearInsuranceNum) {
        model.setLastYearInsuranceNum(lastYearInsuranceNum);
    }

    public void setCompulsoryType(int compulsoryType) {
        model.setCompulsoryType(compulsoryType);
    }

    public void setSeatCount(int seatCount) {
        model.setSeatCount(seatCount);
    }

    public void setLossDanger(boolean isChecked) {
        model.setLossDanger(isChecked);
    }

    public void setStolen(boolean aBoolean) {
        model.setStolen(aBoolean);
    }

    /**
     * The raw position is forwarded; interpreting it is left to the model.
     */
    public void setGlassType(int position) {
        model.setGlassType(position);
    }

    public void setSelfIgnition(boolean isChecked) {
        model.setSelfIgnition(isChecked);
    }

    public void setNoPay(boolean isChecked) {
        model.setNoPay(isChecked);
    }

    public void setNoDuty(boolean isChecked) {
        model.setNoDuty(isChecked);
    }

    /**
     * This also takes a position, forwarded unchanged like setGlassType.
     */
    public void setPassengerCount(int position) {
        model.setPassengerCount(position);
    }

    public void setMarksLevel(int i) {
        model.setMarksLevel(i);
    }

    @Override
    public void showPremium(String earlyInsuranceForm, String insureCarDamage, String thirdPartyResponsibility, String driverDutyAmount, String passengerDutyAmount, String chaJiaoNaXuanPei, String deducLose, String carLoss, String deductStolen, String theftRob, String naXuanSelfIgnitionPei, String deductSelfIgnition) {
        if (isViewAttached() && getView() != null) {
            getView().showInsuranceValues(earlyInsuranceForm, insureCarDamage, thirdPartyResponsibility, driverDutyAmount, passengerDutyAmount, chaJiaoNaXuanPei, deducLose, carLoss, deductStolen, theftRob, naXuanSelfIgnitionPei, deductSelfIgnition);
        }
    }

    @Override
    public void onError(String message) {
        if (isViewAttached() && getView() != null) {
            getView().showToast(message);
        }
    }
}
