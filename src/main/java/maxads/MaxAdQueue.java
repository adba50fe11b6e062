/*
 * Keeps loaded ads in a first-in-first-out list. preload routes the subclass's loadAd through
 * ConsentInitializer.runWithActivity. loadAd guards itself with startLoading, and its SDK listener
 * calls onLoaded or onLoadFailed, which clear the flag. onLoaded appends the ad and tells the
 * single ReadyListener; pollAd hands ads out oldest first and starts a refill when the list runs
 * dry.
 */
package maxads;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxError;

import java.util.LinkedList;

import consent.ConsentInitializer;

/**
 * What the AppLovin MAX managers share: a FIFO of loaded ads, filled one load at a time once the
 * AppLovin SDK is up, and a listener told when an ad is ready.
 */
public abstract class MaxAdQueue<A> {

    private final LinkedList<A> ads = new LinkedList<>();
    private boolean loading = false;
    private ReadyListener listener;

    /** Loads one ad of the subclass's kind, calling onLoaded or onLoadFailed. */
    protected abstract void loadAd(Activity activity);

    /** False while a load runs, so only one runs at a time. */
    protected boolean startLoading() {
        // With only one load at a time, each preload call adds at most one ad to the queue.
        if (loading)
            return false;
        loading = true;
        return true;
    }

    protected void onLoaded(A ad) {
        loading = false;
        synchronized (this) {
            ads.add(ad);
        }
        if (listener != null) {
            listener.onAdReady();
        }
    }

    protected void onLoadFailed(String tag, String adUnitId, MaxError error) {
        loading = false;
        Log.d(tag, adUnitId + " onAdLoadFailed: " + error.getMessage());
    }

    public void preload(Activity activity) {
        ConsentInitializer.INSTANCE.runWithActivity(activity, getClass().getSimpleName() + ".loadAd", this::loadAd);
    }

    /**
     * Returns null for a null activity or an empty queue; an empty queue afterwards starts a
     * refill.
     */
    public synchronized A pollAd(Activity activity) {
        if (activity == null) {
            return null;
        }
        try {
            return ads.poll();
        } finally {
            // In finally, so the check runs after poll has removed the head: taking the last ad,
            // or finding none, triggers preload.
            if (ads.isEmpty()) {
                preload(activity);
            }
        }
    }

    public synchronized boolean hasAd() {
        return !ads.isEmpty();
    }

    public void setListener(ReadyListener listener) {
        this.listener = listener;
    }

    public void removeListener(ReadyListener listener) {
        // Only the listener currently set is cleared, so a screen removing a stale listener cannot
        // drop a newer screen's one.
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public interface ReadyListener {
        void onAdReady();
    }
}
