/*
 * Dashboard for three coins. It shows each coin's mining state from the MyApplication flags, the
 * stored balances and the last saved USD prices, and starts the matching mining activity. Balances
 * are integers in units of 10^-8: BTC comes from storage.getBtcBalance(), BNB and ETH from the
 * "BinanceCoin" and "Ethereum" preferences. Prices come from strings that PriceFragment saves,
 * re-read on every resume. Tapping a start card refuses while another coin is mining, otherwise it
 * stores an intent and launches it once an interstitial ad closes or fails.
 */
package app.coin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ads.AdCallback;
import app.ads.AdManager;
import app.zalrotro.mining.R;
import app.zalrotro.mining.activities.Activity_BNB;
import app.zalrotro.mining.activities.Activity_BTC;
import app.zalrotro.mining.activities.Activity_ETH;
import app.zalrotro.mining.utils.MyApplication;
import storage.MiningStorage;

import java.text.DecimalFormat;

public class HomeFragment extends Fragment implements View.OnClickListener {
    public MiningStorage storage;
    public FragmentActivity activity;
    /**
     * These static views are shared by all instances and overwritten by each onCreateView.
     */
    public static TextView btcPriceText, bnbPriceText, ethPriceText;
    public static ImageView btcHammerImage, bnbHammerImage, ethHammerImage;
    public static TextView btcMiningText, bnbMiningText, ethMiningText;
    public static TextView btcEarnText, bnbEarnText, ethEarnText;
    public LinearLayout btcStartLayout, bnbStartLayout, ethStartLayout;
    /**
     * Kept in a field because the ad callback runs after onClick returns; whichever card was
     * tapped last before the ad finishes decides the activity started.
     */
    public Intent intent;

    public HomeFragment() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment__home, container, false);

        ViewGroup largeAdContainer = view.findViewById(R.id.large_native);
        AdManager.getInstance().loadNativeAd(getActivity(), largeAdContainer, "");

        ViewGroup smallAdContainer = view.findViewById(R.id.small_native);
        AdManager.getInstance().loadNativeAd(getActivity(), smallAdContainer, "small");

        activity = getActivity();
        storage = new MiningStorage(activity);
        btcStartLayout = view.findViewById(R.id.ll_btc_start);
        bnbStartLayout = view.findViewById(R.id.ll_bnb_start);
        ethStartLayout = view.findViewById(R.id.ll_eth_start);
        btcStartLayout.setOnClickListener(this);
        bnbStartLayout.setOnClickListener(this);
        ethStartLayout.setOnClickListener(this);

        btcPriceText = view.findViewById(R.id.txt_btc_currentprice);
        bnbPriceText = view.findViewById(R.id.txt_bnb_currentprice);
        ethPriceText = view.findViewById(R.id.txt_eth_currentprice);

        btcHammerImage = view.findViewById(R.id.img_btc_hammer);
        bnbHammerImage = view.findViewById(R.id.img_bnb_hammer);
        ethHammerImage = view.findViewById(R.id.img_eth_hammer);

        btcMiningText = view.findViewById(R.id.txt_btc_minning);
        bnbMiningText = view.findViewById(R.id.txt_bnb_minning);
        ethMiningText = view.findViewById(R.id.txt_eth_minning);

        // The "wind" animation on the hammer starts only for a coin whose flag is set; an idle
        // coin just gets the start label.
        if (MyApplication.btcMining) {
            btcMiningText.setText("Mining Active");
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.wind);
            btcHammerImage.startAnimation(animation);
        } else {
            btcMiningText.setText("Start Mining");
        }
        if (MyApplication.bnbMining) {
            bnbMiningText.setText("Mining Active");
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.wind);
            bnbHammerImage.startAnimation(animation);
        } else {
            bnbMiningText.setText("Start Mining");
        }
        if (MyApplication.ethMining) {
            ethMiningText.setText("Mining Active");
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.wind);
            ethHammerImage.startAnimation(animation);
        } else {
            ethMiningText.setText("Start Mining");
        }

        btcEarnText = view.findViewById(R.id.txt_btc_earn);
        bnbEarnText = view.findViewById(R.id.txt_bnb_earn);
        ethEarnText = view.findViewById(R.id.txt_eth_earn);

        DecimalFormat formatter = new DecimalFormat("0.00000000");

        // Zero is written as fixed text; otherwise, for example, 250000 units is shown as
        // "0.00250000 BTC".
        if (storage.getBtcBalance() == 0) {
            btcEarnText.setText("0.00000000 BTC");
        } else {
            String formattedBalance = formatter.format(storage.getBtcBalance() / 100000000.0);
            btcEarnText.setText(formattedBalance + " BTC");
        }

        if (storage.prefs.getInt("BinanceCoin", 0) == 0) {
            bnbEarnText.setText("0.00000000 BNB");
        } else {
            String formattedBalance = formatter.format(storage.prefs.getInt("BinanceCoin", 0) / 100000000.0);
            bnbEarnText.setText(formattedBalance + " BNB");
        }

        if (storage.prefs.getInt("Ethereum", 0) == 0) {
            ethEarnText.setText("0.00000000 ETH");
        } else {
            String formattedBalance = formatter.format(storage.prefs.getInt("Ethereum", 0) / 100000000.0);
            ethEarnText.setText(formattedBalance + " ETH");
        }
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // An empty string means no price has been saved yet, so the label keeps its layout text.
        // Running in onResume picks up prices saved while this screen was away.
        if (!storage.prefs.getString("btcCurrentPrice", "").equals("")) {
            btcPriceText.setText("$ " + storage.prefs.getString("btcCurrentPrice", ""));
        }
        if (!storage.prefs.getString("bnbCurrentPrice", "").equals("")) {
            bnbPriceText.setText("$ " + storage.prefs.getString("bnbCurrentPrice", ""));
        }
        if (!storage.prefs.getString("ethCurrentPrice", "").equals("")) {
            ethPriceText.setText("$ " + storage.prefs.getString("ethCurrentPrice", ""));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_btc_start:
                // Each card refuses only when one of the other two coins is mining; its own flag
                // is not checked here. The other flags are tested in a fixed order, so the message
                // names the first active one found.
                if (!MyApplication.bnbMining) {
                    if (!MyApplication.ethMining) {
                        intent = new Intent(activity, Activity_BTC.class);
                        // Passes the displayed label text, such as "0.00250000 BTC", not the raw
                        // integer balance.
                        intent.putExtra("totalbtc", btcEarnText.getText().toString());
                        showAdThenStart();
                    } else {
                        Toast.makeText(activity, "ETH Mining Already Started", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "BNB Mining Already Started", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_bnb_start:
                if (!MyApplication.btcMining) {
                    if (!MyApplication.ethMining) {
                        intent = new Intent(activity, Activity_BNB.class);
                        intent.putExtra("totalbnb", bnbEarnText.getText().toString());
                        showAdThenStart();
                    } else {
                        Toast.makeText(activity, "ETH Mining Already Started", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "BTC Mining Already Started", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_eth_start:
                if (!MyApplication.bnbMining) {
                    if (!MyApplication.btcMining) {
                        intent = new Intent(activity, Activity_ETH.class);
                        intent.putExtra("totaleth", ethEarnText.getText().toString());
                        showAdThenStart();
                    } else {
                        Toast.makeText(activity, "BTC Mining Already Started", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "BNB Mining Already Started", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Both callbacks start the same activity, so a failed ad never blocks navigation; intent must
     * be assigned before this is called.
     */
    public final void showAdThenStart() {
        AdManager.getInstance().showInterstitial(getActivity(), new AdCallback() {
            @Override
            public void onAdClosed() {
                startActivity(intent); // continue workflow
            }

            @Override
            public void onAdFailed() {
                startActivity(intent); // continue workflow
            }
        });
    }
}
