package com.engine.turbo.sdk.com;

import android.content.Context;

/**
 * OAID on Honor devices. Honor hands it out through its own identifier service, which needs the
 * vendor's client library; none is bundled, so the lookup finds nothing and the caller falls back
 * to the system settings.
 */
public class HonorOaidHelper {

    public static class Result {
        public final String oaid;

        Result(String oaid) {
            this.oaid = oaid;
        }
    }

    public static Result getOaid(Context context) {
        return new Result("");
    }
}
