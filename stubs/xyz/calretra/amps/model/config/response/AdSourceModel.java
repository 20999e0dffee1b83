package xyz.calretra.amps.model.config.response;

/**
 * Stand-in for the AMPS mediation SDK (not served): one ad source of a space, from the config. A
 * custom source names its network's adapter class and init class, which the SDK loads by name.
 */
public class AdSourceModel {

    private String seatId;
    private String adType;
    private String renderType;
    private String spaceId;
    private String appId;
    private String adapterClass;
    private String initClass;

    public String getSeatId() {
        return seatId;
    }

    public String getAdType() {
        return adType;
    }

    public String getRenderType() {
        return renderType;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdapterClass() {
        return adapterClass;
    }

    public String getInitClass() {
        return initClass;
    }

    public AdSourceModel deepCopy() {
        AdSourceModel copy = new AdSourceModel();
        copy.seatId = seatId;
        copy.adType = adType;
        copy.renderType = renderType;
        copy.spaceId = spaceId;
        copy.appId = appId;
        copy.adapterClass = adapterClass;
        copy.initClass = initClass;
        return copy;
    }
}
