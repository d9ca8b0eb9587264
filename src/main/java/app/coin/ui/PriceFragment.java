/*
 * Loads a USD market list from CoinGecko's markets endpoint with OkHttp and shows it in a
 * RecyclerView through CoinListAdapter. While parsing, it saves the BTC, ETH and BNB prices to
 * preferences for HomeFragment. OkHttp calls back on a background thread, so parsing and view
 * changes are posted to the UI thread with runOnUiThread. A failure hides the progress panel and
 * shows the retry panel; tapping reload hides it again and repeats the request.
 */
package app.coin.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zalrotro.mining.R;
import app.zalrotro.mining.model.CoinList_USD_Model;
import app.market.CoinListAdapter;
import storage.MiningStorage;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PriceFragment extends Fragment {
    public RelativeLayout reloadLayout, retryLayout, progressLayout;
    public MiningStorage storage;
    public RecyclerView recyclerView;
    public CoinListAdapter adapter;
    public ArrayList<CoinList_USD_Model> coins;
    /**
     * One client, reused by every loadCoinPrices call.
     */
    public OkHttpClient httpClient = new OkHttpClient();
    public LinearLayoutManager layoutManager;

    public PriceFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_price, container, false);

        storage = new MiningStorage(getActivity());
        recyclerView = view.findViewById(R.id.recyclerViewWidget);
        retryLayout = view.findViewById(R.id.rl_CLRetry);
        progressLayout = view.findViewById(R.id.rel_prgs);
        reloadLayout = view.findViewById(R.id.rl_reload);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        setHasOptionsMenu(true);

        // The adapter is given this same list object, so edits to coins followed by
        // notifyDataSetChanged are what refresh the screen.
        coins = new ArrayList<CoinList_USD_Model>();
        retryLayout.setVisibility(View.INVISIBLE);
        reloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLayout.setVisibility(View.INVISIBLE);
                loadCoinPrices();
            }
        });
        adapter = new CoinListAdapter(coins, getContext(), getActivity());
        recyclerView.setAdapter(adapter);
        loadCoinPrices();
        return view;
    }

    public final void loadCoinPrices() {
        // Emptied before each request so entries from an earlier load are not kept alongside the
        // new ones.
        coins.clear();
        Request requestCL = new Request.Builder()
                .url("https://api.coingecko.com/api/v3/coins/markets?vs_currency=usd&order=market_cap_desc")
                .build();
        Call firstCall = httpClient.newCall(requestCL);
        firstCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getActivity() returns null once the fragment is detached; the catch absorbs the
                // resulting exception instead of crashing the OkHttp thread.
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressLayout.setVisibility(View.GONE);
                            retryLayout.setVisibility(View.VISIBLE);
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Read here, off the UI thread, because string() does blocking I/O and the
                    // body can be consumed only once.
                    final String body = response.body().string();

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressLayout.setVisibility(View.GONE);
                            retryLayout.setVisibility(View.INVISIBLE);
                            try {
                                CoinList_USD_Model coin;
                                JSONArray arr = new JSONArray(body);

                                for (int i = 0; i < arr.length(); i++) {
                                    JSONObject object = arr.getJSONObject(i);

                                    // Saves the price as the string form of the JSON value, the
                                    // same text HomeFragment later prefixes with "$ ".
                                    if (object.getString("symbol").equals("btc")) {
                                        storage.prefs.edit().putString("btcCurrentPrice", object.getString("current_price")).apply();
                                    } else if (object.getString("symbol").equals("eth")) {
                                        storage.prefs.edit().putString("ethCurrentPrice", object.getString("current_price")).apply();
                                    } else if (object.getString("symbol").equals("bnb")) {
                                        storage.prefs.edit().putString("bnbCurrentPrice", object.getString("current_price")).apply();
                                    }
                                    // A missing key throws JSONException, which ends the loop,
                                    // keeps the coins already added and shows the retry panel.
                                    coin = new CoinList_USD_Model(object.getString("id"), object.getString("symbol"), object.getString("name"), object.getString("image"), object.getString("current_price"), object.getString("market_cap"), object.getString("market_cap_rank"), object.getString("price_change_percentage_24h"));
                                    coins.add(coin);
                                    // Inserts null entries after the first and third coins, so
                                    // with three or more coins the list is coin, null, coin, coin,
                                    // null, and so on. The adapter must accept null items at
                                    // positions 1 and 4.
                                    if (i == 0) {
                                        coins.add(null);
                                    }
                                    if (i == 2) {
                                        coins.add(null);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                retryLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any error here, including a failed body read or a null activity, goes
                    // through the same failure path, which catches its own errors.
                    onFailure(call, new IOException(e));
                }
            }
        });
    }
}
