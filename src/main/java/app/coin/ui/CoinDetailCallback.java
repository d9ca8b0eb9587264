/*
 * Handles the reply to the coin detail request started by CoinDetailFragment and fills that
 * fragment's views. A failed call or an unreadable body goes to showFailure, which hides the given
 * spinner and shows a toast on the UI thread; CoinTickersCallback reuses it. A readable body is
 * handed, still as text, to a Runnable on the UI thread, because views may only be touched there,
 * and that Runnable parses the JSON and writes every label. Percent and dollar changes are rounded
 * to two places and get a plus sign and up arrow unless their text contains a minus.
 */
package app.coin.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Call to Coin Detail
 */
public final class CoinDetailCallback implements Callback {

  /**
   * Receives the parsed values; its views must already be bound by onCreateView before the reply
   * arrives.
   */
  public final CoinDetailFragment fragment;

  public CoinDetailCallback(CoinDetailFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Runs on an OkHttp worker thread after a network error or a cancellation, so all it does is
   * pass on to showFailure.
   */
  @Override
  public void onFailure(final Call call, final IOException e) {
    showFailure(fragment, fragment.loadingLayout);
  }

  /** Hides the fragment's spinner and tells the user that the data could not be loaded. */
  static void showFailure(final Fragment fragment, final View spinner) {
    // The catch covers a fragment that is no longer attached, where getActivity() returns null and
    // the post cannot be made.
    try {
      fragment.getActivity().runOnUiThread(new Runnable() {
        public void run() {
          spinner.setVisibility(View.INVISIBLE);
          Toast.makeText(fragment.getContext(), "Loading failed... Please try again later", Toast.LENGTH_SHORT).show();
        }
      });
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public void onResponse(final Call call, final Response response) throws IOException {
    // The body can be read only once and streams from the network, so it is read here on the
    // worker thread before anything is posted.
    final String body;
    try {
      body = response.body().string();
    } catch (IOException e) {
      // OkHttp only logs what onResponse throws, so a failed read takes the failure path here.
      onFailure(call, e);
      return;
    }

    try {
      // All parsing happens inside the UI-thread Runnable, and a JSON or number error thrown there
      // reaches the inner catch; the outer catch only covers posting the Runnable.
      fragment.getActivity().runOnUiThread(new Runnable() {
        public void run() {
          try {
            JSONObject jObject = new JSONObject(body);
            // getString also accepts a numeric field and returns it as text, so a rank of 1 reads
            // as "1".
            String rankText = jObject.getString("market_cap_rank");

            JSONObject marketData = jObject.getJSONObject("market_data");
            String allTimeHighText = String.valueOf(marketData.getJSONObject("ath").getDouble("usd"));
            String allTimeHighChangeText = marketData.getJSONObject("ath_change_percentage").getString("usd");
            String volumeText = String.valueOf(marketData.getJSONObject("total_volume").getLong("usd"));
            String marketCapText = String.valueOf(marketData.getJSONObject("market_cap").getLong("usd"));
            // getLong drops any fraction, so a supply of 19000000.7 becomes 19000000 before
            // formatting.
            String circulatingSupplyText = String.valueOf(marketData.getLong("circulating_supply"));
            String by24HChange = marketData.getString("price_change_percentage_24h");
            String by7dChange = marketData.getString("price_change_percentage_7d");
            String by30dChange = marketData.getString("price_change_percentage_30d");
            String by1yChange = marketData.getString("price_change_percentage_1y");
            String btcPriceText = String.valueOf(marketData.getJSONObject("current_price").getDouble("btc"));
            String by24hPriceChange = marketData.getString("price_change_24h");
            String high24h = marketData.getJSONObject("high_24h").getString("usd");
            String low24h = marketData.getJSONObject("low_24h").getString("usd");

            // The details are shown before the fields below are filled. This is one UI-thread
            // task, so the user sees the finished state; but if a later step throws, the details
            // stay visible with the fields set so far while the catch hides the spinner.
            fragment.doneLayout.setVisibility(View.VISIBLE);
            fragment.loadingLayout.setVisibility(View.INVISIBLE);

            // BTC value
            double btcValuegivenUsd = Double.parseDouble(btcPriceText);
            // Locale.US fixes a comma for grouping and a dot for decimals whatever the device
            // locale; with this pattern 1234.5 shows as "1,234.5" and 0.00001234 as "0.00001234",
            // up to eight decimals.
            DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance(Locale.US);
            df.applyPattern("#,###.########");
            String output = df.format(btcValuegivenUsd);
            fragment.btcPrice.setText("\u0243 " + output);

            // by 24h price change
            double by24hPriceChangeD = Float.parseFloat(by24hPriceChange);
            // Two-decimal rounding: -12.3456 becomes -1234.56, rounds to -1235 and ends as -12.35;
            // Math.round rounds halves upward, so -0.125 gives -0.12.
            double roundByUsd24Change = Math.round(by24hPriceChangeD * 100.0) / 100.0;
            String change24Usd = String.valueOf(roundByUsd24Change);
            if (by24HChange.contains("-")) {
              fragment.usdChange24h.setText("$ " + change24Usd + "\u2193");
            } else {
              fragment.usdChange24h.setText("$ +" + change24Usd + "\u2191");
            }
            if (by24hPriceChange.contains("-")) {
              fragment.usdChange24h.setTextColor(Color.parseColor("#f1563a"));
            } else {
              fragment.usdChange24h.setTextColor(Color.parseColor("#0ed696"));
            }

            // by 24h percentage change
            double by24hPercentChange = Float.parseFloat(by24HChange);
            double roundBy24hPercentChange = Math.round(by24hPercentChange * 100.0) / 100.0;
            String change24 = String.valueOf(roundBy24hPercentChange);
            // The sign test reads the raw text, not the rounded value, so "-0.001" still gets the
            // down arrow though it rounds to 0.0.
            if (by24HChange.contains("-")) {
              fragment.change24hPercent.setText("(" + change24 + "% \u2193)");
            } else {
              fragment.change24hPercent.setText("(+" + change24 + "% \u2191)");
            }
            if (by24HChange.contains("-")) {
              fragment.change24hPercent.setTextColor(Color.parseColor("#f1563a"));
            } else {
              fragment.change24hPercent.setTextColor(Color.parseColor("#0ed696"));
            }

            // by 24H high & low
            double high24HText = Float.parseFloat(high24h);
            double low24HText = Float.parseFloat(low24h);
            double roundHigh24hText = Math.round(high24HText * 100.0) / 100.0;
            double roundLow24hText = Math.round(low24HText * 100.0) / 100.0;

            // The 24-hour high and low use the same two-decimal rounding, with no arrow or color.
            fragment.allTimeHigh24h.setText("$ " + roundHigh24hText);
            fragment.allTimeLow24h.setText("$ " + roundLow24hText);

            // assign data
            fragment.rank.setText(rankText);

            // ALL TIME HIGH
            double allTimeHighval = Float.parseFloat(allTimeHighText);
            double roundAllTimeHigh = Math.round(allTimeHighval * 100.0) / 100.0;
            fragment.allTimeHighLabel.setText("$ " + roundAllTimeHigh);
            double allTimeHighChangeval = Float.parseFloat(allTimeHighChangeText);
            double roundAllTimeHighChange = Math.round(allTimeHighChangeval * 100.0) / 100.0;
            // Unlike the other changes, this label keeps its layout color; only its text and arrow
            // depend on the sign.
            if (allTimeHighChangeText.contains("-")) {
              fragment.allTimeHighChange.setText(roundAllTimeHighChange + "% \u2193");
            } else {
              fragment.allTimeHighChange.setText("+" + roundAllTimeHighChange + "% \u2191");
            }

            // Volume
            fragment.volume24h.setText("$ " + CoinDetailFragment.formatNumber(Double.parseDouble(volumeText)));

            // Market Cap
            fragment.marketCap.setText("$ " + CoinDetailFragment.formatNumber(Double.parseDouble(marketCapText)));

            // Circulating Supply
            fragment.circulatingSupply.setText(CoinDetailFragment.formatNumber(Double.parseDouble(circulatingSupplyText)));

            // 24h
            double BY24HChangeVal = Float.parseFloat(by24HChange);
            // The 24-hour percentage is shown twice, here in its own label and above in brackets
            // beside the dollar change, each with its own rounding and styling.
            double roundBy24hChange = Math.round(BY24HChangeVal * 100.0) / 100.0;
            if (by24HChange.contains("-")) {
              fragment.change24hLabel.setText(roundBy24hChange + "% \u2193");
            } else {
              fragment.change24hLabel.setText("+" + roundBy24hChange + "% \u2191");
            }
            if (by24HChange.contains("-")) {
              fragment.change24hLabel.setTextColor(Color.parseColor("#f1563a"));
            } else {
              fragment.change24hLabel.setTextColor(Color.parseColor("#0ed696"));
            }

            // 7d
            double BY7DChangeVal = Float.parseFloat(by7dChange);
            // The 7-day, 30-day and 1-year changes follow one pattern: round to two places, then
            // pick arrow and color by whether the raw text has a minus.
            double roundBy7dChange = Math.round(BY7DChangeVal * 100.0) / 100.0;
            if (by7dChange.contains("-")) {
              fragment.change7d.setText(roundBy7dChange + "% \u2193");
            } else {
              fragment.change7d.setText("+" + roundBy7dChange + "% \u2191");
            }
            if (by7dChange.contains("-")) {
              fragment.change7d.setTextColor(Color.parseColor("#f1563a"));
            } else {
              fragment.change7d.setTextColor(Color.parseColor("#0ed696"));
            }

            // 30d
            double BY30DChangeVal = Float.parseFloat(by30dChange);
            double roundBy30dChange = Math.round(BY30DChangeVal * 100.0) / 100.0;
            if (by30dChange.contains("-")) {
              fragment.change30d.setText(roundBy30dChange + "% \u2193");
            } else {
              fragment.change30d.setText("+" + roundBy30dChange + "% \u2191");
            }
            if (by30dChange.contains("-")) {
              fragment.change30d.setTextColor(Color.parseColor("#f1563a"));
            } else {
              fragment.change30d.setTextColor(Color.parseColor("#0ed696"));
            }

            // 1Y
            double BY1YChangeVal = Float.parseFloat(by1yChange);
            double roundBy1YChange = Math.round(BY1YChangeVal * 100.0) / 100.0;
            if (by1yChange.contains("-")) {
              fragment.change1y.setText(roundBy1YChange + "% \u2193");
            } else {
              fragment.change1y.setText("+" + roundBy1YChange + "% \u2191");
            }
            if (by1yChange.contains("-")) {
              fragment.change1y.setTextColor(Color.parseColor("#f1563a"));
            } else {
              fragment.change1y.setTextColor(Color.parseColor("#0ed696"));
            }

          } catch (Exception ex) {
            // Any parse or format error lands here, for example an error answer without these
            // fields.
            ex.printStackTrace();
            // showFailure posts another Runnable, so the spinner hides and the toast shows just
            // after this task ends.
            showFailure(fragment, fragment.loadingLayout);
          }
        }
      });
    } catch (Exception ex) {
      // Reached when the fragment is detached before the reply, since getActivity() then returns
      // null.
      ex.printStackTrace();
    }
  }
}
