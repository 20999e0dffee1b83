package cj.mobile;

/** Sent to the "configUpdate" listeners when a response asks the app to reload its ad config. */
public class ConfigUpdate {
}
