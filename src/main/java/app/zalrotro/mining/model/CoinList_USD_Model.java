/*
 * Holds one coin's market row as text: id, symbol, name, image, current price, market cap, rank
 * and 24-hour percentage change. The constructor stores its eight arguments as given and fills the
 * logo and sparkline fields with fixed base strings that do not depend on any argument. No setters
 * exist, so a model never changes after it is built. The getters return the stored text without
 * parsing or formatting, so a numeric field keeps whatever string the caller passed, null
 * included.
 */
package app.zalrotro.mining.model;

public class CoinList_USD_Model {
    private String coinId;
    private String coinSymbol;
    private String coinName;
    private String coinImage;
    private String coinCurrentPrice;
    private String coinMarketCap;
    private String coinMarketCapRank;
    private String coinPriceChangePercentage24h;
    private String coinLogo;
    private String coinSparkLine;

    public CoinList_USD_Model(String coinId, String coinSymbol, String coinName, String coinImage, String coinCurrentPrice, String coinMarketCap, String coinMarketCapRank, String coinPriceChangePercentage24h) {
        this.coinId = coinId;
        this.coinSymbol = coinSymbol;
        this.coinName = coinName;
        this.coinImage = coinImage;
        this.coinCurrentPrice = coinCurrentPrice;
        this.coinMarketCap = coinMarketCap;
        this.coinMarketCapRank = coinMarketCapRank;
        this.coinPriceChangePercentage24h = coinPriceChangePercentage24h;
        this.coinLogo = "https://currencio.co/i/";
        this.coinSparkLine = "https://static.coinstats.app/sparks/";
    }

    public final String getCoinCurrentPrice() {
        return this.coinCurrentPrice;
    }

    public final String getCoinId() {
        return this.coinId;
    }

    public final String getCoinImage() {
        return this.coinImage;
    }

    public final String getCoinName() {
        return this.coinName;
    }

    public final String getCoinPriceChangePercentage24h() {
        return this.coinPriceChangePercentage24h;
    }

    /**
     * Returns the same fixed base string for every instance, set in the constructor rather than
     * taken from the coin's data.
     */
    public final String getCoinSparkLine() {
        return this.coinSparkLine;
    }

    public final String getCoinSymbol() {
        return this.coinSymbol;
    }
}
