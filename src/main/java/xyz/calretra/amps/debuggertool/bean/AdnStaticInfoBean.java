package xyz.calretra.amps.debuggertool.bean;

/**
 * What the debugger knows of an ad network (ADN) by its seat id: its name.
 */
public class AdnStaticInfoBean {

    private final String adnName;

    public AdnStaticInfoBean(String adnName) {
        this.adnName = adnName;
    }

    public String getAdnName() {
        return adnName;
    }
}
