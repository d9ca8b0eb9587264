/*
 * Robolectric test of Activity_Main's bottom tabs. Each icon click must put its fragment in
 * R.id.frameLayout, give the clicked icon its selected drawable and give the previous icon its
 * unselected one. Back from a non-home tab must return to HomeFragment with selectedTab 0 rather
 * than close the activity.
 */
package app.zalrotro.mining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.coin.ui.HomeFragment;
import app.coin.ui.PriceFragment;
import app.coin.ui.SettingsFragment;
import app.coin.ui.WithdrawFragment;
import app.zalrotro.mining.activities.Activity_Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    private static int icon(ImageView view) {
        // Returns the resource id the icon's drawable was created from, so a test can compare it
        // with sel_ and unsel_ drawables.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static Fragment shown(Activity_Main main) {
        // Runs pending main-looper work first, so the fragment transaction the click started has
        // committed before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    @Test
    public void eachIconShowsItsTabAndMarksItself_backReturnsHome() {
        Activity_Main main = Robolectric.setupActivity(Activity_Main.class);
        assertTrue(shown(main) instanceof HomeFragment);

        main.withdrawIcon.performClick();
        assertTrue(shown(main) instanceof WithdrawFragment);
        assertEquals(R.drawable.sel_withdraw, icon(main.withdrawIcon));
        assertEquals(R.drawable.unsel_home, icon(main.homeIcon));

        main.priceIcon.performClick();
        assertTrue(shown(main) instanceof PriceFragment);
        assertEquals(R.drawable.sel_price, icon(main.priceIcon));
        assertEquals(R.drawable.unsel_withdraw, icon(main.withdrawIcon));

        main.settingIcon.performClick();
        assertTrue(shown(main) instanceof SettingsFragment);
        assertEquals(R.drawable.sel_setting, icon(main.settingIcon));
        assertEquals(R.drawable.unsel_price, icon(main.priceIcon));

        // Back from the settings tab returns to home and restores the home icon's selected state
        // instead of finishing the activity.
        main.onBackPressed();
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals(0, main.selectedTab);
        assertEquals(R.drawable.sel_home, icon(main.homeIcon));
        assertEquals(R.drawable.unsel_setting, icon(main.settingIcon));
    }
}
