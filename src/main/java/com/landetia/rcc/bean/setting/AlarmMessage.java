/*
 * Defines a fixed catalog of alarm and reminder kinds. Each constant bundles a title string
 * resource, an icon drawable, a string resource used as a key, a hexadecimal type code, a
 * shutEnable flag and a status flag. The public setters change fields of shared enum constants, so
 * a change made anywhere is seen by every user of that constant for the rest of the process.
 */
package com.landetia.rcc.bean.setting;

import com.landetia.rcc.R;

public enum AlarmMessage {

    /**
     * Of the constants below, ACC on, car fault, fence, voltage, water temperature, device remove,
     * car health, maintain, insurance, inspection and people retention set shutEnable to 1; all
     * others set it to 0.
     */
    REMIND_ACC_ON(R.string.start_remind, R.drawable.ic_start_remind, R.string.key_start_remind, 0x68, 1, true),

    /**
     * REMIND_ACC_OFF and REMIND_SHAKE share both the key resource and type 0x78, so neither the
     * key nor the type alone tells them apart.
     */
    REMIND_ACC_OFF(R.string.stop_remind, R.drawable.ic_alarm_parking, R.string.key_camera_remind, 0x78, 0, true),

    REMIND_SHAKE(R.string.shake_remind, R.drawable.ic_alarm_shake, R.string.key_camera_remind, 0x78, 0, true),

    REMIND_IMPACT(R.string.impact_remind, R.drawable.ic_impact_remind, R.string.key_impact_remind, 0x6a, 0, true),

    REMIND_ROLL_OVER(R.string.roll_over_remind, R.drawable.ic_roll_over, R.string.key_roll_over, 0x6c, 0, true),

    REMIND_OVER_SPEED(R.string.speed_remind, R.drawable.ic_speed_remind, R.string.key_speed_remind, 0x6f, 0, true),

    REMIND_TRAILER(R.string.trailer_remind, R.drawable.ic_trailer_remind, R.string.key_trailer_remind, 0x6b, 0, true),

    REMIND_CAR_FAULT(R.string.fault_remind, R.drawable.ic_fault_remind, R.string.key_fault_remind, 0x75, 1, true),

    REMIND_ELECTRIC_FENCE(R.string.fence_remind, R.drawable.ic_fence_remind, R.string.key_fence_remind, 0x72, 1, true),

    REMIND_lOW_VOLTAGE(R.string.voltage_remind, R.drawable.ic_voltage_remind, R.string.key_voltage_remind, 0x6d, 1, true),

    REMIND_WATER_TEMP(R.string.temperature_remind, R.drawable.ic_temperature_remind, R.string.key_temperature_remind, 0x6e, 1, true),

    REMIND_DEVICE_REMOVE(R.string.remove_remind, R.drawable.ic_remove_remind, R.string.key_remove_remind, 0x69, 1, true),

    REMIND_CAR_HEALTH(R.string.health_remind, R.drawable.ic_health_remind, R.string.key_health_remind, 0x74, 1, true),

    REMIND_SPEED_UP(R.string.speed_up_remind, R.drawable.ic_speed_up_remind, R.string.key_speed_up_remind, 0x70, 0, true),

    REMIND_SPEED_DOWN(R.string.speed_down_remind, R.drawable.ic_speed_down_remind, R.string.key_speed_down_remind, 0x71, 0, true),

    REMIND_SHARP_TURN(R.string.sharp_turn_remind, R.drawable.ic_sharp_turn_remind, R.string.key_speed_round_remind, 0x76, 0, true),

    REMIND_MAINTAIN(R.string.maintain_remind, R.drawable.ic_maintain_remind, R.string.key_maintain_remind, 0x65, 1, true),

    REMIND_INSURANCE(R.string.insurance_remind, R.drawable.ic_insurance_remind, R.string.key_insurance_remind, 0x67, 1, true),

    REMIND_INSPECTION(R.string.inspection_remind, R.drawable.ic_inspection_remind, R.string.key_inspection_remind, 0x66, 1, true),

    /**
     * Type 0x66 is also used by REMIND_INSPECTION, so a first-match search by type over values()
     * would return REMIND_INSPECTION, never this constant.
     */
    REMIND_PEOPLE_RETENTION(R.string.people_retention_remind, R.drawable.ic_retention_remind, R.string.key_retention_remind, 0x66, 1, true),

    ;

    private int titleId;
    private int iconId;
    private int keyId;
    /**
     * Type codes in use fall between 0x65 and 0x78 and are not unique across constants.
     */
    private int type;
    /**
     * Stored as an int rather than a boolean; every constant is given 0 or 1.
     */
    private int shutEnable;
    /**
     * Every constant starts with status true; only setStatus changes it.
     */
    private boolean status;

    AlarmMessage(int titleId, int iconId, int keyId, int type, int shutEnable, boolean status) {
        this.titleId = titleId;
        this.iconId = iconId;
        this.keyId = keyId;
        this.type = type;
        this.shutEnable = shutEnable;
        this.status = status;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public int getKeyId() {
        return keyId;
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getShutEnable() {
        return shutEnable;
    }

    public void setShutEnable(int shutEnable) {
        this.shutEnable = shutEnable;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
