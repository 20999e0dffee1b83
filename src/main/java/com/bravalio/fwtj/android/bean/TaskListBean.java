/*
 * Wraps the task screen's list; each TaskItem gives a task's name, its status, its reward range
 * from rewardPointMin to rewardPointMax and its daily limit.
 */
package com.bravalio.fwtj.android.bean;

import java.util.List;

/**
 * Reply of GET task/list. Only tasks with status 1 are shown.
 */
public class TaskListBean extends BaseBean<TaskListBean.Data> {

    public static class Data {
        private List<TaskItem> taskList;

        public List<TaskItem> getTaskList() {
            return taskList;
        }
    }

    public static class TaskItem {
        /**
         * Boxed like the other task fields, so a task without a status gives null here, not 0.
         */
        private Integer status;
        private String taskName;
        private Integer rewardPointMin;
        private Integer rewardPointMax;
        private Integer dailyLimit;

        public Integer getStatus() {
            return status;
        }

        public String getTaskName() {
            return taskName;
        }

        public Integer getRewardPointMin() {
            return rewardPointMin;
        }

        public Integer getRewardPointMax() {
            return rewardPointMax;
        }

        public Integer getDailyLimit() {
            return dailyLimit;
        }
    }
}
