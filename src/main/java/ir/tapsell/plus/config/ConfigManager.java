/*
 * An eagerly built singleton whose key holder has public, mutable fields; vungleId stays null
 * until the app assigns it.
 */
package ir.tapsell.plus.config;

/**
 * The app's mediation settings; the app sets each network's key before creating that network.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public final AdNetworkKeys adNetworkKeys = new AdNetworkKeys();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public static class AdNetworkKeys {
        public String vungleId;
    }
}
