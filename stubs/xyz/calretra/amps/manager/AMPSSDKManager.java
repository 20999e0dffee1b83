package xyz.calretra.amps.manager;

import java.util.ArrayList;
import java.util.List;

import xyz.calretra.amps.model.AMPSGlobalModel;
import xyz.calretra.amps.model.config.response.MediationModel;
import xyz.calretra.amps.model.config.response.SpaceModel;

/** Stand-in for the AMPS mediation SDK (not served): holds what init produced. */
public final class AMPSSDKManager {

    private static final AMPSSDKManager INSTANCE = new AMPSSDKManager();
    private volatile AMPSGlobalModel globalModel;

    private AMPSSDKManager() {}

    public static AMPSSDKManager getInstance() {
        return INSTANCE;
    }

    /** The init side of the SDK; the stand-in keeps it in this manager. */
    public AMPSSDKManager getIAMPSInitInterface() {
        return this;
    }

    /** Null until init has a config. */
    public AMPSGlobalModel getGlobalModel() {
        return globalModel;
    }

    public void setGlobalModel(AMPSGlobalModel globalModel) {
        this.globalModel = globalModel;
    }

    /** The space with this id among the config's spaces and shared spaces, or null. */
    public SpaceModel findSpace(String spaceId) {
        AMPSGlobalModel model = globalModel;
        MediationModel mediation = model == null || model.getConfigureResponseModel() == null
                ? null : model.getConfigureResponseModel().getMediation();
        if (mediation == null) {
            return null;
        }
        List<SpaceModel> all = new ArrayList<>();
        if (mediation.getSpaceList() != null) {
            all.addAll(mediation.getSpaceList());
        }
        if (mediation.getShareList() != null) {
            all.addAll(mediation.getShareList());
        }
        for (SpaceModel space : all) {
            if (space.getSpaceId() != null && space.getSpaceId().equals(spaceId)) {
                return space;
            }
        }
        return null;
    }
}
