package cn.vlion.ad.inland.core.config;

/* Stand-in for the Vlion ad SDK (an ad network, not rebuilt): see adstub.StubAds. Only the members the adapters call. */
public class VlionSlotConfig {

    public final String slotId;

    private VlionSlotConfig(String slotId) {
        this.slotId = slotId;
    }

    public static class Builder {
        private String slotId;

        public Builder setSlotID(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public VlionSlotConfig build() {
            return new VlionSlotConfig(slotId);
        }
    }
}
