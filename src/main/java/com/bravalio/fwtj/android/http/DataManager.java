/*
 * Holds app-wide mutable static state for the HTTP layer: the API and H5 hosts, the login token,
 * the user agent, the current user info, the version name and an identifier. It also holds the
 * relative path of each backend endpoint, grouped by screen. The endpoint strings start with a
 * slash and carry no host, so callers must join them with a base such as url. Every field is
 * public and non-final, so any code can reassign it, and no synchronization guards any of them.
 */
package com.bravalio.fwtj.android.http;

import com.bravalio.fwtj.android.bean.UserInfoBean;

public class DataManager {
    public static String url = "https://api.service.example";
    public static String h5Url = "http://h5.service.example";
    /**
     * Null until some page assigns it; getToken reads this same field.
     */
    public static String token; //用于各个页面传值
    public static String userAgent; //浏览器版本
    public static UserInfoBean userInfoBean; //更新用户信息
    public static String VersionName;
    public static String oaidM;

    /**
     * Returns the static field directly, so the result is whatever was last assigned, or null.
     */
    public static String getToken() {
        return token;
    }

    /**
     * These concatenations run once during static initialization, using h5Url's value at that
     * moment. They depend on h5Url being declared earlier in the class, and reassigning h5Url
     * later does not update them.
     */
    public static String privacyUrl = h5Url + "/#/pages/regulatoryRights/regulatoryRights?type=4";
    public static String agreementUrl = h5Url + "/#/pages/regulatoryRights/regulatoryRights?type=1";
    public static String disclaimertUrl = h5Url + "/#/pages/regulatoryRights/regulatoryRights?type=2";
    /**
     * Fixed full URLs, not derived from either host field.
     */
    public static String kfUrl = "https://work.weixin.qq.com/kfid/KF_ID_PLACEHOLDER";
    public static String bahUrl = "https://work.weixin.qq.com/kfid/KF_ID_PLACEHOLDER_2";
    public static String jfUrl = h5Url + "/#/pages/regulatoryRights/regulatoryRights?type=5";

    //主页
    public static String getNewAdConfigInit = "/api/v1/system-config/public/ad-init";//广告初始化接口
    /**
     * Every path from here down is relative to the API host and is not prefixed automatically.
     */
    public static String getNewAdConfig = "/api/v1/ad-config/list";//广告配置
    public static String login = "/api/v1/auth/wechat-login";//微信登录（静默登录）
    public static String oneLogin = "/api/v1/auth/yidun-oneclick";//易盾认证一键登录
    public static String getSendSmsCode = "/api/v1/auth/sms-send"; // 发送验证码
    public static String smsLogin = "/api/v1/auth/sms-login";  // 手机号登录

    //相册
    public static String galleryCategoryHome = "/api/v1/gallery/category/home";//相册首页分类列表
    public static String galleryCategoryList = "/api/v1/gallery/category/list";//相册列表
    public static String galleryItemList = "/api/v1/gallery/item/list";//照片列表
    /**
     * Unlike the other paths, these two end with a slash, so whatever callers append follows
     * without another separator.
     */
    public static String galleryFavorite = "/api/v1/gallery/favorite/";//收藏夹收藏
    public static String galleryExchange = "/api/v1/gallery/exchange/";//收藏夹/照片 兑换
    public static String signInInfo = "/api/v1/sign-in/info";//获取签到详情
    public static String taskList = "/api/v1/task/list";//获取任务列表
    public static String favoriteList = "/api/v1/gallery/favorite/list";//获取收藏照片/相册
    public static String pointRecord = "/api/v1/point/record";//积分记录
    public static String homeSignDays = "/api/v1/home/sign-days";//重要日期

    //登录配置
    public static String phoneLoginSwitch = "/api/v1/system-config/public/phone-login";//开关信息
    public static String announcementList = "/api/v1/announcement/list";//公告列表


    //个人中心
    public static String getUserInfo = "/api/v1/user/info"; // 获取用户信息
    public static String getVersionCheck = "/api/v1/version/check"; // 应用版本
    public static String getNoticeUrl = "/api/v1/announcement/home"; // 公告
    public static String getReward = "/api/v1/point/reward"; // 奖励
    public static String getFeedbackTypes = "/api/v1/feedback/categories"; // 反馈分类
    public static String getFeedbackList = "/api/v1/feedback/list"; // 反馈列表
    /**
     * getFeedbackUpload and getAvatarUpdate both use the shared /common upload paths: batch for
     * feedback images and single for avatars.
     */
    public static String getFeedbackUpload = "/api/v1/common/upload-batch"; // 批量上传图片
    public static String getFeedbackSubmit = "/api/v1/feedback/submit"; // 提交反馈
    public static String getFeedbackDetail = "/api/v1/feedback/detail"; // 反馈详情
    public static String getVerifyCurrentPhone = "/api/v1/user/verify-sms-code"; // 当前手机号验证
    public static String getVerifyNewPhone = "/api/v1/user/change-phone"; // 提交新手机号并换绑
    public static String getInviteoCode = "/api/v1/user/inviter"; // 获取邀请人
    public static String getInviteBind = "/api/v1/user/bind-invite"; // 绑定邀请人
    public static String getNameUpdate = "/api/v1/user/nickname"; // 更新昵称
    public static String getLogOut = "/api/v1/auth/logout"; // 退出登录
    public static String getLogOutAgreement = "/api/v1/user/cancel-agreement"; // 获取注销协议
    public static String getCancelUser = "/api/v1/user/cancel"; // 申请注销
    public static String getAvatarUpdate = "/api/v1/common/upload"; // 头像上传
    public static String getWxBind = "/api/v1/user/bind-wechat"; // 微信绑定
    public static String getWxNoBind = "/api/v1/user/unbind-wechat"; // 微信取消绑定
}
