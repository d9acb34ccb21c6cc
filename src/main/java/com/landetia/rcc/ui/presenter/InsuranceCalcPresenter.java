/*
 * Holds every calculator input and recomputes the premium after each setter call. recalculate
 * stays silent until a car age of 0 or more and a positive price are set, and asks for a car model
 * if none is chosen. It then adds fixed and price-based parts and applies a claims-based
 * multiplier for car ages of 12 or more. It takes a further 95% or 90% as the offered price, shows
 * all parts, and submits them as an intention whose reply is ignored.
 */
package com.landetia.rcc.ui.presenter;

import android.text.TextUtils;

import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.bean.InsuranceIntention;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;

import java.util.Map;

public class InsuranceCalcPresenter extends ApiManagerHolder implements HttpCallback, InsuranceCalcContract {

    private InsuranceCalcView view;

    private String brandSeries;

    private int carPrice;

    /**
     * Starts at -1 so that no premium is computed until an age is set.
     */
    private int carAge = -1;

    /**
     * 上次去年理赔次数
     */
    private int lastYearNum;

    /**
     * 交强险类型
     */
    private int compulsoryType;

    /**
     * 座位数
     */
    private int seatCount;


    /**
     * 乘客座位
     */
    private int passengerCount;


    /**
     * 车损险
     */
    private boolean lossDanger;
    /**
     * 盗抢险
     */
    private boolean stolen;
    /**
     * 玻璃 && GPS
     */
    private int glassType;
    /**
     * 自燃
     */
    private boolean selfIgnition;
    /**
     * 免赔
     */
    private boolean noPay;
    /**
     * 无过
     */
    private boolean noDuty;
    /**
     * 三责险
     */
    private int marksLevel;


    public InsuranceCalcPresenter(InsuranceCalcView view) {
        this.view = view;
    }


    @Override
    public void setBrandSeries(String brandSeries) {
        this.brandSeries = brandSeries;
        recalculate();
    }

    @Override
    public void setCarPrice(int carPrice) {
        this.carPrice = carPrice;
        recalculate();
    }

    @Override
    public void setCarAge(int carAge) {
        this.carAge = carAge;
        // Below 12 the claims count is reset to 0, matching applyDiscount, which skips the claims
        // multiplier for those ages.
        if (this.carAge < 12) {
            this.lastYearNum = 0;
        }
        recalculate();
    }

    @Override
    public void setLastYearInsuranceNum(int years) {
        this.lastYearNum = years;
        recalculate();
    }

    @Override
    public void setCompulsoryType(int yearType) {
        this.compulsoryType = yearType;
        recalculate();
    }

    @Override
    public void setSeatCount(int count) {
        this.seatCount = count;
        recalculate();
    }

    @Override
    public void setLossDanger(boolean include) {
        this.lossDanger = include;
        recalculate();
    }

    @Override
    public void setStolen(boolean include) {
        this.stolen = include;
        recalculate();
    }

    @Override
    public void setGlassType(int glassType) {
        this.glassType = glassType;
        recalculate();
    }

    @Override
    public void setSelfIgnition(boolean include) {
        this.selfIgnition = include;
        recalculate();
    }

    @Override
    public void setNoPay(boolean include) {
        this.noPay = include;
        recalculate();
    }

    @Override
    public void setNoDuty(boolean include) {
        this.noDuty = include;
        recalculate();
    }

    @Override
    public void setPassengerCount(int count) {
        this.passengerCount = count;
        recalculate();
    }

    @Override
    public void setMarksLevel(int marksLevel) {
        this.marksLevel = marksLevel;
        recalculate();
    }

    @Override
    public void onSuccess(Map tag, Object baseRsp) {
    }

    /**
     * 交强险
     */
    private int compulsoryPremium() {
        int compulsory = 0;
        // Type 0 gives 950 and type 1 gives 1100; any other type adds nothing.
        switch (compulsoryType) {
            case 0:
                compulsory = 950;
                break;
            case 1:
                compulsory = 1100;
                break;
        }
        return compulsory;
    }

    /**
     * 按座位数取固定保费
     */
    private int seatPremium() {
        int carLoss = 0;
        // Seat counts 1 to 7 map to fixed amounts; 0 or any count above 7 gives 0.
        switch (seatCount) {
            case 1:
                carLoss = 710;
                break;
            case 2:
                carLoss = 1026;
                break;
            case 3:
                carLoss = 1169;
                break;
            case 4:
                carLoss = 1270;
                break;
            case 5:
                carLoss = 1434;
                break;
            case 6:
                carLoss = 1721;
                break;
            case 7:
                carLoss = 2242;
                break;

        }
        return carLoss;
    }

    /**
     * 玻璃&&GPS
     */
    private long glassPremium() {
        long glass = 0L;
        switch (glassType) {
            case 1:
                // Type 1 is 0.25% of the price and type 2 is 0.15%, computed in int and truncated
                // before widening to long. For example, a price of 200000 gives 500 or 300; other
                // types give 0.
                glass = (carPrice * 25 / 10000);
                break;
            case 2:
                glass = (carPrice * 15 / 10000);
                break;
            case 0:
                glass = 0;
                break;
        }
        return glass;
    }

    /**
     * 三责险
     */
    private int thirdPartyPremium() {
        int thirdParty = 0;
        // Levels 1 to 4 each have three price bands: below 300000, 300000 to 500000 inclusive, and
        // above 500000. For example, level 2 with a price of 400000 gives 900; other levels give
        // 0.
        switch (marksLevel) {
            case 1:
                if (carPrice < 300000) {
                    thirdParty = 400;
                } else if (carPrice <= 500000) {
                    thirdParty = 585;
                } else {
                    thirdParty = 850;
                }
                break;
            case 2:
                if (carPrice < 300000) {
                    thirdParty = 570;
                } else if (carPrice <= 500000) {
                    thirdParty = 900;
                } else {
                    thirdParty = 1100;
                }
                break;
            case 3:
                if (carPrice < 300000) {
                    thirdParty = 760;
                } else if (carPrice <= 500000) {
                    thirdParty = 1170;
                } else {
                    thirdParty = 1500;
                }
                break;
            case 4:
                if (carPrice < 300000) {
                    thirdParty = 1140;
                } else if (carPrice <= 500000) {
                    thirdParty = 1780;
                } else {
                    thirdParty = 2250;
                }
                break;
        }
        return thirdParty;
    }

    private long applyDiscount(long total) {
        // Ages below 12 keep the total unchanged, whatever the claims count.
        if (carAge < 12) {
            total = total * 100 / 100;
            return total;
        }
        // Claims counts 0 to 5 scale the total by 85%, 100%, 125%, 150%, 175% or 200%, truncating.
        // For example, 10000 with two claims gives 12500. Counts outside 0 to 5 leave the total
        // unchanged.
        switch (lastYearNum) {
            case 0:
                total = total * 85 / 100;
                break;
            case 1:
                total = total * 100 / 100;
                break;
            case 2:
                total = total * 125 / 100;
                break;
            case 3:
                total = total * 150 / 100;
                break;
            case 4:
                total = total * 175 / 100;
                break;
            case 5:
                total = total * 200 / 100;
                break;
        }
        return total;
    }

    /**
     * 重新计算保费
     */
    private void recalculate() {
        // Without a valid age and a positive price nothing is shown or sent, so partial input
        // stays silent.
        if (carAge < 0 || carPrice <= 0) {
            return;
        }
        //选择车型
        if (TextUtils.isEmpty(brandSeries)) {
            view.onError("请选择车型");
            return;
        }

        // Checked after age and price, so the model prompt appears only once those are set, and it
        // repeats on every later setter call until a model is chosen.
        int seatPremium = seatPremium();
        int compulsoryPremium = compulsoryPremium();
        // Loss cover is 1.2% of the price: 200000 gives 2400.
        long lossDanger = this.lossDanger ? carPrice * 12 / 1000 : 0;
        // Theft cover is 0.6% of the price plus 120, times 1.2, then truncated: 200000 gives (1200
        // + 120) × 1.2 = 1584.
        long stolen = this.stolen ? (long) ((carPrice * 6 / 1000 + 120) * 1.2f) : 0;
        long glassPremium = glassPremium();
        // Self-ignition cover is 0.15% of the price: 200000 gives 300.
        long selfIgnPremium = this.selfIgnition ? carPrice * 15 / 10000 : 0;
        // The deductible waiver is a fifth of the seat premium plus loss cover, so it grows when
        // loss cover is on: 1434 + 2400 gives 766.
        long noPay = this.noPay ? (seatPremium + lossDanger) / 5 : 0;
        // No-fault cover is a fifth of the seat premium alone.
        long noDuty = this.noDuty ? seatPremium / 5 : 0;
        // Each passenger seat adds a flat 50.
        int passengerPremium = this.passengerCount * 50;
        int thirdPartyPremium = thirdPartyPremium();


        //合并
        long total = compulsoryPremium + seatPremium + lossDanger + stolen + glassPremium
                + selfIgnPremium + noPay + noDuty + passengerPremium + thirdPartyPremium;

        //折扣
        total = applyDiscount(total);

        // The offered price is 95% of the adjusted total for ages below 12 and 90% otherwise; a
        // total of 12500 at age 12 or more gives 11250.
        long score;
        if (carAge < 12) {
            //准新车95%
            score = total * 95 / 100;
        } else {
            score = total * 90 / 100;
        }

        // The total shown is after the claims multiplier, while each part is shown before it, so
        // the parts need not add up to the total.
        view.showPremium(String.valueOf(total), String.valueOf(score),
                String.valueOf(compulsoryPremium), String.valueOf(seatPremium),
                String.valueOf(lossDanger), String.valueOf(stolen), String.valueOf(glassPremium),
                String.valueOf(selfIgnPremium), String.valueOf(noPay), String.valueOf(noDuty),
                String.valueOf(passengerPremium), String.valueOf(thirdPartyPremium));

        // The intention records the computed parts and the offered price, not the total; the seat
        // premium goes into the tpl field.
        InsuranceIntention insurance = new InsuranceIntention();
        insurance.setBrandSeries(brandSeries);
        insurance.setCarAge(carAge);
        insurance.setCarPrice(carPrice);
        insurance.setCompulsory(compulsoryPremium);
        insurance.setGlass(glassPremium);
        insurance.setLastYearInsuranceNum(lastYearNum);
        insurance.setLossDanger(lossDanger);
        insurance.setMarks(thirdPartyPremium);
        insurance.setNoDuty(noDuty);
        insurance.setNoPay(noPay);
        insurance.setPassenger(passengerPremium);
        insurance.setSelfIgnition(selfIgnPremium);
        insurance.setTpl(seatPremium);
        insurance.setStolen(stolen);
        insurance.setPrice(score);
        //上传意向保单
        apiManager.submitIntention(insurance, null, this);

    }


    @Override
    public void onFailure(Map tag, ApiException e) {
    }
}
