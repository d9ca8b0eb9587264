/*
 * Checks the speed-upgrade screen for BTC. The plans basic, standard, silver and gold map to
 * levels 2 to 5. An unbought plan launches the billing flow, a plan within the bought rate
 * switches at once, and a purchase token raises the level only the first time. Each test reaches
 * the screen through the BTC screen's Upgrade button, so the upgrade screen receives the intent
 * that screen sends.
 */
package app.zalrotro.mining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import app.zalrotro.mining.activities.Activity_BTC;
import app.zalrotro.mining.activities.Activity_Main;
import app.zalrotro.mining.activities.Activity_UpgradeSpeed;
import app.zalrotro.mining.utils.MyApplication;

import callbacks.BillingPurchaseListener;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.y_2;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import storage.MiningStorage;

@RunWith(RobolectricTestRunner.class)
public class UpgradeSpeedTest {
    private Activity_UpgradeSpeed upgrade;

    /** Home, then the BTC screen, whose Upgrade button opens the upgrade screen. */
    @Before
    public void openUpgradeFromBtcScreen() {
        // The static mining flags are cleared so the BTC screen opens in a known state.
        MyApplication.btcMining = MyApplication.bnbMining = MyApplication.ethMining = false;
        Robolectric.setupActivity(Activity_Main.class);
        Activity_BTC btc = Robolectric.buildActivity(Activity_BTC.class, new Intent()).setup().get();
        btc.findViewById(R.id.btn_upgrade).performClick();
        upgrade = Robolectric.buildActivity(Activity_UpgradeSpeed.class, shadowOf(btc).getNextStartedActivity()).setup().get();
    }

    @Test
    public void anUnboughtPlanRunsTheStoreWhichTakesNoPayment() {
        // Before any purchase, the gold button shows the BTC gold image, which confirms the screen
        // was opened for BTC.
        assertEquals(R.drawable.gold_btc, shadowOf(((ImageView) upgrade.findViewById(R.id.btn_goldplan)).getDrawable()).getCreatedFromResId());
        upgrade.findViewById(R.id.btn_goldplan).performClick();
        Intent store = shadowOf(upgrade).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), store.getComponent().getClassName());
        // Running the billing proxy under Robolectric ends without a payment, so the purchase is
        // reported as canceled and both the level and the stored speed stay at 1.
        Robolectric.buildActivity(ProxyBillingActivity.class, store).setup();
        assertEquals("Purchase Canceled", ShadowToast.getTextOfLatestToast());
        assertEquals(1, MiningStorage.getBtcLevel());
        assertEquals(1, MiningStorage.prefs.getInt("BTCPurchaseSpeed", 1));
        assertEquals("1 Gh/s", Activity_BTC.speedText.getText().toString());
    }

    @Test
    public void aBoughtLevelSwitchesAtNoCost() {
        // A bought rate of 4 covers levels up to 4. Standard (3) switches without opening the
        // store, while gold (5) leaves the level at 3.
        MiningStorage.setBtcRate(4);
        upgrade.findViewById(R.id.btn_standardplan).performClick();
        assertNull(shadowOf(upgrade).getNextStartedActivity());
        assertEquals(3, MiningStorage.getBtcLevel());
        // Level 3 shows 20 Gh/s.
        assertEquals("20 Gh/s", Activity_BTC.speedText.getText().toString());
        upgrade.findViewById(R.id.btn_goldplan).performClick();
        assertEquals(3, MiningStorage.getBtcLevel());
    }

    @Test
    public void aPurchaseIsConsumedOnceAndRaisesTheLevel() throws Exception {
        upgrade.findViewById(R.id.btn_silverplan).performClick();
        // The token is registered before the call so the first consume of it succeeds; clicking
        // silver set the target level to 4.
        c_2.ownedTokens.add("token-1");
        Purchase purchase = new Purchase("{\"purchaseToken\":\"token-1\"}");
        upgrade.a(y_2.i, Collections.singletonList(purchase));
        assertEquals(4, MiningStorage.getBtcLevel());
        assertEquals(4, MiningStorage.prefs.getInt("BTCPurchaseSpeed", 1));

        // The level is reset so the test can show that a second delivery of the same token changes
        // nothing and reports a failed payment.
        MiningStorage.setBtcLevel(1);
        upgrade.a(y_2.i, Collections.singletonList(purchase));
        assertEquals("Failed Your Payment", ShadowToast.getTextOfLatestToast());
        assertEquals(1, MiningStorage.getBtcLevel());
    }

    @Test
    public void eachPlanRaisesItsOwnCoinToItsLevel() {
        String[] plans = {"basic", "standard", "silver", "gold"};
        BillingPurchaseListener listener = new BillingPurchaseListener(upgrade);
        for (int i = 0; i < plans.length; i++) {
            // Plan indexes 0 to 3 map to levels 2 to 5, and the stored SKU is the coin prefix plus
            // the plan name, such as btcsilver for level 4.
            int level = i + 2;
            MiningStorage.setPurchaseSku("btc" + plans[i]);
            listener.a(y_2.i);
            MiningStorage.setPurchaseSku("bnb" + plans[i]);
            listener.a(y_2.i);
            MiningStorage.setPurchaseSku("eth" + plans[i]);
            listener.a(y_2.i);
            assertEquals(level, MiningStorage.getBtcLevel());
            assertEquals(level, MiningStorage.getBnbLevel());
            assertEquals(level, MiningStorage.getEthLevel());
            // Each coin's stored purchase speed follows its level as well.
            assertEquals(level, MiningStorage.prefs.getInt("BNBPurchaseSpeed", 1));
            assertEquals(level, MiningStorage.prefs.getInt("ETHPurchaseSpeed", 1));
        }
    }
}
