package xyz.calretra.amps.model.config.response;

import java.util.List;

/**
 * Stand-in for the AMPS mediation SDK (not served): one ad space and its ad sources by kind. The
 * stand-in engine runs the client-side bidding (c2s) sources; the other lists are kept as the
 * config gives them.
 */
public class SpaceModel {

    private String spaceId;
    private String adType;
    private List<AdSourceModel> s2sAdSourceList;
    private List<AdSourceModel> c2sAdSourceList;
    private List<AdSourceModel> wfAdSourceList;
    private List<AdSourceModel> floorAdSourceList;
    private List<AdSourceModel> minorAdSourceList;

    public String getSpaceId() {
        return spaceId;
    }

    public String getAdType() {
        return adType;
    }

    public List<AdSourceModel> getS2sAdSourceList() {
        return s2sAdSourceList;
    }

    public void setS2sAdSourceList(List<AdSourceModel> list) {
        s2sAdSourceList = list;
    }

    public List<AdSourceModel> getC2sAdSourceList() {
        return c2sAdSourceList;
    }

    public void setC2sAdSourceList(List<AdSourceModel> list) {
        c2sAdSourceList = list;
    }

    public List<AdSourceModel> getWfAdSourceList() {
        return wfAdSourceList;
    }

    public void setWfAdSourceList(List<AdSourceModel> list) {
        wfAdSourceList = list;
    }

    public List<AdSourceModel> getFloorAdSourceList() {
        return floorAdSourceList;
    }

    public void setFloorAdSourceList(List<AdSourceModel> list) {
        floorAdSourceList = list;
    }

    public List<AdSourceModel> getMinorAdSourceList() {
        return minorAdSourceList;
    }

    public void setMinorAdSourceList(List<AdSourceModel> list) {
        minorAdSourceList = list;
    }
}
