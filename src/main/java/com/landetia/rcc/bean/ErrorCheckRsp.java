/*
 * Reply listing fault check results; each entry pairs a code with its content text, both kept as
 * strings.
 */
package com.landetia.rcc.bean;

import com.landetia.rcc.base.BaseResponse;

import java.util.List;

/**
 * 故障诊断结果
 */
public class ErrorCheckRsp extends BaseResponse {
    private List<ErrorListBean> errorList;

    public List<ErrorListBean> getErrorList() {
        return errorList;
    }

    public static class ErrorListBean {
        /**
         * code is a String, so codes containing letters keep their exact text.
         */
        private String code;
        private String content;

        public String getCode() {
            return code;
        }

        public String getContent() {
            return content;
        }
    }
}
