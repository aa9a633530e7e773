package com.lanrelor.android.Touchwars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchWarsActivityTest {
    private final File scoresFile = new File(ScoreStorage.storageDir, "TouchWarData/scores.data");

    @Before
    public void noScores() {
        scoresFile.delete();
    }

    /** Lets the tasks' messages reach the handler until the condition holds. */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private static TouchWarsActivity launch() {
        return Robolectric.buildActivity(TouchWarsActivity.class).setup().get();
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    @Test
    public void startShowsLogoThenMenu() throws Exception {
        TouchWarsActivity activity = launch();
        assertTrue(shown(TouchWarsActivity.logoLayout));
        assertTrue(!shown(TouchWarsActivity.mainLayout));
        assertNotNull(((AdView) activity.findViewById(R.id.adView)).request);
        assertNotNull(TouchWarsActivity.adView.request);
        assertTrue(TouchWarsActivity.interstitialAd.a());
        Map<Integer, Integer> table = new HashMap<>(Map.of(10000, 0, 30000, 0, 60000, 0));
        assertEquals(table, TouchWarsActivity.highScores);
        assertTrue(scoresFile.exists());

        idleUntil(() -> shown(TouchWarsActivity.mainLayout));
        assertTrue(!shown(TouchWarsActivity.logoLayout));
    }
}
