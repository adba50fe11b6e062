/*
 * Two ad networks, each tied to a lowercase key used for lookup.
 */
package ads;

public enum AdNetwork {
    ADMOB("admob"),
    APPLOVIN("applovin");

    private final String key;

    AdNetwork(String key) {
        this.key = key;
    }

    public static AdNetwork fromKey(String key) {
        // Case is ignored, and any other key, null included, gives APPLOVIN.
        return ADMOB.key.equalsIgnoreCase(key) ? ADMOB : APPLOVIN;
    }

    public String getKey() {
        return key;
    }
}
