/*
 * Request parameters filled only through Builder; unset strings stay null, and unset sizes and
 * scene stay 0.
 */
package com.garvevel.sdk.bean;

/** One ad request: the request id, the slot, its scene and the size of the ad's container. */
public class AdSlot {
    private String rid;
    private String slotId;
    private int scene;
    private int width;
    private int height;

    public String getRid() {
        return rid;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getScene() {
        return scene;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * The builder holds one AdSlot and build returns that same object each time, so a setter
     * called after build changes the slot already returned; use a new Builder per request.
     */
    public static class Builder {
        private final AdSlot adSlot = new AdSlot();

        public Builder setRid(String rid) {
            adSlot.rid = rid;
            return this;
        }

        public Builder setSlotId(String slotId) {
            adSlot.slotId = slotId;
            return this;
        }

        public Builder setScene(int scene) {
            adSlot.scene = scene;
            return this;
        }

        public Builder setWith(int width) {
            adSlot.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            adSlot.height = height;
            return this;
        }

        /**
         * Nothing is checked, so build succeeds with no value set.
         */
        public AdSlot build() {
            return adSlot;
        }
    }
}
