/*
 * Holds the status, message and token fields that each reply class extending it inherits next to
 * its own payload.
 */
package com.landetia.rcc.base;

/**
 * 服务器响应的公共部分: status(1 = 成功), msg, 登录时的 token
 */
public class BaseResponse {
    /**
     * status can be set here but has no getter in this class.
     */
    private int status;
    private String msg;
    private String token;

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
