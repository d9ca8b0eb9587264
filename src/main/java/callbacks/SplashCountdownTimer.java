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
        Activity_Splash activity_Splash = splash;
        long seconds = millisUntilFinished / 1000;
        int defaultState = Activity_Splash.DEFAULT_STATE;
        activity_Splash.getClass();
    }

    @Override
    public final void onFinish() {
        Activity_Splash activity_Splash = splash;
        int defaultState = Activity_Splash.DEFAULT_STATE;
        activity_Splash.getClass();
        Application application = activity_Splash.getApplication();
        if (!(application instanceof MyApplication)) {
            Activity_Splash activity = splash;
            activity.getClass();
            activity.startActivity(new Intent(activity, Activity_Main.class));
            activity.finish();
            return;
        }
        ((MyApplication) application).appOpenAdManager.showAd(splash, new MyApplication.AdCallback() {
            @Override
            public final void onDone() {
                Activity_Splash activity = splash;
                int defaultState = Activity_Splash.DEFAULT_STATE;
                activity.getClass();
                activity.startActivity(new Intent(activity, Activity_Main.class));
                activity.finish();
            }
        });
    }
}
