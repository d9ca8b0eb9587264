/*
 * Holds one trading-pair listing: target and base codes, the price as text, a volume count, a
 * trade link and the market JSON object. The constructor stores its values as given and the
 * getters return them unchanged. The JSON object is stored by reference, so later changes the
 * caller makes to it show through getMarket.
 */
package app.zalrotro.mining.model;

import org.json.JSONObject;

public class SubMarketListItem_Model {
    private String TARGET;
    private String BASE;
    private String PRICE;
    private long VOLUME;
    private String TRADEURL;
    private JSONObject MARKET;
    private String ExLogo;

    public SubMarketListItem_Model(String TARGET, String BASE, String PRICE, long VOLUME, String TRADEURL, JSONObject MARKET) {
        this.TARGET = TARGET;
        this.BASE = BASE;
        this.PRICE = PRICE;
        this.VOLUME = VOLUME;
        this.TRADEURL = TRADEURL;
        this.MARKET = MARKET;
        // Fixed base string, identical for each instance and set regardless of the arguments.
        this.ExLogo = "https://api.coingecko.com/api/v3/exchanges/";
    }

    public final String getBase() {
        return this.BASE;
    }

    public final JSONObject getMarket() {
        return this.MARKET;
    }

    public final String getPrice() {
        return this.PRICE;
    }

    public final String getTarget() {
        return this.TARGET;
    }

    public final String getTradeUrl() {
        return this.TRADEURL;
    }

    public final long getVolume() {
        return this.VOLUME;
    }
}
