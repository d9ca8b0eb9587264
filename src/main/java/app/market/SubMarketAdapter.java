/*
 * Shows the markets listed for a coin, one row per item. Each row shows the market name taken from
 * the item's market JSON, the target and base symbols, the price and the volume. A risk icon is
 * visible only when the trade URL is the literal text "null". The list is read directly on every
 * bind and count, so changes to it only appear after the adapter is notified.
 */
package app.market;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zalrotro.mining.R;
import app.zalrotro.mining.model.SubMarketListItem_Model;

import java.util.List;

public final class SubMarketAdapter extends RecyclerView.Adapter {

    public SubMarketAdapter(List items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final SubMarketViewHolder myViewHolder = (SubMarketViewHolder) holder;

        SubMarketListItem_Model marketData = items.get(position);

        // optString returns an empty string when the key is absent, so a missing name shows as
        // blank instead of throwing.
        String marketName = marketData.getMarket().optString("name");
        String marketIcon = marketData.getMarket().optString("identifier");

        myViewHolder.exchangeName.setText(marketName);
        // The target symbol fills both the upper text and the volume symbol, and the base symbol
        // fills the lower text and the price symbol.
        myViewHolder.upText.setText(marketData.getTarget());
        myViewHolder.downText.setText(marketData.getBase());
        myViewHolder.volumeSymbol.setText(marketData.getTarget());
        myViewHolder.priceText.setText(marketData.getPrice());
        myViewHolder.volumeText.setText(String.valueOf(marketData.getVolume()));
        myViewHolder.priceSymbol.setText(marketData.getBase());

        // Matches the literal text "null"; a null reference from getTradeUrl throws
        // NullPointerException here.
        if (items.get(position).getTradeUrl().equals("null")) {
            myViewHolder.riskLink.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space, so the row layout does not shift between rows with
            // and without it.
            myViewHolder.riskLink.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Set only in the constructor, and read by getItemCount and on every bind.
     */
    public List<SubMarketListItem_Model> items;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sub_market, parent, false);
        return new SubMarketViewHolder(view);
    }

    /**
     * Looks up the row's text and icon views once when the row is inflated.
     */
    public final class SubMarketViewHolder extends RecyclerView.ViewHolder {
        public TextView exchangeName;
        public TextView upText;
        public TextView downText;
        public TextView priceText;
        public TextView priceSymbol;
        public TextView volumeText;
        public TextView volumeSymbol;
        public ImageView riskLink;

        public SubMarketViewHolder(View v) {
            super(v);
            exchangeName = v.findViewById(R.id.txt_SMExchangeName);
            upText = v.findViewById(R.id.txt_SMUpCoin);
            downText = v.findViewById(R.id.txt_SMDownCoin);
            priceText = v.findViewById(R.id.txt_SMPrice);
            priceSymbol = v.findViewById(R.id.txt_SMPriceSymbol);
            volumeText = v.findViewById(R.id.txt_SMVolume);
            volumeSymbol = v.findViewById(R.id.txt_SMVolumeSymbol);
            riskLink = v.findViewById(R.id.img_SMRiskLink);
            ImageView exchangeIcon = v.findViewById(R.id.img_SMExIcon);
            LinearLayout marketLayout = v.findViewById(R.id.linearLayoutSMarket);
            RelativeLayout mainLayout = v.findViewById(R.id.rl_SCMMain);
        }
    }
}
