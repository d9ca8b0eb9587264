// Stand-in for the CoinGecko and CryptoCompare APIs, which this machine cannot reach: a small
// market-data server on 127.0.0.1 that computes its answers from market-data.json. The JVM's
// default ProxySelector points at it and the JVM trusts its local CA, so the app's URLs stay.
package stubs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MarketServer extends Dispatcher {
    /** While true every connection is dropped, as when the service is unreachable. */
    public static volatile boolean down;
    private final List<JSONObject> coins = new ArrayList<>();

    private MarketServer() throws IOException, JSONException {
        try (InputStream in = MarketServer.class.getResourceAsStream("/market-data.json")) {
            JSONArray data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("coins");
            for (int i = 0; i < data.length(); i++) coins.add(data.getJSONObject(i));
        }
        coins.sort((a, b) -> Double.compare(b.optDouble("market_cap"), a.optDouble("market_cap")));
    }

    /** Starts the server once per JVM and routes this JVM's HTTP(S) through it. */
    public static synchronized void start() throws Exception {
        if (System.getProperty("market.server.port") != null) return;
        HeldCertificate ca = new HeldCertificate.Builder().certificateAuthority(0).build();
        HeldCertificate server = new HeldCertificate.Builder().signedBy(ca)
                .addSubjectAlternativeName("api.coingecko.com").addSubjectAlternativeName("www.cryptocompare.com").build();
        File trustStore = new File(System.getProperty("java.io.tmpdir"), "market-ca.p12");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null, null);
        keyStore.setCertificateEntry("market-ca", ca.certificate());
        try (FileOutputStream out = new FileOutputStream(trustStore)) {
            keyStore.store(out, "market".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "market");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

        MockWebServer web = new MockWebServer();
        web.setDispatcher(new MarketServer());
        web.useHttps(new HandshakeCertificates.Builder().heldCertificate(server, ca.certificate()).build().sslSocketFactory(), true);
        web.start(new InetSocketAddress("127.0.0.1", 0).getAddress(), 0);
        final Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(web.getHostName(), web.getPort()));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(proxy);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        System.setProperty("market.server.port", String.valueOf(web.getPort()));
    }

    @Override
    public MockResponse peek() {
        return new MockResponse().setSocketPolicy(down ? SocketPolicy.DISCONNECT_AT_START : SocketPolicy.UPGRADE_TO_SSL_AT_END);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        if (down) return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
        if ("CONNECT".equals(request.getMethod())) return peek();
        HttpUrl url = request.getRequestUrl();
        List<String> path = url.pathSegments();
        try {
            // Query parameters other than per_page and page are ignored, vs_currency included, so
            // prices are always in USD, while CoinGecko requires vs_currency.
            if (path.equals(List.of("api", "v3", "coins", "markets"))) return json(markets(url).toString());
            if (path.size() == 4 && path.subList(0, 3).equals(List.of("api", "v3", "coins"))) {
                JSONObject coin = find(path.get(3));
                if (coin != null) return json(detail(coin).toString());
            }
            if (path.size() == 5 && path.subList(0, 3).equals(List.of("api", "v3", "coins")) && path.get(4).equals("tickers")) {
                JSONObject coin = find(path.get(3));
                if (coin != null) return json(tickers(coin).toString());
            }
            if (path.equals(List.of("api", "data", "coinlist", ""))) return json(coinList().toString());
        } catch (JSONException e) {
            return new MockResponse().setResponseCode(500).setBody(e.toString());
        }
        return new MockResponse().setResponseCode(404).setBody("{\"error\":\"coin not found\"}");
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    private JSONObject find(String id) {
        for (JSONObject coin : coins) if (coin.optString("id").equals(id)) return coin;
        return null;
    }

    /** The coins by market cap, per_page (default 100) to a page (default 1). */
    private JSONArray markets(HttpUrl url) throws JSONException {
        // per_page has no upper bound here, while CoinGecko caps it at 250.
        int perPage = parse(url.queryParameter("per_page"), 100);
        int page = parse(url.queryParameter("page"), 1);
        JSONArray result = new JSONArray();
        for (int rank = (page - 1) * perPage + 1; rank <= Math.min(page * perPage, coins.size()); rank++) {
            JSONObject coin = coins.get(rank - 1);
            result.put(new JSONObject().put("id", coin.get("id")).put("symbol", coin.get("symbol")).put("name", coin.get("name"))
                    .put("image", coin.get("image")).put("current_price", coin.get("current_price")).put("market_cap", coin.get("market_cap"))
                    .put("market_cap_rank", rank).put("price_change_percentage_24h", coin.getJSONObject("change").get("24h")));
        }
        return result;
    }

    private static int parse(String value, int fallback) {
        return value == null ? fallback : Math.max(1, Integer.parseInt(value));
    }

    private JSONObject detail(JSONObject coin) throws JSONException {
        double price = coin.getDouble("current_price");
        double ath = coin.getDouble("ath");
        JSONObject change = coin.getJSONObject("change");
        // Prices come only in usd, with current_price also in btc, where CoinGecko's detail covers
        // many currencies; price_change_24h is derived from the 24h percentage, so price 110 at
        // +10% gives 110 - 110 / 1.1 = 10.
        JSONObject market = new JSONObject()
                .put("current_price", new JSONObject().put("usd", price).put("btc", price / find("bitcoin").getDouble("current_price")))
                .put("ath", usd(ath))
                .put("ath_change_percentage", usd((price - ath) / ath * 100))
                .put("total_volume", usd(coin.get("total_volume")))
                .put("market_cap", usd(coin.get("market_cap")))
                .put("circulating_supply", coin.get("circulating_supply"))
                .put("high_24h", usd(coin.get("high_24h")))
                .put("low_24h", usd(coin.get("low_24h")))
                .put("price_change_24h", price - price / (1 + change.getDouble("24h") / 100))
                .put("price_change_percentage_24h", change.get("24h"))
                .put("price_change_percentage_7d", change.get("7d"))
                .put("price_change_percentage_30d", change.get("30d"))
                .put("price_change_percentage_1y", change.get("1y"));
        return new JSONObject().put("id", coin.get("id")).put("symbol", coin.get("symbol")).put("name", coin.get("name"))
                .put("market_cap_rank", coins.indexOf(coin) + 1).put("market_data", market);
    }

    private static JSONObject usd(Object value) throws JSONException {
        return new JSONObject().put("usd", value);
    }

    private static JSONObject tickers(JSONObject coin) throws JSONException {
        JSONArray pairs = coin.getJSONArray("tickers");
        JSONArray result = new JSONArray();
        // Every pair is returned at once, while CoinGecko pages tickers at 100 a page.
        for (int i = 0; i < pairs.length(); i++) {
            JSONObject pair = pairs.getJSONObject(i);
            result.put(new JSONObject().put("base", coin.getString("symbol").toUpperCase()).put("target", pair.get("target"))
                    .put("last", pair.get("last")).put("volume", pair.get("volume")).put("trade_url", pair.opt("trade_url"))
                    .put("market", new JSONObject().put("name", pair.get("exchange")).put("identifier", pair.get("identifier"))));
        }
        return new JSONObject().put("name", coin.get("name")).put("tickers", result);
    }

    private JSONObject coinList() throws JSONException {
        JSONObject data = new JSONObject();
        for (JSONObject coin : coins) {
            // Each entry carries only Id, Symbol and CoinName, a subset of the fields
            // CryptoCompare lists per coin.
            data.put(coin.getString("symbol").toUpperCase(), new JSONObject().put("Id", coin.get("cc_id"))
                    .put("Symbol", coin.getString("symbol").toUpperCase()).put("CoinName", coin.get("name")));
        }
        return new JSONObject().put("Response", "Success").put("Data", data);
    }
}
