package com.elrino.sdk.constant;

/** Ad formats: splash, interstitial, banner, rewarded video, feed (template), draw feed, icon. */
public enum AdFormat {
    FLASH, INTERSTITIAL, BANNER, REWARD_VIDEO, FLOW, DRAW, ICON
}
