/*
 * Robolectric tests that drive the app's screens on the main looper; the idle helper advances its
 * clock, so posted delays run without real waiting. They cover the splash storing ad settings and
 * opening Activity_Main after five seconds, and the no-network dialog. They also check that mining
 * stops when the BTC screen goes to the background and that back on home opens the exit dialog.
 * The rest cover the settings share and privacy actions and the app-open ad's four-hour validity
 * with only one ad showing at a time. MyApplication's static mining flags survive between tests in
 * one process, so reset clears them before each test.
 */
package app.zalrotro.mining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import app.ads.AdManager;
import app.ads.AdPreferences;
import app.coin.ui.HomeFragment;
import app.zalrotro.mining.activities.Activity_BTC;
import app.zalrotro.mining.activities.Activity_Main;
import app.zalrotro.mining.activities.Activity_PrivacyPolicy;
import app.zalrotro.mining.activities.Activity_Splash;
import app.zalrotro.mining.utils.AppOpenFullScreenCallback;
import app.zalrotro.mining.utils.MyApplication;

import com.google.android.gms.ads.appopen.AppOpenAd;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppLaunchTest {
    @Before
    public void reset() {
        MyApplication.btcMining = MyApplication.bnbMining = MyApplication.ethMining = false;
    }

    private static void idle(Duration duration) {
        // Runs main-looper tasks that fall due within the duration; Duration.ZERO runs only those
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void launchStoresTheAdSettingsThenOpensMainAfterFiveSeconds() {
        Activity_Splash splash = Robolectric.buildActivity(Activity_Splash.class).setup().get();
        // After the tasks already due have run, the ad keys must be stored.
        idle(Duration.ZERO);
        AdPreferences ads = new AdPreferences(splash);
        // The native, app-open and interstitial keys are checked by two routes, raw prefs and
        // AdManager.unitId, which read the same file.
        assertEquals("YOUR_NATIVE_AD_UNIT_ID", ads.prefs.getString("adm_native", ""));
        assertEquals("YOUR_APP_OPEN_AD_UNIT_ID", ads.prefs.getString("adm_app_open", ""));
        assertEquals("YOUR_INTERSTITIAL_AD_UNIT_ID", AdManager.unitId(splash, "adm_interstitial"));
        // At 4900 ms no activity has started yet.
        idle(Duration.ofMillis(4900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Another 200 ms brings the clock to 5100 ms, past the five-second mark, so Main has
        // started and the splash is finishing.
        idle(Duration.ofMillis(200));
        assertEquals(Activity_Main.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutNetworkTheSplashShowsTheDialogAndGoesNoFurther() {
        // A null active network makes AdManager.isNetworkAvailable return false.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Activity_Splash splash = Robolectric.buildActivity(Activity_Splash.class).setup().get();
        // Ten seconds is twice the splash delay, so the absence of a started activity shows
        // navigation is blocked, not just pending.
        idle(Duration.ofSeconds(10));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The empty value shows the splash stored no ad settings without a network.
        assertEquals("", new AdPreferences(splash).prefs.getString("adm_native", ""));
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle(Duration.ZERO);
        // Exit is the dialog's positive button, whose listener calls finish on the splash.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void goingToTheBackgroundStopsMining() {
        // Sets up androidx.startup's InitializationProvider before any activity is built, so the
        // initializers it runs are in place.
        Robolectric.setupContentProvider(InitializationProvider.class);
        ActivityController<Activity_Main> main = Robolectric.buildActivity(Activity_Main.class).setup();
        main.get().findViewById(R.id.ll_btc_start).performClick();
        // Robolectric only records the intent from the BTC start click; the test launches
        // Activity_BTC itself with that intent.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // Pauses and stops main as a real switch of screens would, leaving BTC as the only started
        // activity.
        main.pause().stop();
        ActivityController<Activity_BTC> btc = Robolectric.buildActivity(Activity_BTC.class, intent).setup();
        idle(Duration.ofSeconds(1));
        assertTrue(MyApplication.btcMining);
        // currentActivity tracks the BTC screen once it is set up.
        assertEquals(btc.get(), ((MyApplication) RuntimeEnvironment.getApplication()).currentActivity);

        // Stopping the last started activity sends the app to the background; one second later,
        // mining is off and both labels read "Start Mining".
        btc.pause().stop();
        idle(Duration.ofSeconds(1));
        assertFalse(MyApplication.btcMining);
        assertEquals("Start Mining", HomeFragment.btcMiningText.getText().toString());
        assertEquals("Start Mining", Activity_BTC.startStopText.getText().toString());
    }

    @Test
    public void backOnHomeOpensTheExitDialog() {
        Activity_Main main = Robolectric.setupActivity(Activity_Main.class);
        // Back on the home tab opens the exit dialog rather than closing the activity.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button count = dialog.findViewById(R.id.btn_count);
        idle(Duration.ZERO);
        // The countdown button shows a single digit from 1 to 3 right after the dialog appears.
        assertTrue(count.getText().toString().matches("[1-3]"));
        idle(Duration.ofSeconds(3));
        // Three seconds later the countdown has finished and the button is hidden.
        assertEquals(View.GONE, count.getVisibility());
        // Cancel dismisses the dialog and leaves main running; a second back press brings the
        // dialog up again, and Exit finishes main.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void settingsSharesTheAppAndOpensThePrivacyPolicy() {
        Activity_Main main = Robolectric.setupActivity(Activity_Main.class);
        main.settingIcon.performClick();
        // Lets the fragment transaction for the settings tab commit before its rows are looked up.
        idle(Duration.ZERO);
        main.findViewById(R.id.rl_share).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with a details link carrying the app's package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=app.zalrotro.mining"));

        main.findViewById(R.id.rl_privacypolicy).performClick();
        Activity_PrivacyPolicy policy = Robolectric.buildActivity(Activity_PrivacyPolicy.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The policy text is found by position, as the second child of the back image's
        // grandparent, so a layout change here breaks this check.
        assertTrue(((TextView) ((android.view.ViewGroup) policy.findViewById(R.id.img_back).getParent().getParent()).getChildAt(1))
                .getText().toString().startsWith("Privacy Policy"));
        policy.findViewById(R.id.img_back).performClick();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void anAppOpenAdIsUsableForFourHours_andShowsOneAtATime() {
        Activity_Main main = Robolectric.setupActivity(Activity_Main.class);
        MyApplication.AppOpenAdManager manager = ((MyApplication) main.getApplication()).appOpenAdManager;
        List<String> done = new ArrayList<>();
        // With no ad loaded, showAd runs the callback at once.
        manager.showAd(main, () -> done.add("no ad"));
        assertEquals(List.of("no ad"), done);

        manager.appOpenAd = new AppOpenAd();
        // The ad is aged 4 hours plus one second (14,401,000 ms), just past the limit, so it is
        // unavailable; at 3 hours (10,800,000 ms) it counts as available.
        manager.loadTimeMillis = new Date().getTime() - 4L * 60 * 60 * 1000 - 1000;
        assertFalse(manager.isAdAvailable());
        manager.loadTimeMillis = new Date().getTime() - 3L * 60 * 60 * 1000;
        assertTrue(manager.isAdAvailable());

        manager.showAd(main, () -> done.add("first"));
        assertTrue(manager.isShowing);
        // A second showAd while one is showing is ignored; its callback never runs, as the list
        // checked below shows.
        manager.showAd(main, () -> done.add("second"));
        // Stands in for the SDK's dismissal: it clears isShowing, drops the ad and runs the first
        // request's callback.
        new AppOpenFullScreenCallback(main, manager, () -> done.add("first")).onAdDismissedFullScreenContent();
        assertEquals(List.of("no ad", "first"), done);
        assertFalse(manager.isShowing);
        // The shown ad is used up, so none is available until another loads.
        assertFalse(manager.isAdAvailable());
    }
}
