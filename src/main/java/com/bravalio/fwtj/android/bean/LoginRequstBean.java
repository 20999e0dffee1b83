/*
 * Builds the JSON body of a login request: the caller sets only the fields its login route needs,
 * and the others stay null.
 */
package com.bravalio.fwtj.android.bean;

/**
 * Body of the login requests (wechat-login, yidun-oneclick, sms-login); Gson leaves out unset fields.
 */
public class LoginRequstBean {

    private String code;
    /**
     * The underscore stays in the field name because Gson uses the field name as the JSON key
     * unless it is set up otherwise.
     */
    private String invite_code;
    private String ydToken;
    private String accessToken;
    private String phone;

    public void setCode(String code) {
        this.code = code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public void setYdToken(String ydToken) {
        this.ydToken = ydToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
