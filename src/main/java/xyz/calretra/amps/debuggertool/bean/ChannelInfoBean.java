package xyz.calretra.amps.debuggertool.bean;

/**
 * One ad channel (seat) of the SDK's config and whether it is chosen.
 */
public class ChannelInfoBean {

    private final String seatId;
    private final String channelName;
    private boolean selected;

    public ChannelInfoBean(String seatId, String channelName) {
        this.seatId = seatId;
        this.channelName = channelName;
    }

    public String getSeatId() {
        return seatId;
    }

    public String getChannelName() {
        return channelName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
