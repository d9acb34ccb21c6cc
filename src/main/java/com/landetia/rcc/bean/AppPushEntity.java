/*
 * Bundles a push token with two integer codes, pushType and userType, into one object.
 */
package com.landetia.rcc.bean;

/**
 * 推送Token传给后台所需的数据格式
 */

public class AppPushEntity {

    private String pushToken;
    private int pushType;
    private int userType;

    /**
     * Declaring this constructor removes Java's default no-argument one, so every instance needs
     * all three values; they are stored without checks, so a null token is kept as given.
     */
    public AppPushEntity(String pushToken, int pushType, int userType) {
        this.pushToken = pushToken;
        this.pushType = pushType;
        this.userType = userType;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
