/*
 * Stores whether the reward-ad prompt was accepted as one boolean key in the shared CacheStore,
 * which reads back false until it is set.
 */
package prefs;

import cache.CacheStore;

/**
 * The one-time confirmation before a reward ad: once the user accepts the prompt, it is not asked
 * again.
 */
public final class AdPromptPrefs {

    private static final String KEY = "ad_prompt_accepted";
    /**
     * An eagerly created single instance that holds no state; every read and write goes to
     * CacheStore.
     */
    private static final AdPromptPrefs instance = new AdPromptPrefs();

    private AdPromptPrefs() {
    }

    public static AdPromptPrefs getInstance() {
        return instance;
    }

    public boolean isPromptAccepted() {
        return CacheStore.getInstance().getBoolean(KEY, false);
    }

    public void setPromptAccepted(boolean accepted) {
        CacheStore.getInstance().putBoolean(KEY, accepted, 0L);
    }
}
