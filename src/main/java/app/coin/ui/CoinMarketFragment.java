/*
 * Shows the markets list for the coin id stored in shared preferences. onCreateView prepares the
 * list and spinner, then sends the coin's tickers request; CoinTickersCallback fills tickers and
 * attaches tickerAdapter once the reply is parsed.
 */
package app.coin.ui;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zalrotro.mining.R;

import app.market.SubMarketAdapter;

import text.StringBuilderFactory;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class CoinMarketFragment extends Fragment {
    public OkHttpClient httpClient = new OkHttpClient();
    public String coinId;
    /**
     * Filled by CoinTickersCallback on an OkHttp worker thread, then handed to a new adapter on
     * the UI thread.
     */
    public ArrayList tickers;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public SubMarketAdapter marketAdapter;
    public SubMarketAdapter tickerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_coin_market, container, false);

        if (PreferenceManager.getDefaultSharedPreferences(getContext()).contains("spclickedcoinid")) {
            coinId = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("spclickedcoinid", "");
        }

        // Find the RecyclerView
        recyclerView = view.findViewById(R.id.rv_SCMarket);

        // Tell RecyclerView that the content inside the RecyclerView does not affect the size of the RecyclerView
        recyclerView.setHasFixedSize(true);

        // Attach a LinearLayoutManager to the RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Initialize the marketAdapter
        marketAdapter = new SubMarketAdapter(null);

        // Initialize the tickers of the RecyclerView
        tickers = new ArrayList<>();

        // The spinner ends up visible; the callback hides it when the list is shown or the request
        // fails.
        progressBar = view.findViewById(R.id.pb_SCMarket);
        progressBar.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        // get and parse tickers
        Request request =
            new Request.Builder().url(StringBuilderFactory.create("https://api.coingecko.com/api/v3/coins/")
                .append(coinId).append("/tickers").toString())
                .build();
        // tickers must be created before this call, since the callback appends to it as soon as a
        // reply is parsed.
        Call call = httpClient.newCall(request);
        // enqueue returns at once, so the view is returned with only the spinner showing.
        call.enqueue(new CoinTickersCallback(this));

        return view;
    }
}
