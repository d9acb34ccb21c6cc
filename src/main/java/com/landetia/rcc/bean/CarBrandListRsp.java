/*
 * Reply with the list of car brands, each carrying an int id, a name and a firstLetter string.
 */
package com.landetia.rcc.bean;

import com.landetia.rcc.base.BaseResponse;

import java.util.List;

/**
 * 汽车品牌列表
 */
public class CarBrandListRsp extends BaseResponse {
    private List<CarBrandListBean> carBrandList;

    public List<CarBrandListBean> getCarBrandList() {
        return carBrandList;
    }

    public static class CarBrandListBean {
        private int id;
        private String name;
        /**
         * firstLetter arrives with each brand and is not computed from name here.
         */
        private String firstLetter;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getFirstLetter() {
            return firstLetter;
        }
    }
}
