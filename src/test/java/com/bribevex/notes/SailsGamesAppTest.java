package com.bribevex.notes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ads.AdSdkInitGate;
import base.ActivityTracker;

@RunWith(RobolectricTestRunner.class)
public class SailsGamesAppTest {

    @Test
    public void startOpensTheAdMobGate() {
        assertEquals(SailsGamesApp.class, ActivityTracker.getInstance().getClass());
        List<String> ran = new ArrayList<>();
        AdSdkInitGate.INSTANCE.runAfterInit("test", () -> ran.add("ad load"));
        long end = System.currentTimeMillis() + 5000;
        while (ran.isEmpty() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ad load"), ran);
    }
}
