/*
 * Reply carrying the list of insurance types, each a name and a type string; no setters exist, so
 * callers only read it.
 */
package com.landetia.rcc.bean;

import com.landetia.rcc.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 保险类型列表
 */
public class AllInsuranceTypeRsp extends BaseResponse {
    private List<InsuranceTypesBean> insuranceTypes;

    public List<InsuranceTypesBean> getInsuranceTypes() {
        return insuranceTypes;
    }

    /**
     * Each entry is Serializable on its own, while the enclosing reply is not declared so.
     */
    public static class InsuranceTypesBean implements Serializable {
        private String name;
        private String type;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }
}
