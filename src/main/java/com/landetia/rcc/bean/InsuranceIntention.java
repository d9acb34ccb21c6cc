/*
 * Holds one set of car insurance inputs: vehicle details, last year's premium and new-car price,
 * two unlabelled figures (price and marks), and a float amount for each cover item. Unlike the
 * response beans in this package, it does not extend BaseResponse and has no nested type. Every
 * member is a plain getter or setter, so nothing sums the cover items into price or ties any field
 * to another.
 */
package com.landetia.rcc.bean;

public class InsuranceIntention {
    //品牌款型
    private String brandSeries;
    //车龄
    private int carAge;
    //上一年保费
    private float lastYearInsuranceNum;
    //新车购置价
    private int carPrice;

    /**
     * price and marks carry no label and no link to any other field here, and both stay 0 until
     * set.
     */
    private float price;
    private float marks;

    //车损险
    private float lossDanger;
    //第三者
    private float tpl;
    /**
     * selfIgnition, noDuty, noPay and compulsory are set independently, like the labelled cover
     * items. A value of 0 means either never set or a real zero, with no way to tell which.
     */
    private float selfIgnition;
    //盗抢
    private float stolen;
    private float noDuty;

    //车上人员
    private float passenger;
    //玻璃单独破碎
    private float glass;
    private float noPay;

    private float compulsory;

    public String getBrandSeries() {
        return brandSeries;
    }

    public void setBrandSeries(String brandSeries) {
        this.brandSeries = brandSeries;
    }

    public int getCarAge() {
        return carAge;
    }

    public void setCarAge(int carAge) {
        this.carAge = carAge;
    }

    public int getCarPrice() {
        return carPrice;
    }

    /**
     * Takes an int, so a caller holding a fractional price must convert it first; for example,
     * (int) 98000.9f gives 98000.
     */
    public void setCarPrice(int carPrice) {
        this.carPrice = carPrice;
    }

    public float getCompulsory() {
        return compulsory;
    }

    public void setCompulsory(float compulsory) {
        this.compulsory = compulsory;
    }

    public float getGlass() {
        return glass;
    }

    public void setGlass(float glass) {
        this.glass = glass;
    }

    public float getLastYearInsuranceNum() {
        return lastYearInsuranceNum;
    }

    /**
     * Stored as a float, unlike the int carPrice, so the two amounts keep different precision.
     */
    public void setLastYearInsuranceNum(float lastYearInsuranceNum) {
        this.lastYearInsuranceNum = lastYearInsuranceNum;
    }

    public float getLossDanger() {
        return lossDanger;
    }

    public void setLossDanger(float lossDanger) {
        this.lossDanger = lossDanger;
    }

    public float getMarks() {
        return marks;
    }

    public void setMarks(float marks) {
        this.marks = marks;
    }

    public float getNoDuty() {
        return noDuty;
    }

    public void setNoDuty(float noDuty) {
        this.noDuty = noDuty;
    }

    public float getNoPay() {
        return noPay;
    }

    public void setNoPay(float noPay) {
        this.noPay = noPay;
    }

    public float getPassenger() {
        return passenger;
    }

    public void setPassenger(float passenger) {
        this.passenger = passenger;
    }

    public float getSelfIgnition() {
        return selfIgnition;
    }

    public void setSelfIgnition(float selfIgnition) {
        this.selfIgnition = selfIgnition;
    }

    public float getTpl() {
        return tpl;
    }

    public void setTpl(float tpl) {
        this.tpl = tpl;
    }

    public float getStolen() {
        return stolen;
    }

    public void setStolen(float stolen) {
        this.stolen = stolen;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
