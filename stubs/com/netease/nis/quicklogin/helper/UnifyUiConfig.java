// Stand-in for the NetEase Yidun QuickLogin SDK (one-tap sign-in, not served): the look of the
// SDK's own sign-in page. That page is not rebuilt here, so the settings are accepted and unused.
package com.netease.nis.quicklogin.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class UnifyUiConfig {

    /**
     * Every setter here ignores its argument and returns the same builder, and build ignores the
     * context, so the config carries none of these settings. In the SDK, the builder keeps each
     * value to style its own sign-in page.
     */
    public static class Builder {
        public Builder setStatusBarDarkColor(boolean dark) { return this; }
        public Builder setLogoIconDrawable(Drawable logo) { return this; }
        public Builder setLogoTopYOffset(int offset) { return this; }
        public Builder setLogoWidth(int width) { return this; }
        public Builder setLogoHeight(int height) { return this; }
        public Builder setSloganSize(int size) { return this; }
        public Builder setMaskNumberSize(int size) { return this; }
        public Builder setMaskNumberTopYOffset(int offset) { return this; }
        public Builder setSloganColor(int color) { return this; }
        public Builder setSloganTopYOffset(int offset) { return this; }
        public Builder setLoginBtnText(String text) { return this; }
        public Builder setLoginBtnTextSize(int size) { return this; }
        public Builder setLoginBtnTextColor(int color) { return this; }
        public Builder setLoginBtnWidth(int width) { return this; }
        public Builder setLoginBtnTopYOffset(int offset) { return this; }
        public Builder setLoginBtnBackgroundRes(String name) { return this; }
        public Builder setPrivacyTopYOffset(int offset) { return this; }
        public Builder setPrivacyProtocolColor(int color) { return this; }
        public Builder setPrivacyTextColor(int color) { return this; }
        public Builder setProtocolText(String text) { return this; }
        public Builder setPrivacyTextStart(String text) { return this; }
        public Builder setProtocolLink(String link) { return this; }
        public Builder setProtocol2Text(String text) { return this; }
        public Builder setProtocol2Link(String link) { return this; }
        public Builder setProtocol3Text(String text) { return this; }
        public Builder setProtocol3Link(String link) { return this; }
        public Builder setPrivacyMarginLeft(int margin) { return this; }
        public Builder setPrivacyMarginRight(int margin) { return this; }
        public Builder setPrivacySize(int size) { return this; }
        public Builder setPrivacyState(boolean checked) { return this; }
        public Builder setCheckBoxGravity(int gravity) { return this; }
        public Builder setPrivacyCheckBoxWidth(int width) { return this; }
        public Builder setPrivacyCheckBoxHeight(int height) { return this; }
        public Builder setCheckedImageName(String name) { return this; }
        public Builder setUnCheckedImageName(String name) { return this; }

        public UnifyUiConfig build(Context context) {
            return new UnifyUiConfig();
        }
    }
}
