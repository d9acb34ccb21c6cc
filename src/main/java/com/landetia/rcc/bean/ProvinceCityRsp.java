/*
 * Reply with a two-level list: provinces, each with a name and its own list of cities, and for
 * each city a name and a url122 string.
 */
package com.landetia.rcc.bean;

import com.landetia.rcc.base.BaseResponse;

import java.util.List;

/**
 * 省市列表
 */
public class ProvinceCityRsp extends BaseResponse {
    private List<ProvinceListBean> provinceList;

    public List<ProvinceListBean> getProvinceList() {
        return provinceList;
    }

    public static class ProvinceListBean {
        private String provinceName;
        /**
         * Cities sit inside their province, so finding a city means walking the provinces first.
         */
        private List<CityListBean> cityList;

        public String getProvinceName() {
            return provinceName;
        }

        public List<CityListBean> getCityList() {
            return cityList;
        }

        public static class CityListBean {
            private String cityName;
            /**
             * url122 is a per-city string kept exactly as received.
             */
            private String url122;

            public String getCityName() {
                return cityName;
            }

            public String getUrl122() {
                return url122;
            }
        }
    }
}
