/*
 * Models the sign-in screen's data: Data gives whether today is signed and the current streak, and
 * each DayReward in its list describes one day of the row by its index, signed state, mystery
 * flag, today flag and reward points.
 */
package com.bravalio.fwtj.android.bean;

import java.util.List;

/**
 * Reply of GET sign-in/info: today's state, the streak and the seven-day reward row.
 */
public class SignInfoBean extends BaseBean<SignInfoBean.Data> {

    public static class Data {
        /**
         * Every field here and in DayReward is boxed, so each getter may return null when the
         * reply omits the value; callers that unbox one must check for null first.
         */
        private Boolean todaySigned;
        private Integer continuousSignDays;
        private List<DayReward> sevenDayRewardList;

        public Boolean getTodaySigned() {
            return todaySigned;
        }

        public Integer getContinuousSignDays() {
            return continuousSignDays;
        }

        public List<DayReward> getSevenDayRewardList() {
            return sevenDayRewardList;
        }
    }

    public static class DayReward {
        private Integer dayIndex;
        private Boolean signed;
        private Boolean isMystery;
        private Boolean isToday;
        private Integer rewardPoint;

        public Integer getDayIndex() {
            return dayIndex;
        }

        public Boolean getSigned() {
            return signed;
        }

        public Boolean getIsMystery() {
            return isMystery;
        }

        public Boolean getIsToday() {
            return isToday;
        }

        public Integer getRewardPoint() {
            return rewardPoint;
        }
    }
}
