package com.octopus.ad.model;

/* Stand-in for the Octopus (章鱼) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class OctLocation {
}
