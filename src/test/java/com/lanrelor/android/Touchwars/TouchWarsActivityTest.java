package com.lanrelor.android.Touchwars;

import static com.lanrelor.android.Touchwars.TouchWarsActivity.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.b_2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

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

    private static TouchWarsActivity launchToMenu() throws InterruptedException {
        TouchWarsActivity activity = launch();
        idleUntil(() -> shown(mainLayout));
        return activity;
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    private static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a mode, presses Ready and waits for the game to run. */
    private static void startGame(Button mode) throws InterruptedException {
        mode.performClick();
        buttonReady.performClick();
        idleUntil(() -> gameRunning && shown(counterText));
    }

    private static void touch(int times) {
        for (int i = 0; i < times; i++) {
            mainLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        }
    }

    private static void selectMenuItem(TouchWarsActivity activity, int id) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(id));
    }

    @Test
    public void startShowsLogoThenMenu() throws Exception {
        TouchWarsActivity activity = launch();
        assertTrue(shown(logoLayout));
        assertFalse(shown(mainLayout));
        assertNotNull(((AdView) activity.findViewById(R.id.adView)).request);
        assertNotNull(adView.request);
        assertTrue(interstitialAd.a());
        assertEquals(new HashMap<>(Map.of(10000, 0, 30000, 0, 60000, 0)), highScores);
        assertTrue(scoresFile.exists());

        idleUntil(() -> shown(mainLayout));
        assertFalse(shown(logoLayout));
    }

    @Test
    public void firstRunNoticeShowsOnce() throws Exception {
        TouchWarsActivity activity = launchToMenu();
        AlertDialog notice = latestDialog();
        assertEquals("Cookies", shadowOf(notice).getTitle());
        click(notice, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(activity.getSharedPreferences("localPreferences", Context.MODE_PRIVATE)
                .getBoolean("isFirstRun", true));

        launchToMenu();
        assertSame(notice, latestDialog());
    }

    @Test
    public void pickingModeShowsItsBestRecordAndReady() throws Exception {
        launchToMenu();
        highScores.put(30000, 42);
        button30Seconds.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (View view : new View[] {button10Seconds, button30Seconds, button1Minute, buttonHighScores}) {
            assertFalse(shown(view));
        }
        assertTrue(shown(buttonReady));
        assertTrue(shown(lastRecordText));
        assertEquals("Best Record:  42", lastRecordText.getText().toString());
    }

    @Test
    public void playCountsTouchesAndSecondsThenTimesOut() throws Exception {
        launchToMenu();
        button10Seconds.performClick();
        buttonReady.performClick();
        idleUntil(() -> shown(readyText));
        idleUntil(() -> shown(steadyText) && !shown(readyText));
        idleUntil(() -> shown(goText) && !shown(steadyText));
        idleUntil(() -> gameRunning && shown(counterText) && !shown(goText));
        assertTrue(shown(secondsCounter));

        touch(5);
        idleUntil(() -> "8 ".contentEquals(secondsCounter.getText()));
        assertEquals("5", counterText.getText().toString());

        idleUntil(() -> shown(timeOutText));
        assertFalse(shown(counterText));
        assertEquals("Total: 5 touchs", countResultText.getText().toString());
        idleUntil(() -> !gameRunning && shown(button10Seconds));
        assertFalse(shown(timeOutText));
    }

    @Test
    public void newRecordIsSavedAndAnnounced() throws Exception {
        launchToMenu();
        AlertDialog notice = latestDialog();
        b_2 firstAd = interstitialAd.request;
        startGame(button10Seconds);
        touch(3);
        idleUntil(() -> shown(timeOutText));
        assertTrue(shown(newRecordText));

        idleUntil(() -> latestDialog() != notice);
        assertEquals("Upload Online High Scores?", shadowOf(latestDialog()).getMessage());
        assertEquals(3, highScores.get(10000));
        assertNotSame(firstAd, interstitialAd.request);
        assertTrue(interstitialAd.a());
        idleUntil(() -> !gameRunning && shown(button10Seconds));
        assertFalse(shown(newRecordText));

        launchToMenu();
        assertEquals(3, highScores.get(10000));
    }

    @Test
    public void totalEqualToBestIsNoRecord() throws Exception {
        launchToMenu();
        AlertDialog notice = latestDialog();
        b_2 ad = interstitialAd.request;
        selectedDuration = 30000;
        highScores.put(30000, 7);
        TouchCounterListener.touchCount = 7;
        scoresFile.delete();
        handler.sendEmptyMessage(5);
        handler.sendEmptyMessage(9);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown(newRecordText));
        assertFalse(scoresFile.exists());
        assertSame(notice, latestDialog());
        assertSame(ad, interstitialAd.request);
    }

    @Test
    public void backLeavesThanksCancelsGameOrFinishes() throws Exception {
        TouchWarsActivity activity = launchToMenu();
        selectMenuItem(activity, 4);
        activity.onBackPressed();
        assertTrue(shown(mainLayout));
        assertFalse(shown(thanksLayout));

        button10Seconds.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(button10Seconds));
        assertFalse(shown(buttonReady));
        assertFalse(shown(lastRecordText));

        startGame(button10Seconds);
        activity.onBackPressed();
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(button10Seconds));
        assertFalse(shown(counterText));
        assertFalse(shown(timeOutText));

        scoresFile.delete();
        activity.onBackPressed();
        assertTrue(scoresFile.exists());
        assertTrue(activity.isFinishing());
    }
}
