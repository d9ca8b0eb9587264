/*
 * Drives the main screen and the coin detail screen under Robolectric against MarketServer,
 * checking how fetched prices reach the home fragment, the price list, the detail tabs and the
 * share text. Every test starts the server and builds a resumed Activity_Main in openMain. Answers
 * arrive on OkHttp threads, so tests poll with await, which mixes real sleeps with main-looper
 * idling until a condition holds. Failures are forced either by setting MarketServer.down or by
 * giving a fragment or activity an httpClient whose interceptor answers or throws without any
 * network.
 */
package app.zalrotro.mining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.coin.ui.HomeFragment;
import app.coin.ui.PriceFragment;
import app.market.CoinListAdapter;
import app.zalrotro.mining.activities.Activity_CoinPriceData;
import app.zalrotro.mining.activities.Activity_Main;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import storage.MiningStorage;
import stubs.MarketServer;

@RunWith(RobolectricTestRunner.class)
public class MarketDataTest {
    /**
     * Kept so a test can pause and resume the activity; main is the same activity and is used to
     * find views.
     */
    private ActivityController<Activity_Main> controller;
    private Activity_Main main;

    @Before
    public void openMain() throws Exception {
        MarketServer.start();
        // down is a static flag that a failure test may have left true, so it is reset before
        // every test.
        MarketServer.down = false;
        // setup() takes the activity through create, start and resume, so any fetch started on
        // creation is already under way when a test begins.
        controller = Robolectric.buildActivity(Activity_Main.class).setup();
        main = controller.get();
    }

    /** Runs the main looper until the answers from the market server have arrived. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Runs at most 200 rounds of 25 ms real sleep plus 50 ms of virtual main-looper time,
        // which is about 5 s of wall time and 10 s of looper time. The real sleep lets OkHttp
        // threads finish, and the idle runs what they posted to the main thread.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Rechecked after the loop so that a timeout fails the test instead of returning quietly.
        assertTrue(done.getAsBoolean());
    }

    private static String text(View row, int id) {
        // Casts without checking, so id must name a TextView inside row.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private RecyclerView openPriceTab() throws InterruptedException {
        // idle() runs the fragment transaction the click posts, before the list is looked up.
        main.priceIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.recyclerViewWidget);
        // Seven items is the full list, including the two null ad slots checked in the listing
        // test. A child count above zero means rows are bound, so view holders can be read.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7 && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void homeShowsTheFetchedPricesOnResume() throws Exception {
        // Waits until the BNB price has been stored, then pauses and resumes so the home fragment
        // reads the stored prices on resume.
        await(() -> !MiningStorage.prefs.getString("bnbCurrentPrice", "").isEmpty());
        controller.pause().resume();
        assertEquals("$ 43250.5", HomeFragment.btcPriceText.getText().toString());
        assertEquals("$ 2285.12", HomeFragment.ethPriceText.getText().toString());
        assertEquals("$ 312.47", HomeFragment.bnbPriceText.getText().toString());
    }

    @Test
    public void priceTabListsCoinsByMarketCapWithAdSlotsAfterTheFirstAndThird() throws Exception {
        RecyclerView list = openPriceTab();
        // Positions 1 and 4 hold null entries in the static coin list, and their rows hide
        // rl_MainCoinData, as asserted for position 1 below.
        assertNull(CoinListAdapter.coins.get(1));
        assertNull(CoinListAdapter.coins.get(4));
        View bitcoin = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Bitcoin", text(bitcoin, R.id.txt_coinname));
        assertEquals("(BTC)", text(bitcoin, R.id.txt_coinsymbol));
        assertEquals("$ 43250.5", text(bitcoin, R.id.txt_coindollarprice));
        // A negative 24h change gets a down arrow and the red color; a positive one, as at
        // position 3, gets a plus sign, an up arrow and the green color.
        assertEquals("-1.17% \u2193", text(bitcoin, R.id.txt_coin24hchange));
        assertEquals(Color.parseColor("#f1563a"), ((TextView) bitcoin.findViewById(R.id.txt_coin24hchange)).getCurrentTextColor());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_MainCoinData).getVisibility());
        View tether = list.findViewHolderForAdapterPosition(3).itemView;
        // Prices are not cut or padded to a fixed two decimals: 43250.5 keeps one decimal and
        // 1.0002 keeps four.
        assertEquals("$ 1.0002", text(tether, R.id.txt_coindollarprice));
        assertEquals("+0.02% \u2191", text(tether, R.id.txt_coin24hchange));
        assertEquals(Color.parseColor("#0ed696"), ((TextView) tether.findViewById(R.id.txt_coin24hchange)).getCurrentTextColor());
        assertEquals("$ 2285.12", text(list.findViewHolderForAdapterPosition(2).itemView, R.id.txt_coindollarprice));
    }

    @Test
    public void aFailedFetchShowsRetry_andRetryFetchesAgain() throws Exception {
        // With the server down, the first list fetch fails, so the retry panel must appear and the
        // coin list must stay empty.
        MarketServer.down = true;
        main.priceIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View retry = main.findViewById(R.id.rl_CLRetry);
        await(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(0, CoinListAdapter.coins.size());
        MarketServer.down = false;
        main.findViewById(R.id.rl_reload).performClick();
        // Checked right after the click and before any looper idling, so the reload must hide the
        // retry panel synchronously and only then fetch.
        assertEquals(View.INVISIBLE, retry.getVisibility());
        await(() -> CoinListAdapter.coins.size() == 7);
    }

    @Test
    public void anErrorAnswerToThePriceFetchShowsRetry() throws Exception {
        openPriceTab();
        PriceFragment price = (PriceFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // The interceptor answers every call with a 429 response without touching the network, so
        // the retry panel must come from the status code and not from a transport failure.
        price.httpClient = new OkHttpClient.Builder().addInterceptor(chain -> new Response.Builder().request(chain.request())
                .protocol(Protocol.HTTP_1_1).code(429).message("Too Many Requests")
                .body(ResponseBody.create("{\"status\":{\"error_code\":429}}", MediaType.get("application/json"))).build()).build();
        main.findViewById(R.id.rl_reload).performClick();
        View retry = main.findViewById(R.id.rl_CLRetry);
        await(() -> retry.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aPriceFetchThatFailsAfterTheTabIsLeftDoesNotCrash() throws Exception {
        openPriceTab();
        PriceFragment price = (PriceFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        AtomicReference<Throwable> crash = new AtomicReference<>();
        // A one-thread pool handed to OkHttp's Dispatcher. afterExecute receives any exception
        // that escapes a call's run, including one thrown from the fragment's failure callback,
        // and crash keeps the first one.
        ThreadPoolExecutor okHttpThreads = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>()) {
            @Override
            protected void afterExecute(Runnable call, Throwable thrown) {
                crash.compareAndSet(null, thrown);
            }
        };
        CountDownLatch left = new CountDownLatch(1);
        // The interceptor blocks on the latch until the home tab has replaced the price tab and
        // then fails with an IOException, so the failure callback runs only after the fragment has
        // left.
        price.httpClient = new OkHttpClient.Builder().dispatcher(new Dispatcher(okHttpThreads)).addInterceptor(chain -> {
            try {
                left.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            throw new IOException("offline");
        }).build();
        main.findViewById(R.id.rl_reload).performClick();
        main.homeIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latch is released only after idle() has run the tab switch, which keeps that order
        // fixed.
        left.countDown();
        okHttpThreads.shutdown();
        // Shutdown plus awaitTermination waits for the call to finish, so crash holds its final
        // value; after 5 s the assert fails.
        assertTrue(okHttpThreads.awaitTermination(5, TimeUnit.SECONDS));
        assertNull(crash.get());
    }

    @Test
    public void aFailedCoinIdLookupIsRetriedAfterFiveSecondsOnlyWhileTheScreenIsOpen() throws Exception {
        // Only the symbol is stored, so the detail screen must look up the coin id itself, and
        // every lookup goes through the failing interceptor below.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("spclickedcoinsymbol", "btc").commit();
        AtomicInteger lookups = new AtomicInteger();
        ActivityController<Activity_CoinPriceData> detail = Robolectric.buildActivity(Activity_CoinPriceData.class, new Intent());
        // httpClient is replaced before setup() so that the lookup made on creation already uses
        // it.
        detail.get().httpClient = new OkHttpClient.Builder().addInterceptor(chain -> {
            lookups.incrementAndGet();
            throw new IOException("offline");
        }).build();
        detail.setup();
        // The real sleep lets the OkHttp thread fail the first lookup. No looper time has passed
        // yet, so no retry has run.
        Thread.sleep(500);
        assertEquals(1, lookups.get());
        // Advancing 5 s of looper time runs the retry that the failure scheduled, which brings the
        // count to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Thread.sleep(500);
        assertEquals(2, lookups.get());
        detail.destroy();
        // After destroy, 10 s more would cover two further 5 s retries, yet the count must stay at
        // 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Thread.sleep(500);
        assertEquals(2, lookups.get());
    }

    @Test
    public void aFailedMarketsFetchHidesTheSpinnerAndSaysSo() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("spclickedcoinid", "bitcoin")
                .putString("spclickedcoinsymbol", "btc").commit();
        Activity_CoinPriceData detail = Robolectric.buildActivity(Activity_CoinPriceData.class, new Intent()).setup().get();
        // down is set only after setup, so the screen's initial load succeeds and only the markets
        // fetch fails.
        MarketServer.down = true;
        detail.findViewById(R.id.tab_markets).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View spinner = detail.findViewById(R.id.pb_SCMarket);
        // The spinner may end GONE or INVISIBLE, so the wait only requires that it is no longer
        // visible.
        await(() -> spinner.getVisibility() != View.VISIBLE);
        assertEquals("Loading failed... Please try again later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTappedCoinOpensItsDetail_marketsAndShare() throws Exception {
        RecyclerView list = openPriceTab();
        // Position 2 is the ETH row, because position 1 is an ad slot.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_MainCoinData).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("Ethereum", opened.getStringExtra("CoinName"));
        // Besides passing the name in the intent, the click stores the coin id in default
        // preferences, where the detail screen reads it; the later tests rely on this by opening
        // it with an empty intent.
        assertEquals("ethereum", PreferenceManager.getDefaultSharedPreferences(main).getString("spclickedcoinid", ""));

        Activity_CoinPriceData detail = Robolectric.buildActivity(Activity_CoinPriceData.class, opened).setup().get();
        assertEquals("(eth)", ((TextView) detail.findViewById(R.id.txt_shortname)).getText().toString());
        TextView rank = detail.findViewById(R.id.txt_SCDRank);
        // Rank is filled only after the detail fetch answers, so its text length marks when the
        // other fields are ready.
        await(() -> rank.getText().length() > 0);
        assertEquals("2", rank.getText().toString());
        assertEquals("$ 4878.26", ((TextView) detail.findViewById(R.id.txt_SCDAllTimeHigh)).getText().toString());
        assertEquals("-53.16% \u2193", ((TextView) detail.findViewById(R.id.txt_SCDAllTimeHighChange)).getText().toString());
        assertEquals("$ 274,600,000,000", ((TextView) detail.findViewById(R.id.txt_SCDMktCap)).getText().toString());
        assertEquals("-2.15% \u2193", ((TextView) detail.findViewById(R.id.txt_SCDD7DChange)).getText().toString());
        assertEquals("+0.84% \u2191", ((TextView) detail.findViewById(R.id.txt_SCDD24HChange)).getText().toString());
        // 0.05283453 matches the ETH price 2285.12 divided by the BTC price 43250.5, to eight
        // decimals.
        assertEquals("\u0243 0.05283453", ((TextView) detail.findViewById(R.id.txt_FCDBtcPrice)).getText().toString());
        // Waits until the background lookup has written ccclistcid to preferences before the
        // markets tab is opened.
        await(() -> PreferenceManager.getDefaultSharedPreferences(detail).getString("ccclistcid", "").equals("7605"));

        detail.findViewById(R.id.tab_markets).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pairs = detail.findViewById(R.id.rv_SCMarket);
        // Two bound rows are expected, and both must exist before their view holders are read.
        await(() -> pairs.getAdapter() != null && pairs.getChildCount() == 2);
        View binance = pairs.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Binance", text(binance, R.id.txt_SMExchangeName));
        assertEquals("2285.3", text(binance, R.id.txt_SMPrice));
        // The first pair has a trade link, so its risk icon is INVISIBLE rather than GONE; the
        // last test covers a pair without one.
        assertEquals(View.INVISIBLE, binance.findViewById(R.id.img_SMRiskLink).getVisibility());

        detail.findViewById(R.id.img_share).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        // The share chooser wraps the sent intent in EXTRA_INTENT. Its text carries the name,
        // symbol, price and 24h change, with no sign or arrow.
        assertEquals("Look at the latest price of Ethereum(eth): $2285.12 Changed 0.84% whithin 24 hours.",
                chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aPairWithoutATradeUrlShowsTheRiskIcon() throws Exception {
        // Name, id and symbol are preset and the intent is empty, so the detail screen opens
        // purely from preferences.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("spclickedcoinid", "bitcoin")
                .putString("spclickedcoinsymbol", "btc").putString("spclickedcoinname", "Bitcoin").commit();
        Activity_CoinPriceData detail = Robolectric.buildActivity(Activity_CoinPriceData.class, new Intent()).setup().get();
        detail.findViewById(R.id.tab_markets).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pairs = detail.findViewById(R.id.rv_SCMarket);
        await(() -> pairs.getAdapter() != null && pairs.getChildCount() == 2);
        // Position 1 is the second pair, whose missing trade URL makes the risk icon visible.
        View kraken = pairs.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Kraken", text(kraken, R.id.txt_SMExchangeName));
        assertEquals(View.VISIBLE, kraken.findViewById(R.id.img_SMRiskLink).getVisibility());
    }
}
