/*
 * Settings screen with a large native ad and two rows. One opens the privacy policy activity; the
 * other sends a plain-text share message carrying a Play Store link built from the app's package
 * name. Both rows use this fragment as their click listener and are told apart by view id.
 */
package app.coin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.ads.AdManager;
import app.zalrotro.mining.R;
import app.zalrotro.mining.activities.Activity_PrivacyPolicy;

public class SettingsFragment extends Fragment implements View.OnClickListener {
    public RelativeLayout shareLayout, privacyPolicyLayout;

    public SettingsFragment() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_setting, container, false);

        ViewGroup largeAdContainer = view.findViewById(R.id.large_native);
        AdManager.getInstance().loadNativeAd(getActivity(), largeAdContainer, "");

        shareLayout = view.findViewById(R.id.rl_share);
        privacyPolicyLayout = view.findViewById(R.id.rl_privacypolicy);
        shareLayout.setOnClickListener(this);
        privacyPolicyLayout.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_privacypolicy:
                startActivity(new Intent(getActivity(), Activity_PrivacyPolicy.class));
                break;
            case R.id.rl_share:
                // Taken at runtime so the shared link always carries the installed app's package
                // name.
                String appPackageName = getActivity().getPackageName();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "MegaMine offers you a one-click solution that allows anyone to make " +
                        "money from anywhere.\nCheck out the App at: https://play.google.com/store/apps/details?id=" + appPackageName);
                // ACTION_SEND with a text/plain type lets the user pick any app that accepts
                // shared text.
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
        }
    }
}
