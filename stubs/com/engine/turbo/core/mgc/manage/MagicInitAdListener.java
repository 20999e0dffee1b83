package com.engine.turbo.core.mgc.manage;

/* Stand-in for the Magic ad SDK (an ad network, not rebuilt, though under this namespace): see adstub.StubAds. Only the members the adapters call. */
public interface MagicInitAdListener {
    void onMagicAdInitSuccess();

    void onMagicAdInitError(String message);
}
