/*
 * Binds a list of coin models to RecyclerView rows, where a null entry marks an ad slot. Every row
 * is inflated from one layout that holds both a native ad container and the coin content, and
 * binding chooses which one to show. Coin rows get a name, an upper-cased symbol, and icon and
 * sparkline images loaded with Glide. They also get a price rounded to four decimals and a colored
 * 24h change rounded to two. Tapping a row hands its model to CoinClickListener. The list is a
 * static field, so constructing another adapter replaces the data that every existing adapter
 * reads.
 */
package app.market;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.zalrotro.mining.R;
import app.zalrotro.mining.model.CoinList_USD_Model;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Locale;

public final class CoinListAdapter extends RecyclerView.Adapter {
    public Context context;
    public Activity activity;
    /**
     * Must be set before the RecyclerView asks for counts or binds rows, since count, type and
     * binding all read it.
     */
    public static ArrayList < CoinList_USD_Model > coins;

    public CoinListAdapter(ArrayList coins, Context context, FragmentActivity activity) {
        CoinListAdapter.coins = coins;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final CoinViewHolder viewHolder = (CoinViewHolder) holder;
        // Type 0 is a null entry; returning early keeps the null model from being dereferenced
        // below.
        if (this.getItemViewType(position) == 0) {
            AdManager.getInstance().loadNativeAd(this.activity, viewHolder.nativeAdLayout, "");
            viewHolder.mainLayout.setVisibility(View.GONE);
            return;
        } else {
            // Both visibilities are set explicitly because one inflated layout contains both
            // parts.
            viewHolder.nativeAdLayout.setVisibility(View.GONE);
            viewHolder.mainLayout.setVisibility(View.VISIBLE);
        }

        CoinList_USD_Model coin = coins.get(position);

        viewHolder.coinName.setText(coin.getCoinName());
        viewHolder.symbolText.setText("(" + coin.getCoinSymbol().toUpperCase() + ")");

        Glide.with(context).load(coin.getCoinImage()).into(viewHolder.coinIcon);
        try {
            // Slug example: "Bitcoin Cash" becomes "bitcoin-cash", so the URL is the sparkline
            // prefix plus "bitcoin-cash_1w.png".
            String sparklineSlug = coin.getCoinName().replaceAll(" ", "-").toLowerCase(Locale.ROOT);
            Glide.with(context).load(coin.getCoinSparkLine() + sparklineSlug + "_1w.png").into(viewHolder.sparkline);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Price is rounded to 4 decimals, e.g. "0.123456" -> 0.1235. An unparseable price clears
        // the recycled view's previous text.
        try {
            //In Dollar conversion
            double dollar = Math.round(Double.parseDouble(coin.getCoinCurrentPrice()) * 10000.0) / 10000.0;
            if (coin.getCoinPriceChangePercentage24h().contains("-")) {
                viewHolder.priceText.setText("$ " + dollar);
            } else {
                viewHolder.priceText.setText("$ " + dollar);
            }
            // A null change string also throws inside this block, so the price text is cleared in
            // that case too.
            viewHolder.priceText.setTextColor(Color.parseColor("#ffffff"));
        } catch (Exception e) {
            e.printStackTrace();
            viewHolder.priceText.setText("");
        }
        try {
            // Parsed as a float and rounded to two places: "-3.4567" gives -3.46 and "2.1" gives
            // 2.1.
            double change = Math.round(Float.parseFloat(coin.getCoinPriceChangePercentage24h()) * 100.0) / 100.0;
            // The branch depends on a minus sign in the raw string; a negative number already
            // prints its own sign, so only non-negative values get an explicit plus, e.g. "+2.1%
            // ↑" versus "-3.46% ↓".
            if (coin.getCoinPriceChangePercentage24h().contains("-")) {
                viewHolder.changeText.setText(change + "% \u2193");
            } else {
                viewHolder.changeText.setText("+" + change + "% \u2191");
            }
            String color = coin.getCoinPriceChangePercentage24h().contains("-") ? "#f1563a" : "#0ed696";
            viewHolder.changeText.setTextColor(Color.parseColor(color));
        } catch (Exception e2) {
            // An unparseable or null change clears the text but leaves whatever color the recycled
            // view had.
            e2.printStackTrace();
            viewHolder.changeText.setText("");
        }
        // A new listener is made on each bind, so a reused view opens the coin it currently shows.
        viewHolder.mainLayout.setOnClickListener(new CoinClickListener(this, coin));
    }

    @Override
    public int getItemCount() {
        return coins.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries mark ad slots; position must lie within the list.
        if (coins.get(position) == null) {
            return 0;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same layout, and onBindViewHolder decides which part is
        // visible.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coin_list_layout, parent, false);
        return new CoinViewHolder(view);
    }

    /**
     * Looks up the row's views once when the row is inflated, so binding does not repeat
     * findViewById.
     */
    public final class CoinViewHolder extends RecyclerView.ViewHolder {
        public TextView coinName;
        public TextView priceText;
        public TextView symbolText;
        public TextView changeText;
        public ImageView coinIcon;
        public ImageView sparkline;
        public RelativeLayout mainLayout;
        public LinearLayout nativeAdLayout;

        public CoinViewHolder(View v) {
            super(v);
            coinName = v.findViewById(R.id.txt_coinname);
            priceText = v.findViewById(R.id.txt_coindollarprice);
            symbolText = v.findViewById(R.id.txt_coinsymbol);
            changeText = v.findViewById(R.id.txt_coin24hchange);
            coinIcon = v.findViewById(R.id.img_CoinIcn);
            sparkline = v.findViewById(R.id.img_sparkline);
            mainLayout = v.findViewById(R.id.rl_MainCoinData);
            nativeAdLayout = v.findViewById(R.id.large_native);
        }
    }

}
