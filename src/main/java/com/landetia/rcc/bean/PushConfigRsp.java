/*
 * Response that adds one nested bean of on/off flags for push categories. The outer pushConfig
 * field is null until setPushConfig runs, while each flag in a new bean starts true, so a bean
 * that is built and never touched reports every category as on. Each flag has one getter and one
 * setter that read or write it directly, with no checks and no links between flags.
 */
package com.landetia.rcc.bean;

import com.landetia.rcc.base.BaseResponse;

public class PushConfigRsp extends BaseResponse {

    /**
     * getPushConfig returns this same reference, so setting a flag through the returned bean
     * changes the bean held here.
     */
    private PushConfigBean pushConfig;

    public PushConfigBean getPushConfig() {
        return pushConfig;
    }

    public void setPushConfig(PushConfigBean pushConfig) {
        this.pushConfig = pushConfig;
    }

    /**
     * Holds eighteen independent booleans; no setter touches any field but its own, so turning one
     * flag off leaves the rest as they were.
     */
    public static class PushConfigBean {

        /**
         * The true initializers set the default for every flag; changing any of them changes what
         * an untouched bean reports for that category.
         */
        private boolean system = true;
        private boolean maintain = true;
        private boolean autoInsurance = true;
        private boolean yearlyInspection = true;
        private boolean acc = true;
        private boolean remove = true;
        private boolean impact = true;
        private boolean fault = true;
        private boolean lowVoltage = true;
        private boolean waterTemp = true;
        private boolean tow = true;
        private boolean defense = true;
        /**
         * Only one over-speed flag exists here, unlike the feature bean in UserInfoRsp, which also
         * has time and distance variants.
         */
        private boolean overSpeed = true;
        private boolean speedUp = true;
        private boolean speedDown = true;
        private boolean health = true;
        private boolean rollover = true;
        /**
         * life is the last flag. Adding a new category needs a field with its own initializer plus
         * a matching getter and setter pair.
         */
        private boolean life = true;

        public boolean isSystem() {
            return system;
        }

        /**
         * Setters accept either value at any time, and calling one twice with the same value
         * leaves the bean unchanged.
         */
        public void setSystem(boolean system) {
            this.system = system;
        }

        public boolean isMaintain() {
            return maintain;
        }

        public void setMaintain(boolean maintain) {
            this.maintain = maintain;
        }

        public boolean isAutoInsurance() {
            return autoInsurance;
        }

        public void setAutoInsurance(boolean autoInsurance) {
            this.autoInsurance = autoInsurance;
        }

        public boolean isYearlyInspection() {
            return yearlyInspection;
        }

        public void setYearlyInspection(boolean yearlyInspection) {
            this.yearlyInspection = yearlyInspection;
        }

        public boolean isAcc() {
            return acc;
        }

        public void setAcc(boolean acc) {
            this.acc = acc;
        }

        public boolean isRemove() {
            return remove;
        }

        public void setRemove(boolean remove) {
            this.remove = remove;
        }

        public boolean isImpact() {
            return impact;
        }

        public void setImpact(boolean impact) {
            this.impact = impact;
        }

        public boolean isFault() {
            return fault;
        }

        public void setFault(boolean fault) {
            this.fault = fault;
        }

        public boolean isLowVoltage() {
            return lowVoltage;
        }

        public void setLowVoltage(boolean lowVoltage) {
            this.lowVoltage = lowVoltage;
        }

        public boolean isWaterTemp() {
            return waterTemp;
        }

        public void setWaterTemp(boolean waterTemp) {
            this.waterTemp = waterTemp;
        }

        public boolean isTow() {
            return tow;
        }

        public void setTow(boolean tow) {
            this.tow = tow;
        }

        public boolean isDefense() {
            return defense;
        }

        public void setDefense(boolean defense) {
            this.defense = defense;
        }

        public boolean isOverSpeed() {
            return overSpeed;
        }

        public void setOverSpeed(boolean overSpeed) {
            this.overSpeed = overSpeed;
        }

        public boolean isSpeedUp() {
            return speedUp;
        }

        public void setSpeedUp(boolean speedUp) {
            this.speedUp = speedUp;
        }

        public boolean isSpeedDown() {
            return speedDown;
        }

        public void setSpeedDown(boolean speedDown) {
            this.speedDown = speedDown;
        }

        public boolean isHealth() {
            return health;
        }

        public void setHealth(boolean health) {
            this.health = health;
        }

        public boolean isRollover() {
            return rollover;
        }

        public void setRollover(boolean rollover) {
            this.rollover = rollover;
        }

        public boolean isLife() {
            return life;
        }

        public void setLife(boolean life) {
            this.life = life;
        }
    }
}
