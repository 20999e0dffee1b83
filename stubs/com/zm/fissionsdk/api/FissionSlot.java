package com.zm.fissionsdk.api;

import android.content.Context;

/* Stand-in for the Fission (飞梭) ad SDK: see adstub.StubAds. Only the members the adapters call. */
public class FissionSlot {

    final Context context;
    final String slotId;
    final int count;

    private FissionSlot(Builder builder) {
        context = builder.context;
        slotId = builder.slotId;
        count = builder.count;
    }

    public static class Builder {
        private Context context;
        private String slotId;
        private int count = 1;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        /** Placeholder loads are not traced by request. */
        public Builder setRequestId(String requestId) {
            return this;
        }

        /** 1 native, 2 splash, 3 interstitial, 5 reward. */
        public Builder setSlotType(int type) {
            return this;
        }

        public Builder setExpressType(int type) {
            return this;
        }

        public FissionSlot build() {
            return new FissionSlot(this);
        }
    }
}
