/*
 * Shows the detail screen for the coin last chosen elsewhere, whose id, name, symbol, price and
 * image URL are read from default shared preferences. onCreateView binds every view, shows the
 * spinner and fills the header from the stored values. After half a second it sends the detail
 * request, and CoinDetailCallback later fills the public view fields on the UI thread.
 * formatNumber is shared with that callback for whole-number amounts.
 */
package app.coin.ui;

import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ads.AdManager;
import app.zalrotro.mining.R;

import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class CoinDetailFragment extends Fragment {
    public TextView btcPrice;
    public TextView circulatingSupply;
    public LinearLayout doneLayout;
    public TextView nameLabel;
    public TextView priceLabel;
    /**
     * Read from preferences in onCreateView and appended to the request path; it stays null if the
     * key was never stored.
     */
    public String coinId;
    /**
     * Both onCreateView and the callback toggle this spinner; CoinDetailCallback.showFailure hides
     * it on errors.
     */
    public RelativeLayout loadingLayout;
    public OkHttpClient httpClient = new OkHttpClient();
    public String coinSymbol;
    public String coinName;
    public TextView rank;
    public TextView marketCap;
    public TextView allTimeHigh24h;
    public TextView usdChange24h;
    public TextView allTimeHighLabel;
    public TextView allTimeHighChange;
    public TextView volume24h;
    public TextView change24hPercent;
    public TextView allTimeLow24h;
    public TextView change24hLabel;
    public TextView change7d;
    public TextView change30d;
    public TextView change1y;

    public String coinPrice, coinImage;
    public ImageView coinIcon;
    public ImageView sparkLine;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_coin_detail, container, false);

        AdManager.getInstance().loadNativeAd(getActivity(), view.findViewById(R.id.large_native), "");

        doneLayout = view.findViewById(R.id.rl_SCDDone);
        loadingLayout = view.findViewById(R.id.rl_SCDLoading);
        coinIcon = view.findViewById(R.id.img_FCDIcon);
        sparkLine = view.findViewById(R.id.img_SparkLine);
        nameLabel = view.findViewById(R.id.txt_FCDName);
        priceLabel = view.findViewById(R.id.txt_FCDPrice);
        btcPrice = view.findViewById(R.id.txt_FCDBtcPrice);
        usdChange24h = view.findViewById(R.id.txt_FCDUsd24Change);
        change24hPercent = view.findViewById(R.id.txt_FCD24Change);
        allTimeHigh24h = view.findViewById(R.id.txt_FCD24hAllTimeHigh);
        allTimeLow24h = view.findViewById(R.id.txt_FCD24hAllTimeLow);
        rank = view.findViewById(R.id.txt_SCDRank);
        allTimeHighLabel = view.findViewById(R.id.txt_SCDAllTimeHigh);
        allTimeHighChange = view.findViewById(R.id.txt_SCDAllTimeHighChange);
        volume24h = view.findViewById(R.id.txt_SCD24Volume);
        marketCap = view.findViewById(R.id.txt_SCDMktCap);
        circulatingSupply = view.findViewById(R.id.txt_SCDCirculatingSupply);
        change24hLabel = view.findViewById(R.id.txt_SCDD24HChange);
        change7d = view.findViewById(R.id.txt_SCDD7DChange);
        change30d = view.findViewById(R.id.txt_SCDD30DChange);
        change1y = view.findViewById(R.id.txt_SCDD1YChange);

        // Details stay hidden and the spinner stays shown until the callback has parsed every
        // field, or has failed.
        doneLayout.setVisibility(View.INVISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);

        // Each value is assigned only when its key exists, so a missing key leaves the field as it
        // was (null on a new instance) rather than taking the empty default.
        if (PreferenceManager.getDefaultSharedPreferences(getContext()).contains("spclickedcoinsymbol")) {
            coinSymbol = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("spclickedcoinsymbol", "");
        }
        if (PreferenceManager.getDefaultSharedPreferences(getContext()).contains("spclickedcoinname")) {
            coinName = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("spclickedcoinname", "");
        }
        if (PreferenceManager.getDefaultSharedPreferences(getContext()).contains("spclickedcoinprice")) {
            coinPrice = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("spclickedcoinprice", "");
        }
        if (PreferenceManager.getDefaultSharedPreferences(getContext()).contains("spclickedcoinid")) {
            coinId = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("spclickedcoinid", "");
        }
        if (PreferenceManager.getDefaultSharedPreferences(getContext()).contains("spclickedcoinimage")) {
            coinImage = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("spclickedcoinimage", "");
        }

        // Handler() binds to the calling thread's looper, here the main thread, so the request
        // starts 500 ms later from there; enqueue then moves the network work to OkHttp's threads.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // obtain and parse more stats
                try {
                    String url = "https://api.coingecko.com/api/v3/coins/" + coinId;
                    Request request = new Request.Builder().url(url).build();
                    Call call = httpClient.newCall(request);
                    // The callback holds this fragment and writes its public view fields when the
                    // reply arrives.
                    call.enqueue(new CoinDetailCallback(CoinDetailFragment.this));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, 500);

        // The header is filled at once from the stored values, without waiting for the request.
        nameLabel.setText(coinName + " (" + coinSymbol.toUpperCase() + ")");
        priceLabel.setText("$ " + coinPrice);
        // Glide fetches the image in the background and sets it on the view when it is done.
        Glide.with(getContext()).load(coinImage).into(coinIcon);

        try {
            // The slug is built from the display name. For example, "Foo Coin" becomes "foo-coin",
            // giving ".../foo-coin_1w.png".
            String slug = coinName.replaceAll(" ", "-")
                    .toLowerCase(Locale.ROOT);
            String sparkLinesURL = "https://static.coinstats.app/sparks/" + slug + "_1w.png";
            // Any exception while building the slug or starting the load is only logged.
            Glide.with(getContext()).load(sparkLinesURL).into(sparkLine);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return view;
    }

    /**
     * Rounds to a whole number with US grouping, so 1234567.89 becomes "1,234,568". A new
     * formatter per call means callers on different threads share no formatter state.
     */
    public static String formatNumber(final double number) {
        DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance(Locale.US);
        df.applyPattern("#,###");
        return df.format(number);
    }
}
