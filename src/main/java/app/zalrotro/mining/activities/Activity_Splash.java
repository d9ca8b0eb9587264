/*
 * Launch screen that loads ad settings. It clears the shared AdManager instance, sets up Firebase
 * Remote Config with in-app defaults and, when a network is available, fetches and activates
 * remote values, with RemoteConfigFetchListener handling the result. storeAdConfig copies four ad
 * unit ids from the remote values into AdPreferences alongside fixed ad settings, then requests an
 * interstitial and starts a SplashCountdownTimer. Without a network, no fetch is made and
 * AdManager shows its no-internet dialog.
 */
package app.zalrotro.mining.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import app.ads.AdPreferences;
import app.zalrotro.mining.R;

import callbacks.RemoteConfigFetchListener;
import callbacks.SplashCountdownTimer;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class Activity_Splash extends AppCompatActivity {

    public FirebaseRemoteConfig remoteConfig;
    public AdPreferences prefsHolder;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cleared at launch, before any getInstance call in this screen.
        AdManager.instance = null;
        prefsHolder = new AdPreferences(this);
        FirebaseApp.initializeApp(this);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build();
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings);
        // The defaults from remote_config_defaults supply values for keys the fetch does not
        // return.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);


        if (AdManager.isNetworkAvailable(this)) {
            remoteConfig.fetchAndActivate().addOnCompleteListener(this, new RemoteConfigFetchListener(this));
        }  else {
            AdManager.showNoInternetDialog(this);
        }
    }

    public final void storeAdConfig() {
        // Each put is committed on its own and written synchronously. Remote and stored key names
        // differ: nativead is stored as adm_native, for example.
        prefsHolder.editor.putString("adm_native", remoteConfig.getString("nativead")).commit();
        prefsHolder.editor.putString("adm_bannerid", remoteConfig.getString("bannerad")).commit();
        prefsHolder.editor.putString("adm_interstitial", remoteConfig.getString("interad")).commit();
        prefsHolder.editor.putString("adm_app_open", remoteConfig.getString("appopenad")).commit();

        // These settings are fixed values rather than ones read from Remote Config.
        prefsHolder.editor.putBoolean("qureka_enable", true).commit();

        prefsHolder.editor.putLong("inters_click_gap_module", 1L).commit();
        prefsHolder.editor.putLong("interstitial_back_press_click_gap", 1L).commit();
        prefsHolder.editor.putBoolean("interstitial_enable_back_press", true).commit();
        prefsHolder.editor.putBoolean("native_list_enable", true).commit();
        prefsHolder.editor.putLong("native_list_gap", 1L).commit();

        // Runs after every setting above is committed, so the ad ids are already stored when the
        // interstitial is requested. The no-op callback means nothing waits on the ad.
        AdManager.getInstance().showInterstitial(this, new NoOpAdCallback());

        new SplashCountdownTimer(this, 5000L).start();
    }
}
