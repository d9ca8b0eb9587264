/*
 * Takes an OkHttp response holding a JSON array of coin objects and copies the current_price of
 * the btc, eth and bnb entries into MiningStorage's preferences under fixed keys. The body is read
 * on the callback thread, then parsing and storing run on the activity's UI thread.
 */
package callbacks;

import app.zalrotro.mining.activities.Activity_Main;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import storage.MiningStorage;

public final class PriceFetchCallback implements Callback {
    public final Activity_Main activity;

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // Reads the whole body before switching threads, so the network read stays off the UI
        // thread.
        final String body = response.body().string();
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                try {
                    JSONArray coins = new JSONArray(body);
                    for (int i = 0; i < coins.length(); i++) {
                        JSONObject coin = coins.getJSONObject(i);
                        // Symbols must match exactly in lower case, and any other coin is skipped.
                        // Each price is stored as a string with its own apply call.
                        if (coin.getString("symbol").equals("btc")) {
                            MiningStorage.preferences.edit().putString("btcCurrentPrice", coin.getString("current_price")).apply();
                        } else if (coin.getString("symbol").equals("eth")) {
                            MiningStorage.preferences.edit().putString("ethCurrentPrice", coin.getString("current_price")).apply();
                        } else if (coin.getString("symbol").equals("bnb")) {
                            MiningStorage.preferences.edit().putString("bnbCurrentPrice", coin.getString("current_price")).apply();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public PriceFetchCallback(Activity_Main activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        // Failure posts an empty task, so the stored prices keep their previous values.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
            }
        });
    }
}
