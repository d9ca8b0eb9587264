/*
 * Drives the withdraw tab of Activity_Main and the KeyboardVisibility helper under Robolectric.
 * openWithdrawTab stores fixed balances before the tested activity is created. Each test then
 * picks a coin with openCoin and submits the form with withdraw, reading results back from
 * MiningStorage.prefs, the latest toast and the latest dialog. The keyboard tests reach the
 * installed listener through the application's lifecycle callbacks with installedListener, and
 * KeyboardHost fakes a window whose visible height shrinks as a keyboard would make it. Work that
 * clicks post to the main looper runs only when idle drains it.
 */
package app.zalrotro.mining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.keyboard.KeyboardVisibility;
import app.keyboard.KeyboardVisibilityListener;
import app.keyboard.ListenerCleanupCallbacks;
import app.keyboard.WeakListenerHolder;
import app.zalrotro.mining.activities.Activity_Main;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import storage.MiningStorage;

/**
 * A short screen, so the withdraw form can be taller than its ScrollView; the keyboard test
 * asserts a scroll above zero.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h240dp")
public class WithdrawTest {
    /**
     * One row per coin: the symbol (used in messages and in the sel_ drawable name), the
     * MiningStorage.prefs key, then the resource names of the ids of the coin's tab, balance text
     * and amount field, read as indexes 0 to 4.
     */
    private static final String[][] COINS = {
            {"BTC", "Bitcoin", "txt_btc", "txt_btc_balance", "edt_btc"},
            {"BNB", "BinanceCoin", "txt_bnb", "txt_bnb_balance", "edt_bnb"},
            {"ETH", "Ethereum", "txt_eth", "txt_eth_balance", "edt_eth"}};
    private Activity_Main main;

    @Before
    public void openWithdrawTab() {
        // This launch comes before MiningStorage.prefs is used, and its activity is discarded;
        // only the second launch, made after the balances are stored, is tested.
        Robolectric.setupActivity(Activity_Main.class);
        // Balances are ints in hundred-millionths of a coin: 100000 shows as 0.00100000 BTC.
        // apply() updates the in-memory values at once, so the next activity reads them.
        MiningStorage.prefs.edit().putInt("Bitcoin", 100000).putInt("BinanceCoin", 200000).putInt("Ethereum", 300000).apply();
        main = Robolectric.setupActivity(Activity_Main.class);
        main.withdrawIcon.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds a view by the resource name of its id. The cast to T is unchecked, so a wrong type
     * fails with ClassCastException where the result is used.
     */
    private <T extends View> T view(String name) {
        return main.findViewById(main.getResources().getIdentifier(name, "id", main.getPackageName()));
    }

    private void openCoin(String[] coin) {
        view(coin[2]).performClick();
        idle();
    }

    /**
     * No idle after the click: the toasts and dialogs the tests check are read straight after it.
     */
    private void withdraw(String[] coin, String amount, String wallet) {
        ((EditText) view(coin[4])).setText(amount);
        ((EditText) view("edt_wallet_add")).setText(wallet);
        view("btn_withdrow").performClick();
    }

    @Test
    public void eachCoinShowsAndDeductsItsOwnBalance() {
        // Expected stored units per coin, updated as each coin is withdrawn, so each pass also
        // checks that the other coins kept theirs.
        int[] balances = {100000, 200000, 300000};
        for (int c = 0; c < COINS.length; c++) {
            String[] coin = COINS[c];
            openCoin(coin);
            // The opened coin's tab has the drawable sel_ plus the lowercase symbol, e.g. sel_btc.
            assertEquals(shadowOf(view(coin[2]).getBackground()).getCreatedFromResId(),
                    main.getResources().getIdentifier("sel_" + coin[0].toLowerCase(), "drawable", main.getPackageName()));
            // With c = 0, 1, 2 this reads 0.00100000 BTC, 0.00200000 BNB and 0.00300000 ETH.
            assertEquals(String.format("0.00%d00000 %s", c + 1, coin[0]), ((TextView) view(coin[3])).getText().toString());

            // 0.0006 * 100000000 is 59999.99999999999 in floating point: exactly 60000 units go.
            withdraw(coin, "0.0006", "wallet-" + coin[0]);
            balances[c] -= 60000;
            for (int other = 0; other < COINS.length; other++) {
                assertEquals(balances[other], MiningStorage.prefs.getInt(COINS[other][1], 0));
            }
            // Left after 60000 units go: BTC 40000 reads 0.00040000 (c = 0), BNB 140000 reads
            // 0.00140000, ETH 240000 reads 0.00240000.
            assertEquals(String.format("0.00%d40000 %s", c, coin[0]), ((TextView) view(coin[3])).getText().toString());
            assertEquals("", ((EditText) view(coin[4])).getText().toString());
            // The success dialog names the coin, and its OK button dismisses it.
            Dialog success = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) success.findViewById(R.id.txt_description)).getText().toString().startsWith("We Have deposited " + coin[0]));
            success.findViewById(R.id.btn_ok).performClick();
            assertFalse(success.isShowing());
        }
    }

    @Test
    public void badRequestsAreRefusedInOrder() {
        for (String[] coin : COINS) {
            openCoin(coin);
            int before = MiningStorage.prefs.getInt(coin[1], 0);
            // The requests show the order of checks: amount present, the 0.0005 minimum, the
            // balance, then the wallet. Every request has an empty wallet, so any other message
            // proves its check runs before the wallet's. 0.0005 equals the minimum and passes.
            withdraw(coin, "", "");
            assertEquals("enter valid " + coin[0] + " value", ShadowToast.getTextOfLatestToast());
            withdraw(coin, "0.0004", "");
            assertEquals("mininum withdraw 0.00050000 " + coin[0], ShadowToast.getTextOfLatestToast());
            // 5 coins is far above every balance (0.003 at most), so a dialog shows instead of a
            // toast.
            withdraw(coin, "5", "");
            Dialog refused = ShadowDialog.getLatestDialog();
            assertTrue(refused.isShowing());
            assertEquals("You have not enough balance, Please mine more " + coin[0] + " to redeem.",
                    ((TextView) refused.findViewById(R.id.txt_description)).getText().toString());
            refused.findViewById(R.id.btn_ok).performClick();
            withdraw(coin, "0.0005", "");
            assertEquals("enter valid wallet address", ShadowToast.getTextOfLatestToast());
            // No refused request changes the stored balance.
            assertEquals(before, MiningStorage.prefs.getInt(coin[1], 0));
        }
    }

    /** The keyboard listener's callback, as KeyboardVisibility registered it for this activity. */
    private static KeyboardVisibilityListener installedListener(Activity activity) {
        // KeyboardVisibility registers a ListenerCleanupCallbacks per activity in this private
        // list of the Application. The last match wins, and null comes back when no entry names
        // the activity.
        List<?> callbacks = ReflectionHelpers.getField(activity.getApplication(), "mActivityLifecycleCallbacks");
        KeyboardVisibilityListener found = null;
        for (Object callback : new ArrayList<>(callbacks)) {
            if (callback instanceof ListenerCleanupCallbacks && ((ListenerCleanupCallbacks) callback).activity == activity) {
                found = (KeyboardVisibilityListener) ((WeakListenerHolder) ((ListenerCleanupCallbacks) callback).holder).listenerRef.get();
            }
        }
        return found;
    }

    @Test
    public void theKeyboardOpeningOverAFocusedInputScrollsToTheEnd() {
        openCoin(COINS[0]);
        ScrollView scroll = view("scrollview");
        view(COINS[0][4]).requestFocus();
        // The listener is told the keyboard opened while the BTC amount field has focus. idleFor
        // gives delayed scrolling a second to run, and computeScroll moves the ScrollView to its
        // scroller's position.
        installedListener(main).callback.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        scroll.computeScroll();
        View content = scroll.getChildAt(0);
        // The ScrollView's largest scroll: content bottom plus bottom padding minus its height,
        // e.g. 700 + 0 - 200 = 500, so the form is at its end.
        assertEquals(content.getBottom() + scroll.getPaddingBottom() - scroll.getHeight(), scroll.getScrollY());
        assertTrue(scroll.getScrollY() > 0);
    }

    /** An activity whose visible window height the test sets, as a keyboard would change it. */
    public static class KeyboardHost extends FragmentActivity {
        /**
         * Visible height in pixels. 1000 matches the root's laid-out height, so at first nothing
         * is hidden.
         */
        int visibleHeight = 1000;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // This view reports its visible frame from visibleHeight and returns itself as root
            // view, so code measuring the root against the visible frame sees this height.
            setContentView(new View(this) {
                @Override
                public void getWindowVisibleDisplayFrame(Rect rect) {
                    rect.set(0, 0, 100, visibleHeight);
                }

                @Override
                public View getRootView() {
                    return this;
                }
            });
        }
    }

    @Test
    public void theListenerReportsOnlyChanges_andIsRemovedWhenItsActivityIsDestroyed() {
        ActivityController<KeyboardHost> controller = Robolectric.buildActivity(KeyboardHost.class).setup();
        KeyboardHost host = controller.get();
        View content = host.findViewById(android.R.id.content);
        View root = ((android.view.ViewGroup) content).getChildAt(0);
        root.layout(0, 0, 100, 1000);
        List<Boolean> reports = new ArrayList<>();
        KeyboardVisibility.install(host, reports::add);

        // Hidden heights are 0, 50, 400, 400 and 0. Only the change to 400 and the return to 0 are
        // reported. So a 50-pixel drop does not count as open, a repeated state is not reported
        // again, and the first layout, with nothing hidden, is not reported.
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        host.visibleHeight = 950;
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        host.visibleHeight = 600;
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        host.visibleHeight = 1000;
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(List.of(true, false), reports);

        // After destroy, a 400-pixel drop reports nothing and no registry entry names the host, so
        // destroying the activity removed its listener.
        controller.pause().stop().destroy();
        host.visibleHeight = 600;
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(List.of(true, false), reports);
        assertEquals(null, installedListener(host));
    }
}
