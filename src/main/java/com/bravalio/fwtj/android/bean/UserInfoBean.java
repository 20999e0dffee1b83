package com.bravalio.fwtj.android.bean;

/**
 * The login reply's data (accessToken; isNewUser is true on the first login) holding the user's
 * profile, which GET user/info returns on its own as {@link UserInfo}.
 */
public class UserInfoBean {

    private String accessToken;
    private boolean isNewUser;
    private UserInfo userInfo;

    public String getAccessToken() {
        return accessToken;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** updateTime is the registration date ("yyyy-MM-dd..."); unionId is non-empty when WeChat is bound. */
    public static class UserInfo {
        private Long id;
        private String nickname;
        private String avatar;
        private String phone;
        private String unionId;
        private String updateTime;
        private int point;
        private int collectCount;
        private int continuousSignDays;
        private int todayObtainPoint;
        private int todayExpenditurePoint;
        private int todayTaskNum;

        public Long getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getUnionId() {
            return unionId;
        }

        public void setUnionId(String unionId) {
            this.unionId = unionId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getPoint() {
            return point;
        }

        public int getCollectCount() {
            return collectCount;
        }

        public int getContinuousSignDays() {
            return continuousSignDays;
        }

        public int getTodayObtainPoint() {
            return todayObtainPoint;
        }

        public int getTodayExpenditurePoint() {
            return todayExpenditurePoint;
        }

        public int getTodayTaskNum() {
            return todayTaskNum;
        }

        public void setTodayTaskNum(int todayTaskNum) {
            this.todayTaskNum = todayTaskNum;
        }
    }
}
