package com.landetia.rcc.bean;

import com.landetia.rcc.base.BaseResponse;

/**
 * 登录结果 (token 在 BaseResponse 中)
 */
public class LoginRsp extends BaseResponse {
}
