/*
 * Drives TouchWarsActivity under Robolectric through launch, the logo and menu, picking a mode, a
 * timed game, records, uploads, achievements, the options menu and sign-in. The activity keeps its
 * views and state in static fields, imported wholesale, so each test reads and sets highScores,
 * gameRunning, handler, apiClient and the views directly. Messages posted to the main looper only
 * take effect when a helper idles it. The helpers build on each other: launchToMenu waits out the
 * logo, startGame waits for the counter, and newRecord and timeOut post handler messages with a
 * chosen duration and total so outcomes can be checked without playing.
 */
package com.lanrelor.android.Touchwars;

import static com.lanrelor.android.Touchwars.TouchWarsActivity.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TouchWarsActivityTest {
    /**
     * The saved-scores file under ScoreStorage.storageDir; several tests check whether the
     * activity has written it.
     */
    private final File scoresFile = new File(ScoreStorage.storageDir, "TouchWarData/scores.data");

    @Before
    public void noScores() {
        // Deleting it before each test makes every launch start with no saved scores, which is why
        // startShowsLogoThenMenu expects each mode at 0.
        scoresFile.delete();
    }

    /** Lets the tasks' messages reach the handler until the condition holds. */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The loop gives up with a failed assertion after 30 seconds; the 20 ms sleep gives work
        // running off the main thread time to post its next message.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // Idling before the first check runs whatever is already queued, so a condition met by
            // queued messages returns without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private static TouchWarsActivity launch() {
        // setup() takes the activity through create, start and resume, so its views and static
        // fields are filled when this returns.
        return Robolectric.buildActivity(TouchWarsActivity.class).setup().get();
    }

    private static TouchWarsActivity launchToMenu() throws InterruptedException {
        TouchWarsActivity activity = launch();
        // The logo shows first, and the menu layout only becomes visible once later messages have
        // run.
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
            // Each ACTION_DOWN at (10, 10) sent to mainLayout counts as one touch; five calls make
            // counterText read "5".
            mainLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        }
    }

    private static void selectMenuItem(TouchWarsActivity activity, int id) {
        // A fresh menu filled by the activity's own onCreateOptionsMenu, so ids 0 to 4 resolve to
        // its real items.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(id));
    }

    /** Has the handler check for a new record of the mode, as at the end of a game. */
    private static AlertDialog newRecord(int duration, int total) {
        // Setting the mode and total directly skips playing: the handler reads these as the
        // finished game's results.
        selectedDuration = duration;
        TouchCounterListener.touchCount = total;
        handler.sendEmptyMessage(9);
        shadowOf(Looper.getMainLooper()).idle();
        return latestDialog();
    }

    private static void timeOut(int duration, int total) {
        selectedDuration = duration;
        TouchCounterListener.touchCount = total;
        // In the tests, message 5 runs the time-out handling, which decides newRecordText and
        // unlocks achievements.
        handler.sendEmptyMessage(5);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsLogoThenMenu() throws Exception {
        TouchWarsActivity activity = launch();
        assertTrue(shown(logoLayout));
        assertFalse(shown(mainLayout));
        // Both the banner found by id and the static adView have had a request loaded by launch.
        assertNotNull(((AdView) activity.findViewById(R.id.adView)).request);
        assertNotNull(adView.request);
        assertTrue(interstitialAd.isLoaded());
        // Keys are the three durations in milliseconds; with no file, each starts at 0 and the
        // file is written at once.
        assertEquals(new HashMap<>(Map.of(10000, 0, 30000, 0, 60000, 0)), highScores);
        assertTrue(scoresFile.exists());

        idleUntil(() -> shown(mainLayout));
        assertFalse(shown(logoLayout));
    }

    @Test
    public void firstRunNoticeShowsOnce() throws Exception {
        TouchWarsActivity activity = launchToMenu();
        AlertDialog notice = latestDialog();
        // The notice's neutral button sets isFirstRun to false in "localPreferences".
        assertEquals("Cookies", shadowOf(notice).getTitle());
        click(notice, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(activity.getSharedPreferences("localPreferences", Context.MODE_PRIVATE)
                .getBoolean("isFirstRun", true));

        launchToMenu();
        // The second launch shows no new dialog, since the latest dialog is still the first
        // notice.
        assertSame(notice, latestDialog());
    }

    @Test
    public void pickingModeShowsItsBestRecordAndReady() throws Exception {
        launchToMenu();
        // Set after launch but before the click, so the text built on click shows it, with two
        // spaces: "Best Record:  42".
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
        // Each wait also requires the previous word hidden, which checks the order ready, steady,
        // go, then the counter.
        idleUntil(() -> shown(steadyText) && !shown(readyText));
        idleUntil(() -> shown(goText) && !shown(steadyText));
        idleUntil(() -> gameRunning && shown(counterText) && !shown(goText));
        assertTrue(shown(secondsCounter));

        touch(5);
        // The seconds counter counts down and ends with a space; by "8 " the five touches already
        // show.
        idleUntil(() -> "8 ".contentEquals(secondsCounter.getText()));
        assertEquals("5", counterText.getText().toString());

        idleUntil(() -> shown(timeOutText));
        assertFalse(shown(counterText));
        // The spelling "touchs" is the activity's own text.
        assertEquals("Total: 5 touchs", countResultText.getText().toString());
        idleUntil(() -> !gameRunning && shown(button10Seconds));
        assertFalse(shown(timeOutText));
    }

    @Test
    public void newRecordIsSavedAndAnnounced() throws Exception {
        launchToMenu();
        AlertDialog notice = latestDialog();
        AdRequest firstAd = interstitialAd.request;
        startGame(button10Seconds);
        touch(3);
        idleUntil(() -> shown(timeOutText));
        assertTrue(shown(newRecordText));

        // The upload prompt is a new dialog, found by waiting until the latest dialog is no longer
        // the first-run notice.
        idleUntil(() -> latestDialog() != notice);
        assertEquals("Upload Online High Scores?", shadowOf(latestDialog()).getMessage());
        assertEquals(3, highScores.get(10000));
        // A record also reloads the interstitial: afterwards a different request object is loaded.
        assertNotSame(firstAd, interstitialAd.request);
        assertTrue(interstitialAd.isLoaded());
        idleUntil(() -> !gameRunning && shown(button10Seconds));
        assertFalse(shown(newRecordText));

        launchToMenu();
        assertEquals(3, highScores.get(10000));
    }

    @Test
    public void totalEqualToBestIsNoRecord() throws Exception {
        launchToMenu();
        AlertDialog notice = latestDialog();
        AdRequest ad = interstitialAd.request;
        // A total of 7 against a best of 7 is not greater, so there is no record text, no dialog,
        // no write to the deleted file and no new ad request.
        highScores.put(30000, 7);
        scoresFile.delete();
        timeOut(30000, 7);
        assertFalse(shown(newRecordText));
        assertSame(notice, newRecord(30000, 7));
        assertFalse(scoresFile.exists());
        assertSame(ad, interstitialAd.request);
    }

    @Test
    public void backLeavesThanksCancelsGameOrFinishes() throws Exception {
        TouchWarsActivity activity = launchToMenu();
        // Item 4 shows the thanks layout; back from it returns to the main layout.
        selectMenuItem(activity, 4);
        activity.onBackPressed();
        assertTrue(shown(mainLayout));
        assertFalse(shown(thanksLayout));

        // Back after picking a mode hides Ready and the best record and brings back the mode
        // buttons.
        button10Seconds.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(button10Seconds));
        assertFalse(shown(buttonReady));
        assertFalse(shown(lastRecordText));

        startGame(button10Seconds);
        activity.onBackPressed();
        // Back during a game; the 1.5 second sleep lets the game's work stop before idling, after
        // which neither the counter nor the time-out text shows.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(button10Seconds));
        assertFalse(shown(counterText));
        assertFalse(shown(timeOutText));

        // Back at the menu writes the scores again before finishing.
        scoresFile.delete();
        activity.onBackPressed();
        assertTrue(scoresFile.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void uploadSubmitsTheRecordThenOffersItsBoard() throws Exception {
        TouchWarsActivity activity = launchToMenu();
        // Declining the upload leaves the client unconnected; accepting connects it, submits 5 to
        // board_10_seconds and asks whether to check the boards.
        click(newRecord(10000, 4), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(apiClient.isConnected());

        click(newRecord(10000, 5), DialogInterface.BUTTON_POSITIVE);
        assertTrue(apiClient.isConnected());
        assertFalse(progressDialog.isShowing());
        assertEquals(Map.of("board_10_seconds", 5L), apiClient.scores);
        AlertDialog check = latestDialog();
        assertEquals("Check Online High Scores?", shadowOf(check).getMessage());
        // Declining the check starts nothing; accepting it in the next round opens that mode's
        // board with request code 32123.
        click(check, DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        click(newRecord(10000, 6), DialogInterface.BUTTON_POSITIVE);
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(32123, started.requestCode);
        assertEquals("board_10_seconds", started.intent
                .getStringExtra(Games.Leaderboards.EXTRA_LEADERBOARD_ID));
    }

    @Test
    public void uploadGoesToTheBoardOfTheMode() throws Exception {
        launchToMenu();
        // With the client already connected, the 30-second and 1-minute totals go to their own
        // boards, and neither touches board_10_seconds.
        apiClient.connect();
        click(newRecord(30000, 1), DialogInterface.BUTTON_POSITIVE);
        click(newRecord(60000, 2), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Map.of("board_30_seconds", 1L, "board_1_minute", 2L), apiClient.scores);
    }

    @Test
    public void timeOutUnlocksEachAchievementReached() throws Exception {
        launchToMenu();
        apiClient.connect();
        startGame(button10Seconds);
        // 210 touches in 10 seconds reach the 100 and 150 touch goals and the 10-second master
        // goal, and no others.
        touch(210);
        idleUntil(() -> shown(timeOutText));
        assertEquals(Set.of("100_touches", "150_touches", "master_of_touch_10_seconds"), apiClient.achievements);
        idleUntil(() -> !gameRunning && shown(button10Seconds));
    }

    @Test
    public void achievementsNeedTheClientAndTheirThreshold() throws Exception {
        launchToMenu();
        // Without a connected client nothing unlocks; connected, 450 in 30 seconds gives 300 and
        // 400 but not 500.
        timeOut(30000, 450);
        assertTrue(apiClient.achievements.isEmpty());
        apiClient.connect();
        timeOut(30000, 450);
        assertEquals(Set.of("300_touches", "400_touches"), apiClient.achievements);
        // 799 in 60 seconds adds 500 and 700; the earlier ids stay because the client's set keeps
        // every unlocked id.
        timeOut(60000, 799);
        assertEquals(Set.of("300_touches", "400_touches", "500_touches", "700_touches"), apiClient.achievements);
    }

    @Test
    public void highScoresButtonOpensAllBoards() throws Exception {
        TouchWarsActivity activity = launchToMenu();
        buttonHighScores.performClick();
        // The high scores button opens the screen of all boards, so the intent has no board id.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(32123, started.requestCode);
        assertEquals(Games.Leaderboards.ACTION_SHOW_LEADERBOARDS, started.intent.getAction());
        assertFalse(started.intent.hasExtra(Games.Leaderboards.EXTRA_LEADERBOARD_ID));
    }

    @Test
    public void optionsMenuOpensBoardsAchievementsMailStoreAndAbout() throws Exception {
        TouchWarsActivity activity = launchToMenu();
        ShadowActivity shadow = shadowOf(activity);
        // Items 0 and 1 start nothing while the client is unconnected; once connected, 0 opens the
        // boards (32123) and 1 the achievements (24342).
        selectMenuItem(activity, 0);
        selectMenuItem(activity, 1);
        assertNull(shadow.getNextStartedActivityForResult());

        apiClient.connect();
        selectMenuItem(activity, 0);
        assertEquals(32123, shadow.getNextStartedActivityForResult().requestCode);
        selectMenuItem(activity, 1);
        IntentForResult achievements = shadow.getNextStartedActivityForResult();
        assertEquals(24342, achievements.requestCode);
        assertEquals(Games.Achievements.ACTION_SHOW_ACHIEVEMENTS, achievements.intent.getAction());

        // Item 2 wraps a send intent in a chooser and item 3 views a link; both texts end with the
        // app's package id.
        selectMenuItem(activity, 2);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.lanrelor.android.Touchwars"));
        selectMenuItem(activity, 3);
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getDataString().endsWith("?id=com.lanrelor.android.Touchwars"));

        selectMenuItem(activity, 4);
        assertTrue(shown(thanksLayout));
        assertFalse(shown(mainLayout));
    }

    @Test
    public void signInFailureStartsItsResolutionThenConnects() throws Exception {
        TouchWarsActivity activity = launchToMenu();
        activity.setupGamesClient();
        // setupGamesClient shows the progress dialog while signing in.
        assertTrue(progressDialog.isShowing());
        // A failure with no resolution starts no intent sender.
        activity.onConnectionFailed(new ConnectionResult(4, null));
        assertNull(shadowOf(activity).getLastIntentSenderRequest());

        activity.onConnectionFailed(new ConnectionResult(4,
                PendingIntent.getActivity(activity, 0, new Intent("sign-in"), PendingIntent.FLAG_IMMUTABLE)));
        // A failure with a resolution starts it with request code 9000; RESULT_OK for 9000
        // connects the client and dismisses the dialog.
        assertEquals(9000, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        activity.onActivityResult(9000, Activity.RESULT_OK, null);
        assertTrue(apiClient.isConnected());
        assertFalse(progressDialog.isShowing());
    }
}
