/*
 * Shows one coin's detail screen. It reads the name, symbol, price and change from the launching
 * intent, lets a stored symbol override the symbol, and hosts either a detail fragment or a
 * markets fragment in one container. Creation loads the detail fragment first and then starts
 * fetchCoinId, which looks the symbol up in a remote coin list and saves the matching Id to
 * default shared preferences, retrying on network failure. The back, share and two tab views all
 * route to onClick, which switches on the view id.
 */
package app.zalrotro.mining.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import app.coin.ui.CoinDetailFragment;
import app.coin.ui.CoinMarketFragment;
import app.zalrotro.mining.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class Activity_CoinPriceData extends AppCompatActivity implements View.OnClickListener {

    public OkHttpClient httpClient = new OkHttpClient();
    public ImageView backImage, shareImage;
    public TextView coinNameView, shortNameView;
    /**
     * Filled from intent extras in onCreate; each is null when the caller omitted that extra.
     */
    public String coinName, coinSymbol, coinPrice, changePercent;
    public TextView coinInfoTab, marketsTab;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_price_data);

        AdManager.getInstance().showBanner(this, findViewById(R.id.banner));

        coinName = getIntent().getStringExtra("CoinName");
        coinSymbol = getIntent().getStringExtra("CoinSymbol");
        coinPrice = getIntent().getStringExtra("CoinPrice");
        changePercent = getIntent().getStringExtra("CoinChange");
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A symbol saved under spclickedcoinsymbol replaces the one from the intent, even when the
        // saved value is empty, while the name, price and change still come from the intent.
        if (sp.contains("spclickedcoinsymbol")) {
            coinSymbol = sp.getString("spclickedcoinsymbol", "");

        }
        backImage = findViewById(R.id.img_back);
        shareImage = findViewById(R.id.img_share);
        coinInfoTab = findViewById(R.id.tab_coininfo);
        marketsTab = findViewById(R.id.tab_markets);
        coinNameView = findViewById(R.id.txt_coinname);
        shortNameView = findViewById(R.id.txt_shortname);
        coinNameView.setText(coinName);
        // Shown in parentheses: symbol "BTC" gives "(BTC)", and a null symbol gives "(null)".
        String shortName = "(" + coinSymbol + ")";
        shortNameView.setText(shortName);
        backImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        coinInfoTab.setOnClickListener(this);
        marketsTab.setOnClickListener(this);

        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, new CoinDetailFragment()).commit();

        // Runs after the views and the first fragment are set up, so the screen is usable while
        // the lookup is in flight.
        fetchCoinId();
    }

    /**
     * Fetches the coin list and stores the Id of the entry matching this symbol under
     * "ccclistcid". After a failure a new request is issued five seconds later, while this screen
     * is open.
     */
    public final void fetchCoinId() {

        Request request = new Request.Builder().url("https://www.cryptocompare.com/api/data/coinlist/").build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // retry until the request succeeds or the screen is closed
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isDestroyed()) {
                            fetchCoinId();
                        }
                    }
                }, 5000);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the OkHttp thread, since reading it is blocking I/O;
                // only the parsing moves to the UI thread. The HTTP status is not checked, so an
                // error body goes to the parser too.
                String body = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject object = new JSONObject(body);
                            JSONObject data = object.getJSONObject("Data");
                            // Keys in Data are looked up in upper case, so a symbol "eth" matches
                            // the "ETH" entry. A missing key, a missing Id, malformed JSON or a
                            // null symbol throws into the catch below, leaving the stored Id
                            // unchanged and issuing no retry.
                            JSONObject coinObject = data.getJSONObject(coinSymbol.toUpperCase());
                            String coinId = coinObject.getString("Id");

                            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            SharedPreferences.Editor spe = sp.edit();
                            spe.putString("ccclistcid", coinId);
                            // commit writes synchronously on the UI thread, and the value
                            // overwrites any Id saved for a previously viewed coin.
                            spe.commit();



                        } catch (Exception e){

                        }

                    }
                });
            }
        });

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.img_share:
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setData(Uri.parse("mailto"));
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "" });
                shareIntent.putExtra(android.content.Intent.EXTRA_CC, new String[] { "" });
                // The change is rounded to two decimals: "3.14159" becomes 314.159, rounds to 314,
                // then gives 3.14. parseFloat needs the change extra to hold a number.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Look at the latest price of " + coinName + "("+coinSymbol+"): $" + coinPrice + " Changed " + (Math.round(Float.parseFloat(changePercent) * 100.0) / 100.0)+"% whithin 24 hours.");
                try {
                    // If no app can take the chooser's intent, a toast is shown instead.
                    startActivity(Intent.createChooser(shareIntent, "Share Price:"));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Sharing failed... Please try again later", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tab_coininfo:
                // Each tab click builds a new fragment instance, so returning to a tab reloads it.
                // The chosen tab gets the sel_eth background and the other gets withdraw_tab_bg.
                getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, new CoinDetailFragment()).commit();
                coinInfoTab.setBackground(getDrawable(R.drawable.sel_eth));
                marketsTab.setBackground(getDrawable(R.drawable.withdraw_tab_bg));
                break;
            case R.id.tab_markets:
                getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, new CoinMarketFragment()).commit();
                marketsTab.setBackground(getDrawable(R.drawable.sel_eth));
                coinInfoTab.setBackground(getDrawable(R.drawable.withdraw_tab_bg));
                break;
        }
    }
}
