package xyz.calretra.amps.model;

import xyz.calretra.amps.init.AMPSInitAdapterConfig;

/** Stand-in for the AMPS mediation SDK (not served): what the SDK hands an adapter for one load. */
public class AMPSAdapterModel {

    public final String spaceId;
    public final AMPSInitAdapterConfig initAdapterConfig;
    public final String userId;
    public final int width;
    public final int height;

    public AMPSAdapterModel(String spaceId, AMPSInitAdapterConfig initAdapterConfig, String userId, int width, int height) {
        this.spaceId = spaceId;
        this.initAdapterConfig = initAdapterConfig;
        this.userId = userId;
        this.width = width;
        this.height = height;
    }
}
