/*
 * Provides process-wide setup and shared state for the mining screens and the app-open ad.
 * onCreate registers for activity and process lifecycle events, creates the storage and ad
 * manager, and starts the ads SDK and the metrics library. The static start and stop methods drive
 * three independent coin loops. Each start call arms a CountDownTimer whose finish adds one unit
 * to a stored counter, refreshes the balance labels and calls start again, so mining repeats until
 * stop cancels the timer. When the process comes to the foreground, an app-open ad is shown over
 * the tracked current activity, and when it goes to the background all three loops halt.
 */
package app.zalrotro.mining.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.AdPreferences;
import app.coin.ui.BnbWithdrawFragment;
import app.coin.ui.BtcWithdrawFragment;
import app.coin.ui.EthWithdrawFragment;
import app.coin.ui.HomeFragment;
import app.zalrotro.mining.R;
import app.zalrotro.mining.activities.Activity_BNB;
import app.zalrotro.mining.activities.Activity_BTC;
import app.zalrotro.mining.activities.Activity_ETH;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.onesignal.o3;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import storage.MiningStorage;

import java.text.DecimalFormat;
import java.util.Date;

public class MyApplication extends Application implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Set only by the first onCreate; the static mining methods use it as the Context for loading
     * the hammer animation.
     */
    public static MyApplication firstInstance;
    /**
     * Overwritten on every onCreate, unlike firstInstance.
     */
    public static MyApplication instance;
    public static MiningStorage miningStore;

    /**
     * Current timer of each coin loop, replaced on every cycle and cancelled by the matching stop
     * method.
     */
    public static CountDownTimer bnbTimer;
    public static CountDownTimer btcTimer;
    public static CountDownTimer ethTimer;

    /**
     * True from a start call until the matching stop call; the timer callbacks do not read it.
     */
    public static boolean bnbMining;
    public static boolean btcMining;
    public static boolean ethMining;

    public AppOpenAdManager appOpenAdManager;
    /**
     * Last activity started while no ad was showing; foreground ads are shown over it.
     */
    public Activity currentActivity;

    /**
     * Invoked when the ad flow ends or when no ad is ready. showAd does not invoke it when it
     * returns because an ad is already on screen.
     */
    public interface AdCallback {
        void onDone();
    }

    /**
     * Inner class so that it can build AdPreferences from the enclosing application. It caches a
     * single ad, and the isLoading and isShowing flags keep loads and shows from overlapping. Its
     * fields are public because AppOpenFullScreenCallback resets them.
     */
    public final class AppOpenAdManager {
        public AppOpenAd appOpenAd = null;
        public boolean isLoading = false;
        public boolean isShowing = false;
        public long loadTimeMillis = 0L;
        public AdPreferences settings = new AdPreferences(MyApplication.this);

        // A loaded ad is used for at most four hours
        public final boolean isAdAvailable() {
            // Example: an ad loaded at time t and checked at t + 3h59m gives 14,340,000 <
            // 14,400,000, so it is available; at exactly t + 4h the difference equals the limit
            // and the method returns false.
            return appOpenAd != null && (new Date().getTime() - loadTimeMillis < 4L * 60 * 60 * 1000);
        }

        public final void loadAd(Context context) {
            // Returns early while a load is pending or a fresh ad is cached, so repeated calls
            // start at most one request.
            if (isLoading || isAdAvailable()) return;
            isLoading = true;
            AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
            // The unit id comes from the adm_app_open preference; an empty or absent value falls
            // back to the literal id string.
            AppOpenAd.load(
                context,
                settings.prefs.getString("adm_app_open", "").equals("") ?
                "YOUR_APP_OPEN_AD_UNIT_ID" : settings.prefs.getString("adm_app_open", ""),
                request,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public final void onAdLoaded(@NonNull AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoading = false;
                        // Recorded here so that isAdAvailable can expire the ad four hours after
                        // it finished loading.
                        loadTimeMillis = new Date().getTime();
                    }

                    @Override
                    public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Only the flag is cleared and no retry is made here; the next loadAd
                        // call, for example from showAd, starts a new attempt.
                        isLoading = false;
                    }
                }
            );
        }

        public final void showAd(@NonNull Activity activity, @NonNull AdCallback callback) {
            if (isShowing) return;
            // With no fresh ad, the caller continues at once and a load starts so that a later
            // call may have an ad.
            if (!isAdAvailable()) {
                callback.onDone();
                loadAd(activity);
                return;
            }
            // The callback clears the ad and the flags when the ad closes or fails. isShowing is
            // set before show, so another foreground event in the meantime is ignored.
            appOpenAd.setFullScreenContentCallback(new AppOpenFullScreenCallback(activity, this, callback));
            isShowing = true;
            appOpenAd.show(activity);
        }
    }

    /**
     * Observes the process lifecycle, so this runs when the app as a whole comes to the
     * foreground, not once per activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        appOpenAdManager.showAd(currentActivity, new NoOpAdCallback());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {}

    /**
     * Runs on process ON_STOP, so all three loops halt and their labels reset whenever the app
     * leaves the foreground; counters advance only while the app is visible.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        MyApplication.stopBtcMining();
        MyApplication.stopBnbMining();
        MyApplication.stopEthMining();
    }

    @Override
    public final void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {}

    @Override
    public final void onActivityStarted(@NonNull Activity activity) {
        // While an ad is on screen, started activities are not recorded, so currentActivity keeps
        // the activity the ad was shown over.
        if (!appOpenAdManager.isShowing) {
            currentActivity = activity;
        }
    }

    @Override
    public final void onActivityResumed(@NonNull Activity activity) {}

    @Override
    public final void onActivityPaused(@NonNull Activity activity) {}

    @Override
    public final void onActivityStopped(@NonNull Activity activity) {}

    @Override
    public final void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {}

    @Override
    public final void onActivityDestroyed(@NonNull Activity activity) {}

    @Override
    public final void onCreate() {
        super.onCreate();
        // Registered first so that every activity started after this updates currentActivity.
        registerActivityLifecycleCallbacks(this);
        MyApplication.instance = this;
        if (MyApplication.firstInstance == null) {
            MyApplication.firstInstance = this;
        }
        MyApplication.miningStore = new MiningStorage(this);
        // Without this observer the ON_START and ON_STOP handlers above would never be called.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        MobileAds.initialize(this, new AdInitListener());
        // Must exist before any activity starts, because onActivityStarted and the ON_START
        // handler dereference it.
        appOpenAdManager = new AppOpenAdManager();

        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").build();
        YandexMetrica.activate(getApplicationContext(), config);
        YandexMetrica.enableActivityAutoTracking(this);

        o3.g = 7;
        o3.f = 1;
        o3.y(this);
        o3.O("YOUR_ONESIGNAL_APP_ID");
    }

    /**
     * Starts or continues the BNB loop. It starts the hammer animations and sets the labels on the
     * home fragment and the activity, picks the cycle length from the stored level, then arms a
     * timer whose finish adds one unit and calls this method again. Every view field it touches
     * must be non-null except the withdraw label, which is checked.
     */
    public static void startBnbMining() {
        MyApplication.bnbMining = true;
        Animation animation = HomeFragment.bnbHammerImage.getAnimation();
        // The animation is restarted only if none is attached or it is not running, so the repeat
        // call from onFinish does not reset one already in progress.
        if (animation == null || !animation.hasStarted() || animation.hasEnded()) {
            HomeFragment.bnbHammerImage.startAnimation(AnimationUtils.loadAnimation(MyApplication.firstInstance, R.anim.wind));
        }
        HomeFragment.bnbMiningText.setText("Mining Active");
        Animation animation2 = Activity_BNB.hammerImage.getAnimation();
        if (animation2 == null || !animation2.hasStarted() || animation2.hasEnded()) {
            Activity_BNB.hammerImage.startAnimation(AnimationUtils.loadAnimation(MyApplication.firstInstance, R.anim.wind));
        }
        Activity_BNB.startStopText.setText("Stop Mining");

        // Higher levels earn a unit more often
        long millisInFuture;
        if (MiningStorage.getBnbLevel() == 1) {
            millisInFuture = 10000L;
        } else {
            if (MiningStorage.getBnbLevel() == 2) {
                millisInFuture = 8000L;
            } else {
                if (MiningStorage.getBnbLevel() == 3) {
                    millisInFuture = 6000L;
                } else {
                    if (MiningStorage.getBnbLevel() == 4) {
                        millisInFuture = 4000L;
                    } else {
                        // Any level outside 1 to 5 gives 0 ms, so onFinish follows without a
                        // delay.
                        millisInFuture = MiningStorage.getBnbLevel() == 5 ? 2000L : 0L;
                    }
                }
            }
        }

        // Only onFinish does work; the 1000 ms ticks do nothing. At level 2 one unit lands every 8
        // s, which is 450 units (0.00000450 BNB) per hour while in the foreground.
        MyApplication.bnbTimer = new CountDownTimer(millisInFuture, 1000L) {
            @Override
            public final void onTick(long millisUntilFinished) {}

            @Override
            public final void onFinish() {
                DecimalFormat decimalFormat = new DecimalFormat("0.00000000");

                // apply updates the in-memory preferences at once, so the read just below sees the
                // incremented value.
                int newValue = MiningStorage.prefs.getInt("BinanceCoin", 0) + 1;
                MiningStorage.prefs.edit().putInt("BinanceCoin", newValue).apply();

                int storedValue = MiningStorage.prefs.getInt("BinanceCoin", 0);
                if (storedValue == 0) {
                    HomeFragment.bnbEarnText.setText("0.00000000 BNB");
                    Activity_BNB.earnText.setText("0.00000000 BNB");
                } else {
                    // The count is held in units of 0.00000001; for example, a stored 150 gives
                    // 0.0000015, shown as 0.00000150 BNB.
                    double balance = storedValue / 100000000.0d;
                    String formattedBalance = decimalFormat.format(balance);
                    HomeFragment.bnbEarnText.setText(formattedBalance + " BNB");
                    Activity_BNB.earnText.setText(formattedBalance + " BNB");
                    // The withdraw screen's label is updated only if that screen has set it.
                    if (BnbWithdrawFragment.bnbBalanceText != null) {
                        BnbWithdrawFragment.bnbBalanceText.setText(formattedBalance + " BNB");
                    }
                }
                // The finished timer is cancelled before the restart, which builds a new timer and
                // rereads the level, so a level change applies from the next cycle.
                CountDownTimer timer = MyApplication.bnbTimer;
                if (timer != null) timer.cancel();
                MyApplication.startBnbMining();
            }
        }.start();
    }

    /**
     * Same loop as startBnbMining for BTC, except that the counter is read through
     * MiningStorage.getBitcoin and written under the Bitcoin key.
     */
    public static void startBtcMining() {
        MyApplication.btcMining = true;
        Animation animation = HomeFragment.btcHammerImage.getAnimation();
        if (animation == null || !animation.hasStarted() || animation.hasEnded()) {
            HomeFragment.btcHammerImage.startAnimation(AnimationUtils.loadAnimation(MyApplication.firstInstance, R.anim.wind));
        }
        HomeFragment.btcMiningText.setText("Mining Active");
        Animation animation2 = Activity_BTC.hammerImage.getAnimation();
        if (animation2 == null || !animation2.hasStarted() || animation2.hasEnded()) {
            Activity_BTC.hammerImage.startAnimation(AnimationUtils.loadAnimation(MyApplication.firstInstance, R.anim.wind));
        }
        Activity_BTC.startStopText.setText("Stop Mining");

        long millisInFuture;
        if (MiningStorage.getBtcLevel() == 1) {
            millisInFuture = 10000L;
        } else {
            if (MiningStorage.getBtcLevel() == 2) {
                millisInFuture = 8000L;
            } else {
                if (MiningStorage.getBtcLevel() == 3) {
                    millisInFuture = 6000L;
                } else {
                    if (MiningStorage.getBtcLevel() == 4) {
                        millisInFuture = 4000L;
                    } else {
                        millisInFuture = MiningStorage.getBtcLevel() == 5 ? 2000L : 0L;
                    }
                }
            }
        }

        MyApplication.btcTimer = new CountDownTimer(millisInFuture, 1000L) {
            @Override
            public final void onTick(long millisUntilFinished) {}

            @Override
            public final void onFinish() {
                DecimalFormat decimalFormat = new DecimalFormat("0.00000000");

                int newValue = MiningStorage.getBitcoin() + 1;
                MiningStorage.prefs.edit().putInt("Bitcoin", newValue).apply();

                int storedValue = MiningStorage.getBitcoin();
                if (storedValue == 0) {
                    HomeFragment.btcEarnText.setText("0.00000000 BTC");
                    Activity_BTC.earnText.setText("0.00000000 BTC");
                } else {
                    double balance = storedValue / 100000000.0d;
                    String formattedBalance = decimalFormat.format(balance);
                    HomeFragment.btcEarnText.setText(formattedBalance + " BTC");
                    Activity_BTC.earnText.setText(formattedBalance + " BTC");
                    if (BtcWithdrawFragment.balanceLabel != null) {
                        BtcWithdrawFragment.balanceLabel.setText(formattedBalance + " BTC");
                    }
                }
                CountDownTimer timer = MyApplication.btcTimer;
                if (timer != null) timer.cancel();
                MyApplication.startBtcMining();
            }
        }.start();
    }

    /**
     * Same loop as startBnbMining for ETH, storing the count under the Ethereum key and updating
     * the ETH labels.
     */
    public static void startEthMining() {
        MyApplication.ethMining = true;
        Animation animation = HomeFragment.ethHammerImage.getAnimation();
        if (animation == null || !animation.hasStarted() || animation.hasEnded()) {
            HomeFragment.ethHammerImage.startAnimation(AnimationUtils.loadAnimation(MyApplication.firstInstance, R.anim.wind));
        }
        HomeFragment.ethMiningText.setText("Mining Active");
        Animation animation2 = Activity_ETH.hammerImage.getAnimation();
        if (animation2 == null || !animation2.hasStarted() || animation2.hasEnded()) {
            Activity_ETH.hammerImage.startAnimation(AnimationUtils.loadAnimation(MyApplication.firstInstance, R.anim.wind));
        }
        Activity_ETH.startStopText.setText("Stop Mining");

        long millisInFuture;
        if (MiningStorage.getEthLevel() == 1) {
            millisInFuture = 10000L;
        } else {
            if (MiningStorage.getEthLevel() == 2) {
                millisInFuture = 8000L;
            } else {
                if (MiningStorage.getEthLevel() == 3) {
                    millisInFuture = 6000L;
                } else {
                    if (MiningStorage.getEthLevel() == 4) {
                        millisInFuture = 4000L;
                    } else {
                        millisInFuture = MiningStorage.getEthLevel() == 5 ? 2000L : 0L;
                    }
                }
            }
        }

        MyApplication.ethTimer = new CountDownTimer(millisInFuture, 1000L) {
            @Override
            public final void onTick(long millisUntilFinished) {}

            @Override
            public final void onFinish() {
                DecimalFormat decimalFormat = new DecimalFormat("0.00000000");

                int newValue = MiningStorage.prefs.getInt("Ethereum", 0) + 1;
                MiningStorage.prefs.edit().putInt("Ethereum", newValue).apply();

                int storedValue = MiningStorage.prefs.getInt("Ethereum", 0);
                if (storedValue == 0) {
                    HomeFragment.ethEarnText.setText("0.00000000 ETH");
                    Activity_ETH.ethEarnText.setText("0.00000000 ETH");
                } else {
                    double balance = storedValue / 100000000.0d;
                    String formattedBalance = decimalFormat.format(balance);
                    HomeFragment.ethEarnText.setText(formattedBalance + " ETH");
                    Activity_ETH.ethEarnText.setText(formattedBalance + " ETH");
                    if (EthWithdrawFragment.balanceLabel != null) {
                        EthWithdrawFragment.balanceLabel.setText(formattedBalance + " ETH");
                    }
                }
                CountDownTimer timer = MyApplication.ethTimer;
                if (timer != null) timer.cancel();
                MyApplication.startEthMining();
            }
        }.start();
    }

    /**
     * Ends the BNB loop. It clears the flag, stops the animations, resets the labels and cancels
     * the pending timer so that onFinish neither adds another unit nor restarts. The HomeFragment
     * views are used without a null check, so they must exist; the activity's views are checked.
     */
    public static void stopBnbMining() {
        MyApplication.bnbMining = false;
        HomeFragment.bnbHammerImage.clearAnimation();
        HomeFragment.bnbMiningText.setText("Start Mining");
        if (Activity_BNB.startStopText != null) Activity_BNB.startStopText.setText("Start Mining");
        if (Activity_BNB.hammerImage != null) Activity_BNB.hammerImage.clearAnimation();
        CountDownTimer timer = MyApplication.bnbTimer;
        // Cancelling a timer that has already finished or been cancelled has no effect, so
        // repeated stops are harmless.
        if (timer != null) timer.cancel();
    }

    /**
     * Same as stopBnbMining, for the BTC views and timer.
     */
    public static void stopBtcMining() {
        MyApplication.btcMining = false;
        HomeFragment.btcHammerImage.clearAnimation();
        HomeFragment.btcMiningText.setText("Start Mining");
        if (Activity_BTC.startStopText != null) Activity_BTC.startStopText.setText("Start Mining");
        if (Activity_BTC.hammerImage != null) Activity_BTC.hammerImage.clearAnimation();
        CountDownTimer timer = MyApplication.btcTimer;
        if (timer != null) timer.cancel();
    }

    /**
     * Same as stopBnbMining, for the ETH views and timer.
     */
    public static void stopEthMining() {
        MyApplication.ethMining = false;
        HomeFragment.ethHammerImage.clearAnimation();
        HomeFragment.ethMiningText.setText("Start Mining");
        if (Activity_ETH.startStopText != null) Activity_ETH.startStopText.setText("Start Mining");
        if (Activity_ETH.hammerImage != null) Activity_ETH.hammerImage.clearAnimation();
        CountDownTimer timer = MyApplication.ethTimer;
        if (timer != null) timer.cancel();
    }
}
