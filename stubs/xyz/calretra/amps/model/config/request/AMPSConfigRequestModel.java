package xyz.calretra.amps.model.config.request;

/** Stand-in for the AMPS mediation SDK (not served): the body of a config request. */
public class AMPSConfigRequestModel {

    private final App app;
    private final String sdkVersion;

    public AMPSConfigRequestModel(App app, String sdkVersion) {
        this.app = app;
        this.sdkVersion = sdkVersion;
    }

    public App getApp() {
        return app;
    }

    public static class App {
        private String appId;
        private final String appName;
        private final String packageName;

        public App(String appId, String appName, String packageName) {
            this.appId = appId;
            this.appName = appName;
            this.packageName = packageName;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }
    }
}
