/*
 * Main tabbed screen. A bottom row of four icons swaps the home, withdraw, price and settings
 * fragments into one container and highlights the chosen icon. selectedTab records the current tab
 * (0 home, 1 withdraw, 2 price, 3 settings), and onBackPressed reads it: from any other tab, back
 * returns home, while on home it opens an exit dialog. Creation also starts an asynchronous
 * market-data request whose result PriceFetchCallback receives together with this activity.
 */
package app.zalrotro.mining.activities;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.ads.AdManager;
import app.coin.ui.HomeFragment;
import app.coin.ui.PriceFragment;
import app.coin.ui.SettingsFragment;
import app.coin.ui.WithdrawFragment;
import app.zalrotro.mining.R;

import callbacks.ButtonCountdownTimer;
import callbacks.ClickNoOpListener;
import callbacks.DismissDialogClickListener;
import callbacks.FinishAffinityClickListener;
import callbacks.PriceFetchCallback;

import storage.MiningStorage;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class Activity_Main extends AppCompatActivity implements View.OnClickListener {

    public ImageView homeIcon, withdrawIcon, priceIcon, settingIcon;
    public OkHttpClient httpClient = new OkHttpClient();
    /**
     * Set before each fragment swap; a value outside 0 to 3 would make back press do nothing.
     */
    public int selectedTab;
    public FrameLayout fragmentContainer;

    public MiningStorage storage;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        storage = new MiningStorage(this);

        AdManager.getInstance().showBanner(this, findViewById(R.id.banner));

        // Requests the first page of up to 250 coins in USD, ordered by market cap and without
        // sparkline data. The callback can arrive at any point after this, including before the
        // views below are bound.
        Request request = new Request.Builder().url("https://api.coingecko.com/api/v3/coins/markets?vs_currency=usd&order=market_cap_desc&per_page=250&page=1&sparkline=false").build();
        httpClient.newCall(request).enqueue(new PriceFetchCallback(this));

        fragmentContainer = findViewById(R.id.frameLayout);
        homeIcon = findViewById(R.id.img_home);
        withdrawIcon = findViewById(R.id.img_withdraw);
        priceIcon = findViewById(R.id.img_price);
        settingIcon = findViewById(R.id.img_setting);

        homeIcon.setOnClickListener(this);
        withdrawIcon.setOnClickListener(this);
        priceIcon.setOnClickListener(this);
        settingIcon.setOnClickListener(this);

        // Home is shown first, and the icons keep their layout drawables until a tab is clicked.
        selectedTab = 0;
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, new HomeFragment()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_home:
                selectHomeTab();
                break;
            case R.id.img_withdraw:
                selectedTab = 1;
                // Each tab case swaps in a new fragment instance, gives the chosen icon its sel_
                // drawable and gives the other three their unsel_ drawables.
                getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, new WithdrawFragment())
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                homeIcon.setImageDrawable(getDrawable(R.drawable.unsel_home));
                withdrawIcon.setImageDrawable(getDrawable(R.drawable.sel_withdraw));
                priceIcon.setImageDrawable(getDrawable(R.drawable.unsel_price));
                settingIcon.setImageDrawable(getDrawable(R.drawable.unsel_setting));
                break;
            case R.id.img_price:
                selectedTab = 2;
                getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, new PriceFragment())
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                homeIcon.setImageDrawable(getDrawable(R.drawable.unsel_home));
                withdrawIcon.setImageDrawable(getDrawable(R.drawable.unsel_withdraw));
                priceIcon.setImageDrawable(getDrawable(R.drawable.sel_price));
                settingIcon.setImageDrawable(getDrawable(R.drawable.unsel_setting));
                break;
            case R.id.img_setting:
                selectedTab = 3;
                getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, new SettingsFragment())
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                homeIcon.setImageDrawable(getDrawable(R.drawable.unsel_home));
                withdrawIcon.setImageDrawable(getDrawable(R.drawable.unsel_withdraw));
                priceIcon.setImageDrawable(getDrawable(R.drawable.unsel_price));
                settingIcon.setImageDrawable(getDrawable(R.drawable.sel_setting));
                break;
        }
    }

    /**
     * Shared by the home icon and by back press from the other tabs. It always replaces the
     * fragment, even when home is already shown.
     */
    public final void selectHomeTab() {
        selectedTab = 0;
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, new HomeFragment())
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit();
        homeIcon.setImageDrawable(getDrawable(R.drawable.sel_home));
        withdrawIcon.setImageDrawable(getDrawable(R.drawable.unsel_withdraw));
        priceIcon.setImageDrawable(getDrawable(R.drawable.unsel_price));
        settingIcon.setImageDrawable(getDrawable(R.drawable.unsel_setting));
    }

    @Override
    public final void onBackPressed() {
        // Back on home never finishes the activity directly; exiting happens only through the
        // dialog's exit button.
        if (selectedTab == 0) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.exit_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Touching outside does not close the dialog; the cancel button dismisses it.
            dialog.setCanceledOnTouchOutside(false);

            AdManager.getInstance().loadNativeAd(this, dialog.findViewById(R.id.large_native), "");

            Button btnExit = dialog.findViewById(R.id.btn_exit);
            Button btnCancel = dialog.findViewById(R.id.btn_cancel);
            // btnCount gets a listener that does nothing, and ButtonCountdownTimer is started on
            // it.
            Button btnCount = dialog.findViewById(R.id.btn_count);
            btnCount.setOnClickListener(new ClickNoOpListener());
            new ButtonCountdownTimer(btnCount).start();
            // Exit goes through FinishAffinityClickListener with this activity, while cancel
            // dismisses only the dialog.
            btnExit.setOnClickListener(new FinishAffinityClickListener(this));
            btnCancel.setOnClickListener(new DismissDialogClickListener(dialog));

            dialog.show();
        } else if (selectedTab == 1) {
            selectHomeTab();
        } else if (selectedTab == 2) {
            selectHomeTab();
        } else if (selectedTab == 3) {
            selectHomeTab();
        }
    }
}
