/*
 * Reply with the list of car series; each entry carries only a name and no id, so entries differ
 * by name alone.
 */
package com.landetia.rcc.bean;

import com.landetia.rcc.base.BaseResponse;

import java.util.List;

/**
 * 车系列表
 */
public class CarSeriesListRsp extends BaseResponse {
    private List<CarSeriesListBean> carSeriesList;

    public List<CarSeriesListBean> getCarSeriesList() {
        return carSeriesList;
    }

    public static class CarSeriesListBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
