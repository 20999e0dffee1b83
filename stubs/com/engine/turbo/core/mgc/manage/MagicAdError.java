package com.engine.turbo.core.mgc.manage;

/* Stand-in for the Magic ad SDK (an ad network, not rebuilt, though under this namespace): see adstub.StubAds. Only the members the adapters call. */
public class MagicAdError {

    private final int code;
    private final String msg;

    public MagicAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /** The answer to a load on an empty tag id. */
    public static MagicAdError noFill() {
        return new MagicAdError(adstub.StubAds.NO_FILL, adstub.StubAds.NO_FILL_MSG);
    }
}
