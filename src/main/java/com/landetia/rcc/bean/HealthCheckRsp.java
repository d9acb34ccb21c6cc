/*
 * Reply holding one health check result: a total score and a list of check items, each with a
 * name, the points it takes off, a time and a srcId.
 */
package com.landetia.rcc.bean;

import com.landetia.rcc.base.BaseResponse;

import java.util.List;

/**
 * 体检结果
 */
public class HealthCheckRsp extends BaseResponse {
    private HealthCheckBean healthCheck;

    public HealthCheckBean getHealthCheck() {
        return healthCheck;
    }

    public static class HealthCheckBean {
        /**
         * totalPoint is kept as received; it is not recomputed from the decreasePoint values of
         * the items.
         */
        private int totalPoint;
        private List<CheckItemListBean> checkItemList;

        public int getTotalPoint() {
            return totalPoint;
        }

        public List<CheckItemListBean> getCheckItemList() {
            return checkItemList;
        }

        /**
         * Of the nested types in this reply, only this one has setters, for time and srcId, so
         * those two can be changed after the reply is read while name and decreasePoint stay as
         * received.
         */
        public static class CheckItemListBean {
            private String name;
            private int decreasePoint;
            private int time;
            private int srcId;

            public String getName() {
                return name;
            }

            public int getDecreasePoint() {
                return decreasePoint;
            }

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public int getSrcId() {
                return srcId;
            }

            public void setSrcId(int srcId) {
                this.srcId = srcId;
            }
        }
    }
}
