/*
 * Parses the tickers reply for CoinMarketFragment and shows it as a list. Parsing runs on the
 * OkHttp worker thread and appends one SubMarketListItem_Model per ticker to the fragment's
 * tickers. Only building and attaching the adapter is posted to the UI thread, and errors reuse
 * CoinDetailCallback.showFailure with the progress bar.
 */
package app.coin.ui;

import android.view.View;

import app.zalrotro.mining.model.SubMarketListItem_Model;

import app.market.SubMarketAdapter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Call to Coin Tickers
 */
public final class CoinTickersCallback implements Callback {

  public final CoinMarketFragment fragment;

  public CoinTickersCallback(CoinMarketFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onFailure(final Call call, final IOException e) {
    CoinDetailCallback.showFailure(fragment, fragment.progressBar);
  }

  @Override
  public void onResponse(final Call call, final Response response) throws IOException {
    final String body;
    try {
      body = response.body().string();
    } catch (IOException e) {
      // OkHttp only logs what onResponse throws, so a failed read takes the failure path here.
      onFailure(call, e);
      return;
    }

    try {
      JSONObject jObject = new JSONObject(body);
      JSONArray jArray = jObject.getJSONArray("tickers");

      for (int i = 0; i < jArray.length(); i++) {
        JSONObject market = jArray.getJSONObject(i);

        // getLong truncates the volume, so 1534.9 is stored as 1534; market is passed on as a
        // JSONObject.
        fragment.tickers.add(new SubMarketListItem_Model(market.getString("base"),
            market.getString("target"),
            market.getString("last"),
            market.getLong("volume"),
            market.getString("trade_url"),
            market.getJSONObject("market")));
      }
    } catch (JSONException e) {
      e.printStackTrace();
      // On an error answer or a bad entry the list is not shown, and entries already appended
      // remain in tickers.
      CoinDetailCallback.showFailure(fragment, fragment.progressBar);
      return;
    }

    try {
      fragment.getActivity().runOnUiThread(new Runnable() {
        public void run() {
          // A fresh adapter is attached each time, over the list already filled on the worker
          // thread.
          fragment.tickerAdapter = new SubMarketAdapter(fragment.tickers);
          fragment.recyclerView.setAdapter(fragment.tickerAdapter);
          fragment.progressBar.setVisibility(View.INVISIBLE);
        }
      });
    } catch (Exception e) {
      // Reached when the fragment is detached and getActivity() returns null.
      e.printStackTrace();
    }
  }
}
