/*
 * Hosts the tap-counting game. onCreate binds views into static fields, scales them to the screen,
 * wires the buttons, starts the logo delay task and loads the score table. Background tasks and
 * listeners reach the UI by posting numbered messages to the static UiMessageHandler, and they
 * share state through static fields such as gameRunning, stopRequested and selectedDuration. A
 * mode button stores a duration and posts message 11, and the ready button calls startGame, which
 * runs CountdownTask with that duration. Back cancels a running or pending game through message
 * 10, or else saves the scores and exits.
 */
package com.lanrelor.android.Touchwars;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.util.HashMap;

/**
 * Acts as its own listener for API client connection events, but these callbacks are reached only
 * after setupGamesClient registers this instance.
 */
public class TouchWarsActivity extends BaseGameActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    //Members
    private TouchCounterListener touchListener;
    /**
     * Static so that tasks, listeners and the handler can reach the views without a reference to
     * the activity; onCreate assigns them, so they hold the views of the most recently created
     * instance.
     */
    public static TextView counterText, titleCounter, secondsLabel, secondsCounter, countResultText, newRecordText, timeOutText,
            readyText, steadyText, goText, lastRecordText;
    static Button button10Seconds, button30Seconds, button1Minute, buttonHighScores, buttonReady;
    public static DisplayMetrics displayMetrics;
    /**
     * Ratios of the screen size to a 480 by 800 reference, set in onCreate; a 1080 by 1920 screen
     * gives 2.25 and 2.4.
     */
    public static float scaleX, scaleY;
    /**
     * Target of every numbered message that the tasks and listeners post.
     */
    public static UiMessageHandler handler;
    /**
     * Scratch slot that each sender reuses between Message.obtain and sendToTarget; it carries
     * nothing from one send to the next.
     */
    public static Message pendingMessage;
    public static ProgressDialog progressDialog;
    /**
     * Last failure stored by onConnectionFailed, cleared when a resolution comes back with
     * RESULT_OK.
     */
    public static ConnectionResult connectionResult;
    /**
     * Taken from the base game activity in onCreate; the leaderboard button and the menu items use
     * it to open Play Games screens.
     */
    public static GoogleApiClient apiClient;
    public static RelativeLayout mainLayout, logoLayout, thanksLayout;
    public static AdView adView;
    /**
     * Shared with AdCloseListener, which reloads it after each close.
     */
    public static InterstitialAd interstitialAd;
    public static boolean resolvingError = false;
    public static boolean connecting = false;
    // Tag for the class logging output
    static String LOG_TAG = "TOUCHWARS_ACTIVITY";
    /**
     * Checked together with gameRunning in onBackPressed: while it is set, back cancels the game
     * instead of leaving.
     */
    public static boolean readyPending = false;
    // Flag set while the game is running
    public static boolean gameRunning = false;
    // Flag set when stop is requested while a game is running
    static boolean stopRequested = false;
    // The total countdown time for the selected game mode (time out)
    static int selectedDuration = 0;
    // Map to store the high score for each game mode
    static HashMap highScores = null;

    //Instance
    public Context appContext;


    @Override
    public final void onConnectionSuspended(int cause) {
    }

    /**
     * Closes the sign-in dialog that setupGamesClient opened.
     */
    @Override
    public final void onConnected(Bundle bundle) {
        // Connected to Google Play services
        progressDialog.dismiss();
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        // A resolution is tried only while the sign-in dialog is showing; in every case the
        // failure is stored below.
        if (progressDialog.isShowing()) {
            // The failure has a resolution. Resolve it.
            if (connectionResult.hasResolution()) {
                Log.e(LOG_TAG, "Connection has failed, but it can be fixed throught Intents...");
                try {
                    // The outcome of this fix flow comes back to onActivityResult with request
                    // code 9000, which reconnects on RESULT_OK.
                    connectionResult.startResolutionForResult(TouchWarsActivity.this, 9000);
                } catch (IntentSender.SendIntentException e) {
                    // The intent was canceled before it was sent. Attempt to connect again.
                    apiClient.connect();
                }

            } else {
                Log.e(LOG_TAG, "Connection has failed and cannot be fixed!");
            }
        }

        // Save the result.
        TouchWarsActivity.connectionResult = connectionResult;
    }


    //Other methods
    public final void startGame()
    {
        //Reset the touch counter and start the countdown
        TouchCounterListener.touchCount = 0;
        // Shows zero right away, because the touch listener only rewrites this text on the next
        // counted touch.
        counterText.setText(TouchCounterListener.touchCount + " ");
        // The task reads its parameter as milliseconds; any value other than 1 runs the ready,
        // steady, go sequence and then the timed round.
        new CountdownTask(this).execute(selectedDuration);
    }

    /**
     * Shows the sign-in dialog and registers this activity for the client's connection events;
     * onConnected dismisses the dialog, and onConnectionFailed tries a resolution only while it is
     * still showing.
     */
    public final void setupGamesClient()
    {
        //Show the sign in progress and listen to the games client
        progressDialog = ProgressDialog.show(this, "", "Signing in...");
        apiClient.registerConnectionCallbacks(this);
        apiClient.registerConnectionFailedListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);

        // Only the resolution request is handled here; results from the leaderboard (32123) and
        // achievement (24342) screens pass through unused.
        if (requestCode == 9000) {
            if (responseCode == RESULT_OK) {
                // Clears the stored failure before reconnecting, so an already fixed result is not
                // kept.
                connectionResult = null;
                apiClient.connect();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the about screen, then cancels a game, and leaves the activity only
        // when neither applies.
        if(thanksLayout.getVisibility()==View.VISIBLE)
        {
            mainLayout.setVisibility(View.VISIBLE);
            thanksLayout.setVisibility(View.INVISIBLE);
        }
        else if(gameRunning || readyPending) {
            //Cancel the running game.
            stopRequested = true;
            readyPending = false;
            gameRunning = false;
            // Message 10 lets the handler reset the screen; stopRequested, set above, makes the
            // countdown loop break and skip its time-up, record and ready messages.
            pendingMessage = Message.obtain(TouchWarsActivity.handler);
            pendingMessage.what = 10;
            pendingMessage.sendToTarget();
        } else {
            //Save high scores table
            ScoreStorage.saveScores(highScores);

            //Finish the activity
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById below can find its views.
        setContentView(R.layout.activity_touch_wars);

        //Save application context
        appContext = getApplicationContext();

        //Get objects and store references
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        // The main screen starts hidden behind the logo; DelayTask posts message 1 after three
        // seconds, once the logo has been shown.
        mainLayout.setVisibility(View.INVISIBLE);
        logoLayout = (RelativeLayout) findViewById(R.id.logo_layout);
        thanksLayout = (RelativeLayout) findViewById(R.id.thanks_for_using);
        thanksLayout.setVisibility(View.INVISIBLE);
        // Created before DelayTask starts at the end of onCreate, so the task's message has a
        // target.
        handler = new UiMessageHandler(this);
        touchListener = new TouchCounterListener();
        // Touches anywhere on the main layout reach the counter, but they count only while
        // gameRunning is set.
        mainLayout.setOnTouchListener(touchListener);

        // Get the Google API client used for the Play Games services
        apiClient = getApiClient();

        adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("E2BF5076C2E94C2CDEC285D8272793D4").build());
        // The same field first loads the logo layout's banner and is then pointed at the main
        // layout's banner, so afterwards it refers only to the second one.
        adView = (AdView) findViewById(R.id.main_adView);
        adView.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("E2BF5076C2E94C2CDEC285D8272793D4").build());
        // Loaded here; onResume attaches AdCloseListener only if loading has finished by then, and
        // that listener reloads the ad after each close.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
        interstitialAd.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("E2BF5076C2E94C2CDEC285D8272793D4").build());

        counterText = (TextView) findViewById(R.id.text_counter);
        titleCounter = (TextView) findViewById(R.id.title_counter);
        secondsLabel = (TextView) findViewById(R.id.text_seconds);
        secondsCounter = (TextView) findViewById(R.id.text_seconds_counter);
        countResultText = (TextView) findViewById(R.id.text_count_result);
        newRecordText = (TextView) findViewById(R.id.text_new_record);
        lastRecordText = (TextView) findViewById(R.id.text_last_record);
        timeOutText = (TextView) findViewById(R.id.time_out);
        readyText = (TextView) findViewById(R.id.text_ready);
        steadyText = (TextView) findViewById(R.id.text_steady);
        goText = (TextView) findViewById(R.id.text_go);

        button10Seconds = (Button) findViewById(R.id.button_10_seg);
        button30Seconds = (Button) findViewById(R.id.button_30_seg);
        button1Minute = (Button) findViewById(R.id.button_1min);
        buttonHighScores = (Button) findViewById(R.id.button_HighScores);
        buttonReady = (Button) findViewById(R.id.button_ready);

        //Adjust sizes to the device screen
        float textScale;
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // On a 1080 by 1920 screen these give 2.25 and 2.4.
        scaleX = displayMetrics.widthPixels / 480f;
        scaleY = displayMetrics.heightPixels / 800f;

        if(displayMetrics.densityDpi > 320)
        {
            // Above 320 dpi both factors shrink by 3%, so 2.25 and 2.4 become 2.1825 and 2.328.
            scaleX = scaleX * 0.97f;
            scaleY = scaleY * 0.97f;
        }

        if(displayMetrics.densityDpi <= 320) {
            textScale = scaleX;
        } else {
            // On dense screens the text factor is further divided by 1.5: 2.1825 / 1.5 = 1.455, so
            // a button text of 18 becomes about 26.2.
            textScale = scaleX / 1.5f;
        }

        // Minimum sizes follow the reference layout: 200 by 75 becomes 450 by 180 pixels at
        // factors 2.25 and 2.4.
        button10Seconds.setMinWidth((int) (scaleX * 200));
        button10Seconds.setMinHeight((int) (scaleY * 75));
        button10Seconds.setTextSize(18f * textScale);

        button30Seconds.setMinWidth((int) (scaleX * 200));
        button30Seconds.setMinHeight((int) (scaleY * 75));
        button30Seconds.setTextSize(18f * textScale);

        button1Minute.setMinWidth((int) (scaleX * 200));
        button1Minute.setMinHeight((int) (scaleY * 75));
        button1Minute.setTextSize(18f * textScale);

        buttonHighScores.setMinWidth((int) (scaleX * 200));
        buttonHighScores.setMinHeight((int) (scaleY * 75));
        buttonHighScores.setTextSize(20f * textScale);

        buttonReady.setMinWidth((int) (scaleX * 200));
        buttonReady.setMinHeight((int) (scaleY * 75));
        buttonReady.setTextSize(20f * textScale);
        // Hidden at start, so startGame cannot be reached until something shows this button again.
        buttonReady.setVisibility(View.INVISIBLE);

        // Game texts scale by the height factor only, so 64 at a factor of 2.4 gives 153.6.
        counterText.setTextSize(scaleY * 64);
        titleCounter.setTextSize(scaleY * 18);
        secondsLabel.setTextSize(scaleY * 12);
        secondsCounter.setTextSize(scaleY * 24);
        readyText.setTextSize(scaleY * 26);
        steadyText.setTextSize(scaleY * 32);
        goText.setTextSize(scaleY * 64);
        timeOutText.setTextSize(scaleY * 48);
        countResultText.setTextSize(scaleY * 12);
        newRecordText.setTextSize(scaleY * 16);
        lastRecordText.setTextSize(scaleY * 12);

        //Hide all the texts, they will be made visible during the game, and on a per case basis
        counterText.setVisibility(View.INVISIBLE);
        titleCounter.setVisibility(View.INVISIBLE);
        secondsLabel.setVisibility(View.INVISIBLE);
        secondsCounter.setVisibility(View.INVISIBLE);
        readyText.setVisibility(View.INVISIBLE);
        steadyText.setVisibility(View.INVISIBLE);
        goText.setVisibility(View.INVISIBLE);
        timeOutText.setVisibility(View.INVISIBLE);
        countResultText.setVisibility(View.INVISIBLE);
        newRecordText.setVisibility(View.INVISIBLE);
        lastRecordText.setVisibility(View.INVISIBLE);

        //Assign listeners
        button10Seconds.setOnClickListener(new TenSecondClickListener(this));
        button30Seconds.setOnClickListener(new ThirtySecondClickListener(this));
        button1Minute.setOnClickListener(new OneMinuteClickListener(this));
        buttonHighScores.setOnClickListener(new LeaderboardClickListener(this));
        // Mode buttons only store a duration and post message 11; the round itself starts when the
        // ready button calls startGame.
        buttonReady.setOnClickListener(new ReadyClickListener(this));

        //Call the intro logo delay task
        DelayTask delayTask = new DelayTask(this);
        // Any value other than 1 makes DelayTask wait three seconds and post message 1, while 1
        // would only sleep five seconds; the score table below loads while it waits.
        delayTask.execute(0);

        //Load score table
        highScores = ScoreStorage.loadScores();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        //Create the options.
        menu.add(1, 0, 0, "LeaderBoards");
        // Item ids are not used to choose an action: onOptionsItemSelected compares titles, so
        // renaming an item here needs the same change there.
        menu.add(1, 1, 0, "Achievements");
        menu.add(1, 2, 0, "Tell a friend");
        menu.add(1, 3, 0, "Rate this app!");
        menu.add(1, 4, 0, "About ...");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        //Handle the options.
        boolean ret = true;

        if (item.getTitle().equals("LeaderBoards"))
        {
            // The screen opens only when the client is connected; in both cases the base class
            // handler supplies the return value.
            if(apiClient.isConnected()) {
                Intent intent = Games.Leaderboards.getAllLeaderboardsIntent(apiClient);
                // Codes 32123 and 24342 are not handled by onActivityResult, which reacts only to
                // 9000.
                startActivityForResult(intent, 32123);
            }
            ret = super.onOptionsItemSelected(item);
        }
        else if (item.getTitle().equals("Achievements"))
        {
            if(apiClient.isConnected()) {
                Intent intent = Games.Achievements.getAchievementsIntent(apiClient);
                startActivityForResult(intent, 24342);
            }
            ret = super.onOptionsItemSelected(item);
        }
        else if (item.getTitle().equals("Tell a friend")) {
            //Fire a simple mail
            Intent email = new Intent(Intent.ACTION_SEND);
            email.setType("plain/text");
            email.putExtra(Intent.EXTRA_EMAIL, new String[] {"my-friend@gmail.com"});
            email.putExtra(Intent.EXTRA_SUBJECT, "Check out this amazing game!");
            // The store page address is built from the running package name, so it follows the app
            // id.
            email.putExtra(Intent.EXTRA_TEXT, "I have discovered an amazing game with online leaderboards, you should check it out\n\n\n\n\nhttps://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());

            startActivity(Intent.createChooser(email, "Send mail..."));
        }
        else if (item.getTitle().equals("Rate this app!")) {
            //Open Google Play at TouchWars app page
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
        }
        else if (item.getTitle().equals("About ...")) {
            //Show splash to thank the player.
            if(thanksLayout.getVisibility()!=View.VISIBLE)
            {
                // About hides the main screen behind the thanks layout; onBackPressed reverses
                // this.
                mainLayout.setVisibility(View.INVISIBLE);
                thanksLayout.setVisibility(View.VISIBLE);
            }
        }
        else {
            // Titles not matched above go to the base class.
            ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }

    @Override
    public void onResume() {
        // The close listener is attached only once the interstitial reports that it has loaded;
        // each later resume with a loaded ad sets a new listener in place of the old one.
        super.onResume();

        // Attach the ad listener to the interstitial ad
        if (interstitialAd.isLoaded())
            interstitialAd.setAdListener(new AdCloseListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();

        //load and validate our app preferences.
        SharedPreferences preferences = getSharedPreferences("localPreferences", MODE_PRIVATE);
        // The flag defaults to true, so the notice appears on every start until its button is
        // pressed and FirstRunDialogListener commits false.
        if (preferences.getBoolean("isFirstRun", true)) {
            // Show the cookies notice on the first run
            new AlertDialog.Builder(this)
                    .setTitle("Cookies")
                    .setMessage("We use device identifiers to personalise content and ads, to provide social media features and to analyse our traffic. We also share such identifiers and other information from your device with our social media, advertising and analytics partners.")
                    .setNeutralButton("Close message", new FirstRunDialogListener(this, preferences))
                    .show();
        }
    }
}
