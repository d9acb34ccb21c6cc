/*
 * Reply with the list of maintenance items, each a name and a price.
 */
package com.landetia.rcc.bean;

import com.landetia.rcc.base.BaseResponse;

import java.util.List;

/**
 * 保养项目列表
 */
public class MaintainItemRsp extends BaseResponse {
    private List<MaintainItemListBean> maintainItemList;

    public List<MaintainItemListBean> getMaintainItemList() {
        return maintainItemList;
    }

    public static class MaintainItemListBean {
        private String name;
        /**
         * price is a String, so any arithmetic on it needs a parse by the caller.
         */
        private String price;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }
    }
}
