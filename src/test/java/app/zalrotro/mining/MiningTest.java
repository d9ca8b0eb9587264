/*
 * Checks mining from the home screen. A start row opens the coin's activity, which adds one unit
 * to that coin's stored balance per cycle; the cycle length depends on the coin's level, and the
 * home fragment shows balances with eight decimals. Time advances only by idling the main looper,
 * and the static flags in MyApplication decide whether another coin may start.
 */
package app.zalrotro.mining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import app.ads.AdManager;
import app.coin.ui.HomeFragment;
import app.zalrotro.mining.activities.Activity_BNB;
import app.zalrotro.mining.activities.Activity_BTC;
import app.zalrotro.mining.activities.Activity_ETH;
import app.zalrotro.mining.activities.Activity_Main;
import app.zalrotro.mining.utils.MyApplication;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import storage.MiningStorage;

@RunWith(RobolectricTestRunner.class)
public class MiningTest {
    private Activity_Main main;

    @Before
    public void openHome() {
        // These mining flags and AdManager.instance are static, so they are cleared before each
        // test to keep one test's state out of the next.
        MyApplication.btcMining = MyApplication.bnbMining = MyApplication.ethMining = false;
        AdManager.instance = null;
        main = Robolectric.setupActivity(Activity_Main.class);
        // Runs the work that setup posted, without advancing the clock.
        idle(Duration.ZERO);
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private Intent tapStart(int rowId) {
        main.findViewById(rowId).performClick();
        // Returns null when the click started no activity, which the refusal test relies on.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void startFromHomeOpensTheCoinScreen_eachCycleAddsAUnit_stopStops() {
        Intent intent = tapStart(R.id.ll_btc_start);
        assertEquals(Activity_BTC.class.getName(), intent.getComponent().getClassName());
        // The balance starts at zero units and is passed in the intent as text.
        assertEquals("0.00000000 BTC", intent.getStringExtra("totalbtc"));
        Robolectric.buildActivity(Activity_BTC.class, intent).setup();
        assertTrue(MyApplication.btcMining);
        assertEquals("1 Gh/s", Activity_BTC.speedText.getText().toString());
        assertEquals("Mining Active", HomeFragment.btcMiningText.getText().toString());

        // Level 1 cycles every 10 s, so 10 s of looper time adds one unit, which is shown as
        // 0.00000001.
        idle(Duration.ofSeconds(10));
        assertEquals("0.00000001 BTC", Activity_BTC.earnText.getText().toString());
        assertEquals("0.00000001 BTC", HomeFragment.btcEarnText.getText().toString());
        idle(Duration.ofSeconds(10));
        // The balance is stored as an integer count of units, so two cycles give 2.
        assertEquals(2, MiningStorage.getBitcoin());

        Activity_BTC.startStopText.getRootView().findViewById(R.id.btn_start_stop_mining).performClick();
        assertFalse(MyApplication.btcMining);
        assertEquals("Start Mining", Activity_BTC.startStopText.getText().toString());
        // After stop, 30 s would have covered three more cycles, yet the count stays at 2.
        idle(Duration.ofSeconds(30));
        assertEquals(2, MiningStorage.getBitcoin());
    }

    @Test
    public void eachLevelSetsTheCycle_BnbAndEthMineUnderTheirOwnKeys() {
        // Cycle length for levels 1 to 5, in seconds.
        int[] seconds = {10, 8, 6, 4, 2};
        for (int level = 1; level <= 5; level++) {
            MiningStorage.setBnbLevel(level);
            MiningStorage.prefs.edit().putInt("BinanceCoin", 0).apply();
            long started = SystemClock.uptimeMillis();
            Robolectric.buildActivity(Activity_BNB.class, new Intent().putExtra("totalbnb", "x")).setup();
            // Idles until 10 ms before the cycle ends, measured from before setup, so no unit has
            // been added yet. For example, at level 2 this is 7990 ms after start, minus the time
            // setup took. The following second then crosses the tick.
            idle(Duration.ofMillis(started + seconds[level - 1] * 1000L - 10 - SystemClock.uptimeMillis()));
            assertEquals("level " + level, 0, MiningStorage.prefs.getInt("BinanceCoin", 0));
            idle(Duration.ofSeconds(1));
            assertEquals(1, MiningStorage.prefs.getInt("BinanceCoin", 0));
            // Stops the coin between levels so the next activity starts a fresh cycle.
            MyApplication.stopBnbMining();
        }
        // speedText belongs to the last screen built, which ran at level 5.
        assertEquals("100 Gh/s", Activity_BNB.speedText.getText().toString());

        Robolectric.buildActivity(Activity_ETH.class, tapStart(R.id.ll_eth_start)).setup();
        idle(Duration.ofSeconds(10));
        assertEquals(1, MiningStorage.prefs.getInt("Ethereum", 0));
        assertEquals("0.00000001 ETH", HomeFragment.ethEarnText.getText().toString());
        // ETH mines under its own Ethereum key and leaves the BTC count untouched.
        assertEquals(0, MiningStorage.getBitcoin());
    }

    @Test
    public void anotherCoinIsRefusedWhileOneMines() {
        MyApplication.bnbMining = true;
        // While BNB mines, BTC and ETH taps start nothing, and the toast names the running coin.
        assertNull(tapStart(R.id.ll_btc_start));
        assertEquals("BNB Mining Already Started", ShadowToast.getTextOfLatestToast());
        assertNull(tapStart(R.id.ll_eth_start));
        MyApplication.bnbMining = false;
        MyApplication.ethMining = true;
        assertNull(tapStart(R.id.ll_bnb_start));
        assertEquals("ETH Mining Already Started", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeShowsBalancesAsCoinsWithEightDecimals() {
        // One unit is 10^-8 coin: 123456 units show as 0.00123456 BTC, 150000000 units as
        // 1.50000000 ETH, and a missing BNB key reads as zero.
        MiningStorage.prefs.edit().putInt("Bitcoin", 123456).putInt("Ethereum", 150000000).apply();
        // A new activity is built so the home fragment reads the balances just stored.
        main = Robolectric.setupActivity(Activity_Main.class);
        idle(Duration.ZERO);
        assertEquals("0.00123456 BTC", HomeFragment.btcEarnText.getText().toString());
        assertEquals("1.50000000 ETH", HomeFragment.ethEarnText.getText().toString());
        assertEquals("0.00000000 BNB", HomeFragment.bnbEarnText.getText().toString());
    }
}
