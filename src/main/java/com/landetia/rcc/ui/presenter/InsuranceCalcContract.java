/*
 * Contract for a premium calculator. The view sets each rate factor through its own setter and
 * gets back the total, the offered price and each premium part as strings, or an error.
 */
package com.landetia.rcc.ui.presenter;

public interface InsuranceCalcContract {

    interface InsuranceCalcView {

        /**
         * The arguments follow a fixed order matching the presenter's computed parts. tpl carries
         * the seat-based premium, and marks carries the third-party premium.
         */
        void showPremium(String total, String score, String compulsory,
                         String tpl, String loss, String stolen,
                         String glass, String selfIgn, String noPay,
                         String noDuty, String passenger, String marks);

        void onError(String errMsg);

    }

    /**
     * Sets the car model text; no premium is computed while it is empty.
     */
    void setBrandSeries(String carSeries);

    /**
     * 车购价
     */
    void setCarPrice(int carPrice);


    /**
     * 准新车
     */
    void setCarAge(int carAge);

    /**
     * 上次去年理赔次数
     */
    void setLastYearInsuranceNum(int years);

    /**
     * 交强险类型
     */
    void setCompulsoryType(int yearType);

    /**
     * 座位数
     */
    void setSeatCount(int count);

    /**
     * 车损险
     */
    void setLossDanger(boolean include);

    /**
     * 盗抢险
     */
    void setStolen(boolean include);


    /**
     * 玻璃&&GPS
     */
    void setGlassType(int glassType);

    /**
     * 自燃险
     */
    void setSelfIgnition(boolean include);

    /**
     * 免赔
     */
    void setNoPay(boolean include);

    /**
     * 无过责任险
     */
    void setNoDuty(boolean include);

    /**
     * 乘客座位
     */
    void setPassengerCount(int count);

    /**
     * 三责险
     */
    void setMarksLevel(int marksLevel);


}
