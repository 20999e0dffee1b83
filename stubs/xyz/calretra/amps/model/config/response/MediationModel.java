package xyz.calretra.amps.model.config.response;

import java.util.List;

/** Stand-in for the AMPS mediation SDK (not served): the app's spaces and shared spaces. */
public class MediationModel {

    private List<SpaceModel> spaceList;
    private List<SpaceModel> shareList;

    public List<SpaceModel> getSpaceList() {
        return spaceList;
    }

    public List<SpaceModel> getShareList() {
        return shareList;
    }
}
