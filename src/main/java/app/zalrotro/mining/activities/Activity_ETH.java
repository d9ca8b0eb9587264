/*
 * Mining screen for ETH. It shows the earned total passed in by the caller, the speed for the
 * stored level and a hammer animation, and it controls a mining session whose flag lives in
 * MyApplication. Two native ad slots are filled, and interstitials come before the upgrade screen
 * and before stopping a session. Each creation stops a running session before the start check at
 * the end of onCreate, and onResume refreshes the speed label after returning from the upgrade
 * screen.
 */
package app.zalrotro.mining.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdCallback;
import app.ads.AdManager;
import app.zalrotro.mining.R;
import app.zalrotro.mining.utils.MyApplication;

import storage.MiningStorage;

public class Activity_ETH extends AppCompatActivity implements View.OnClickListener {

    public LinearLayout startStopButton;
    public Activity_ETH activity;
    /**
     * These fields are static, so they refer to the views of the most recently created instance of
     * this screen.
     */
    public static TextView startStopText, ethEarnText, speedText;
    public static ImageView backImage, hammerImage;
    public static Button upgradeButton;
    public MiningStorage storage;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eth);
        activity = this;

        storage = new MiningStorage(this);

        // The empty and "small" style arguments pair with the large_native and small_native views.
        AdManager.getInstance().loadNativeAd(this, findViewById(R.id.large_native), "");
        AdManager.getInstance().loadNativeAd(this, findViewById(R.id.small_native), "small");


        ethEarnText = findViewById(R.id.txt_eth_earn);
        speedText = findViewById(R.id.txt_speed);
        backImage = findViewById(R.id.img_back);
        hammerImage = findViewById(R.id.img_hammer);
        startStopText = findViewById(R.id.txt_start_stop_mining);
        startStopButton = findViewById(R.id.btn_start_stop_mining);
        upgradeButton = findViewById(R.id.btn_upgrade);

        backImage.setOnClickListener(this);
        startStopButton.setOnClickListener(this);
        upgradeButton.setOnClickListener(this);

        // Stops a session that is already running before the start check below.
        if (MyApplication.ethMining)
            MyApplication.stopEthMining();

        // The wind animation starts only when none is attached, it has not started, or it has
        // ended, so an animation already in progress is not reset.
        Animation anim = hammerImage.getAnimation();
        if (anim == null || !anim.hasStarted() || anim.hasEnded()) {
            hammerImage.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.wind));
        }

        Intent intent = getIntent();
        if (intent != null) {
            // Shown as passed; a missing extra gives null, which leaves the text empty.
            String eth = intent.getStringExtra("totaleth");
            ethEarnText.setText(eth);
        }

        // Level to label: 1 gives 1, 2 gives 10, 3 gives 20, 4 gives 50 and 5 gives 100 Gh/s. Any
        // other level leaves the layout's text. The level is read again for each branch.
        if (storage.getSpeedLevel() == 1)
            speedText.setText("1 Gh/s");
        else if (storage.getSpeedLevel() == 2)
            speedText.setText("10 Gh/s");
        else if (storage.getSpeedLevel() == 3)
            speedText.setText("20 Gh/s");
        else if (storage.getSpeedLevel() == 4)
            speedText.setText("50 Gh/s");
        else if (storage.getSpeedLevel() == 5)
            speedText.setText("100 Gh/s");

        // The start is skipped when the flag still reads true after the stop above.
        if (!MyApplication.ethMining)
            MyApplication.startEthMining();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Repeats the mapping from onCreate, so a level changed on the upgrade screen shows on
        // return.
        if (storage.getSpeedLevel() == 1)
            speedText.setText("1 Gh/s");
        else if (storage.getSpeedLevel() == 2)
            speedText.setText("10 Gh/s");
        else if (storage.getSpeedLevel() == 3)
            speedText.setText("20 Gh/s");
        else if (storage.getSpeedLevel() == 4)
            speedText.setText("50 Gh/s");
        else if (storage.getSpeedLevel() == 5)
            speedText.setText("100 Gh/s");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();

                break;
            case R.id.btn_upgrade:

                // The type extra carries "ETH" to the upgrade screen, which opens whether the
                // interstitial closes or fails to show.
                Intent upgradeIntent = new Intent(Activity_ETH.this, Activity_UpgradeSpeed.class);
                upgradeIntent.putExtra("type", "ETH");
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
                // Stopping goes through an interstitial and EthMiningStopCallback; starting is
                // immediate, with no ad.
                if (MyApplication.ethMining)
                {
                    AdManager.getInstance().showInterstitial(this, new EthMiningStopCallback());
                }
                else
                {
                    MyApplication.startEthMining();
                }

                break;
        }

    }
}
