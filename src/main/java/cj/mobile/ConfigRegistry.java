package cj.mobile;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Listeners by event name; AdParser tells the "configUpdate" ones when a response asks for it. */
public final class ConfigRegistry {

    public static final ConfigRegistry instance = new ConfigRegistry();

    public final Map<String, CopyOnWriteArrayList<UpdateListener<ConfigUpdate>>> listeners = new ConcurrentHashMap<>();

    private ConfigRegistry() {}
}
