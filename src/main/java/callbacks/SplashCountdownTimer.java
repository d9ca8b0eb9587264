/*
 * Waits millisInFuture on the splash screen, then opens Activity_Main and finishes the splash.
 * When the Application is a MyApplication, the switch waits until its appOpenAdManager calls
 * onDone after showAd; otherwise it happens at once.
 */
package callbacks;

import android.app.Application;
import android.content.Intent;
import android.os.CountDownTimer;

import app.zalrotro.mining.activities.Activity_Main;
import app.zalrotro.mining.activities.Activity_Splash;
import app.zalrotro.mining.utils.MyApplication;

public final class SplashCountdownTimer extends CountDownTimer {
    public final Activity_Splash splash;

    public SplashCountdownTimer(Activity_Splash splash, long millisInFuture) {
        super(millisInFuture, 1000);
        this.splash = splash;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        Application application = splash.getApplication();
        // Without MyApplication there is no ad manager to ask, so navigation happens right away
        // and the method returns.
        if (!(application instanceof MyApplication)) {
            splash.startActivity(new Intent(splash, Activity_Main.class));
            splash.finish();
            return;
        }
        ((MyApplication) application).appOpenAdManager.showAd(splash, new MyApplication.AdCallback() {
            @Override
            public final void onDone() {
                splash.startActivity(new Intent(splash, Activity_Main.class));
                splash.finish();
            }
        });
    }
}
