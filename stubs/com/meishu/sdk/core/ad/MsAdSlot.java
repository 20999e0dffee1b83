package com.meishu.sdk.core.ad;

/* Stand-in for the Meishu (AdMate) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class MsAdSlot {

    public final String pid;
    public final int fetchCount;

    private MsAdSlot(Builder builder) {
        pid = builder.pid;
        fetchCount = builder.fetchCount;
    }

    public static class Builder {
        private String pid;
        private int fetchCount = 1;

        public Builder setPid(String pid) {
            this.pid = pid;
            return this;
        }

        public Builder setFetchCount(int count) {
            fetchCount = count;
            return this;
        }

        /**
         * This stub drops the size, skip, close, render and video settings; only the placement id
         * and fetch count reach the loaders.
         */
        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHeight(int height) {
            return this;
        }

        public Builder setIsHideSkipBtn(boolean hide) {
            return this;
        }

        public Builder setIsClickToClose(boolean clickToClose) {
            return this;
        }

        public Builder setAutoRender(boolean autoRender) {
            return this;
        }

        public Builder setCloseButtonVisible(boolean visible) {
            return this;
        }

        public Builder setVideoMute(boolean mute) {
            return this;
        }

        public Builder setIsVideoAutoPlay(boolean autoPlay) {
            return this;
        }

        public MsAdSlot build() {
            return new MsAdSlot(this);
        }
    }
}
