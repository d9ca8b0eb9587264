/*
 * Handles a tap on a coin row. It opens the coin price screen, passing the coin's name, symbol,
 * price, 24h change and image as intent extras. It then stores the same fields, plus the coin id,
 * in the default shared preferences under keys starting with spclicked. The coin model is fixed
 * when the listener is created during row binding, so it describes the row as it was last bound.
 */
package app.market;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import app.zalrotro.mining.activities.Activity_CoinPriceData;
import app.zalrotro.mining.model.CoinList_USD_Model;

public final class CoinClickListener implements View.OnClickListener {

    public final CoinListAdapter adapter;
    public final CoinList_USD_Model coin;

    public CoinClickListener(CoinListAdapter adapter, CoinList_USD_Model coin) {
        this.adapter = adapter;
        this.coin = coin;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context both builds and launches the intent, so it must be valid for
        // starting activities.
        Intent i = new Intent(this.adapter.context, Activity_CoinPriceData.class);
        i.putExtra("CoinName", coin.getCoinName());
        i.putExtra("CoinSymbol", coin.getCoinSymbol());
        i.putExtra("CoinPrice", coin.getCoinCurrentPrice());
        i.putExtra("CoinChange", coin.getCoinPriceChangePercentage24h());
        i.putExtra("CoinImage", coin.getCoinImage());
        this.adapter.context.startActivity(i);

        // Each field is written through its own editor and commit, which writes synchronously on
        // the calling thread before the next field is stored.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(adapter.context).edit();
        editor.putString("spclickedcoinsymbol", coin.getCoinSymbol());
        editor.commit();

        SharedPreferences.Editor editor3 = PreferenceManager.getDefaultSharedPreferences(adapter.context).edit();
        editor3.putString("spclickedcoinname", coin.getCoinName());
        editor3.commit();

        SharedPreferences.Editor editor4 = PreferenceManager.getDefaultSharedPreferences(adapter.context).edit();
        editor4.putString("spclickedcoinprice", coin.getCoinCurrentPrice());
        editor4.commit();

        SharedPreferences.Editor editor5 = PreferenceManager.getDefaultSharedPreferences(adapter.context).edit();
        // The id is stored only in preferences and is not passed as an intent extra.
        editor5.putString("spclickedcoinid", coin.getCoinId());
        editor5.commit();

        SharedPreferences.Editor editor6 = PreferenceManager.getDefaultSharedPreferences(adapter.context).edit();
        editor6.putString("spclickedcoinchange", coin.getCoinPriceChangePercentage24h());
        editor6.commit();

        SharedPreferences.Editor editor7 = PreferenceManager.getDefaultSharedPreferences(adapter.context).edit();
        editor7.putString("spclickedcoinimage", coin.getCoinImage());
        editor7.commit();
    }
}
