/*
 * Plain holder of one saved login: a username and its password, filled and read only through the
 * setters and getters below.
 */
package com.landetia.rcc.bean;

/**
 * 本机保存的登录账号
 */
public class AccountInfo {

    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
