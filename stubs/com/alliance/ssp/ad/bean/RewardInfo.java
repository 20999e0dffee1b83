package com.alliance.ssp.ad.bean;

/* Stand-in for the YouTui (优推) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class RewardInfo {
}
