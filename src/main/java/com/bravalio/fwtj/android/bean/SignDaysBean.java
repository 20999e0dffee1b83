/*
 * Carries only the sign-in streak; the boxed Integer is null when the reply leaves it out.
 */
package com.bravalio.fwtj.android.bean;

/**
 * Reply of GET home/sign-days.
 */
public class SignDaysBean extends BaseBean<SignDaysBean.Data> {

    public static class Data {
        private Integer continuousSignDays;

        public Integer getContinuousSignDays() {
            return continuousSignDays;
        }
    }
}
