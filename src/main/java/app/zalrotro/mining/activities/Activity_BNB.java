/*
 * Runs the BNB mining screen. onCreate wires up the views, fills two native ad slots and restarts
 * MyApplication's BNB mining; onResume labels the speed from the stored BNB level. Back closes the
 * screen, and Upgrade opens Activity_UpgradeSpeed with type "BNB" after an interstitial.
 * Start/Stop starts mining at once but stops it only after the interstitial closes or fails.
 */
package app.zalrotro.mining.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdCallback;
import app.ads.AdManager;
import app.zalrotro.mining.R;
import app.zalrotro.mining.utils.MyApplication;

import storage.MiningStorage;

/**
 * BNB mining screen, as Activity_ETH for ETH: mining runs while it is open; Stop, through an
 * interstitial, stops it. The static views are the ones MyApplication's BNB loop updates.
 */
public class Activity_BNB extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so each new instance overwrites them, and they keep pointing at the last created
     * screen's views even after it is destroyed.
     */
    public static TextView startStopText, earnText, speedText;
    public static ImageView hammerImage;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bnb);

        // The empty size fills the large slot with headline and body; "small" shows only the
        // headline.
        AdManager.getInstance().loadNativeAd(this, findViewById(R.id.large_native), "");
        AdManager.getInstance().loadNativeAd(this, findViewById(R.id.small_native), "small");

        earnText = findViewById(R.id.txt_bnb_earn);
        speedText = findViewById(R.id.txt_speed);
        hammerImage = findViewById(R.id.img_hammer);
        startStopText = findViewById(R.id.txt_start_stop_mining);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.btn_start_stop_mining).setOnClickListener(this);
        findViewById(R.id.btn_upgrade).setOnClickListener(this);

        // Stops any mining already running, so the startBnbMining call at the end of onCreate
        // always begins with mining off, whatever the state on entry.
        if (MyApplication.bnbMining)
            MyApplication.stopBnbMining();

        Animation anim = hammerImage.getAnimation();
        // A new animation starts only when none is set or the current one has not started or has
        // ended, so a running animation is not restarted.
        if (anim == null || !anim.hasStarted() || anim.hasEnded()) {
            hammerImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.wind));
        }

        // The balance text comes from the launching intent's "totalbnb" extra, not from
        // MiningStorage.
        earnText.setText(getIntent().getStringExtra("totalbnb"));
        MyApplication.startBnbMining();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Levels 1 to 5 are 1, 10, 20, 50 and 100 Gh/s; any other level leaves the label.
        int level = MiningStorage.getBnbLevel();
        // Example: level 4 gives index 3, so the label reads "50 Gh/s".
        if (level >= 1 && level <= 5)
            speedText.setText(new String[] {"1", "10", "20", "50", "100"}[level - 1] + " Gh/s");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btn_upgrade:
                final Intent upgradeIntent = new Intent(this, Activity_UpgradeSpeed.class).putExtra("type", "BNB");
                // Both outcomes open the upgrade screen, so it opens whether or not an ad shows.
                AdManager.getInstance().showInterstitial(this, new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        startActivity(upgradeIntent);
                    }

                    @Override
                    public void onAdFailed() {
                        startActivity(upgradeIntent);
                    }
                });
                break;
            case R.id.btn_start_stop_mining:
                // Starting needs no ad; only stopping waits on the interstitial.
                if (!MyApplication.bnbMining) {
                    MyApplication.startBnbMining();
                    break;
                }
                // Mining keeps running until the ad closes or fails, and then stops on either
                // outcome.
                AdManager.getInstance().showInterstitial(this, new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        MyApplication.stopBnbMining();
                    }

                    @Override
                    public void onAdFailed() {
                        MyApplication.stopBnbMining();
                    }
                });
                break;
        }
    }
}
