/*
 * Shows the stored BTC balance and runs a withdraw form with an amount field and a wallet-address
 * field. onCreateView inflates the layout, starts a small native ad, makes the form scroll when
 * the keyboard opens, and shows the balance, which is held as an int count of 0.00000001 units. A
 * click on the withdraw button converts the typed amount to those units and checks, in order, for
 * an empty amount, the 50000-unit minimum, the balance, and an empty address. Each failed check
 * ends in a toast or a dialog. Only when all pass is the amount subtracted and stored under
 * "Bitcoin", the form cleared and a success dialog shown.
 */
package app.coin.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.zalrotro.mining.R;
import app.ads.AdManager;
import app.keyboard.KeyboardVisibility;
import app.keyboard.KeyboardVisibilityCallback;
import storage.MiningStorage;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class BtcWithdrawFragment extends Fragment {
    public FragmentActivity activity;
    /**
     * Static, so every instance shares this field, and it points at the label of whichever view
     * this class inflated last.
     */
    public static TextView balanceLabel;
    public MiningStorage balanceHelper;
    public EditText amountInput;
    public EditText walletInput;
    public Button withdrawButton;
    public ScrollView scrollView;
    /**
     * Pattern "0.00000000" always gives eight decimals and at least one integer digit.
     */
    public DecimalFormat amountFormat;

    /**
     * Binds the views to the fields first, because the keyboard callback and the click listener
     * read those fields later.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_withdraw_btc, parent, false);

        AdManager.getInstance().loadNativeAd(getActivity(), root.findViewById(R.id.small_native), "small");

        activity = getActivity();
        balanceHelper = new MiningStorage(activity);
        scrollView = root.findViewById(R.id.scrollview);
        balanceLabel = root.findViewById(R.id.txt_btc_balance);
        withdrawButton = root.findViewById(R.id.btn_withdrow);
        amountInput = root.findViewById(R.id.edt_btc);
        walletInput = root.findViewById(R.id.edt_wallet_add);
        KeyboardVisibility.install(getActivity(),
                new KeyboardVisibilityCallback() {
                    @Override
                    public void onVisibilityChanged(boolean keyboardVisible) {
                        if (keyboardVisible
                                && (amountInput.hasFocus() || walletInput.hasFocus())) {
                            // scroll to the end so the focused input stays visible
                            final ViewGroup parent = scrollView;
                            final View lastChild = parent
                                    .getChildAt(parent.getChildCount() - 1);
                            // The distance left to the end of the content. Example: bottom 1500,
                            // padding 0, scrollY 200, height 800 gives 1500 - (200 + 800) = 500
                            // pixels.
                            final int bottom = lastChild.getBottom()
                                    + parent.getPaddingBottom();
                            final int sy = parent.getScrollY();
                            final int height = parent.getHeight();
                            final int delta = bottom - (sy + height);
                            scrollView.smoothScrollBy(0, delta);
                        }
                    }
                });
        amountFormat = new DecimalFormat("0.00000000");
        // A zero balance gets literal text, which matches what the format would give for 0.
        if (balanceHelper.getBalance() == 0) {
            balanceLabel.setText("0.00000000 BTC");
        } else {

            // Converts units to BTC. Example: 60000 / 100000000.0 = 0.0006, shown as "0.00060000
            // BTC".
            String formattedBalance = amountFormat.format(balanceHelper.getBalance() / 100000000.0);
            balanceLabel.setText(formattedBalance + " BTC");
        }

        withdrawButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Focus is dropped from both fields first. After that, the keyboard callback's
                // focus test fails until a field is focused again.
                amountInput.clearFocus();
                walletInput.clearFocus();
                // These stay 0 if parsing throws, so a non-blank, unparseable amount falls into
                // the below-minimum branch.
                int balanceInt = 0;
                String amountInString = amountInput.getText().toString();
                int amountInt = 0;

                // The decimal point moves exactly ("0.0006" gives 60000, "1.5" 150000000); the cast
                // then drops digits past the eighth decimal and caps huge amounts at the int maximum.
                try {
                    // amount in units of 0.00000001
                    amountInt = (int) new BigDecimal(amountInString).movePointRight(8).doubleValue();
                    // Read only after a successful parse. The balance branch is never reached with
                    // it still 0, because any amount that fails to parse stays at 0 and is caught
                    // by the minimum check.
                    balanceInt = balanceHelper.getBalance();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                String walletAddress = walletInput.getText().toString();

                // An empty field also makes BigDecimal throw, but the catch leaves amountInt at 0.
                // This check runs first, so the user sees the empty-value message and not the
                // minimum one.
                if (amountInString.equals("")) {
                    Toast.makeText(activity, "enter valid BTC value", Toast.LENGTH_SHORT).show();
                } else if (amountInt < 50000) {
                    Toast.makeText(activity, "mininum withdraw 0.00050000 BTC", Toast.LENGTH_SHORT).show();
                } else if (amountInt > balanceInt) {
                    // The address is only checked after the balance, so an amount too large for
                    // the balance shows this dialog even when the address field is empty.
                    Dialog dialog = new Dialog(activity);
                    // Must come before setContentView, because Android rejects window feature
                    // requests once content has been added.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog);

                    // The transparent window background leaves only the inflated layout's own
                    // background visible.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // With both touch-outside and back-press cancelling off, the OK button's
                    // listener is the only way to close the dialog.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);

                    TextView title = dialog.findViewById(R.id.txt_title);
                    TextView description = dialog.findViewById(R.id.txt_description);
                    Button buttonOK = dialog.findViewById(R.id.btn_ok);
                    title.setText("Congratulations");
                    description.setText("You have not enough balance, Please mine more BTC to redeem.");

                    buttonOK.setOnClickListener(new BtcBalanceDismissListener(dialog));
                    dialog.show();
                } else if (walletAddress.equals("")) {
                    Toast.makeText(activity, "enter valid wallet address", Toast.LENGTH_SHORT).show();
                } else {
                    // amountInt was at most balanceInt in the earlier check, so the result is
                    // non-negative as long as the stored balance has not changed since the click
                    // began.
                    int freshBalance = balanceHelper.getBalance() - amountInt;
                    MiningStorage.preferences.edit().putInt("Bitcoin", freshBalance).apply();

                    // The label is rebuilt from a fresh read of the store, not from freshBalance.
                    String formattedBalance = amountFormat.format(balanceHelper.getBalance() / 100000000.0);
                    balanceLabel.setText(formattedBalance + " BTC");
                    // Clearing both fields sets up the form for the next request. The address is
                    // only checked for emptiness and is not kept anywhere in this method.
                    amountInput.setText("");
                    walletInput.setText("");

                    Dialog dialog = new Dialog(activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog);

                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);

                    TextView title = dialog.findViewById(R.id.txt_title);
                    TextView description = dialog.findViewById(R.id.txt_description);
                    Button buttonOK = dialog.findViewById(R.id.btn_ok);
                    title.setText(R.string.app_name);
                    description.setText("We Have deposited BTC In your wallet, If you didn't get, Wait for 24 Hours.");

                    buttonOK.setOnClickListener(new BtcSuccessDismissListener(dialog));
                    dialog.show();
                }

            }
        });

        return root;
    }

    /**
     * Adds nothing to the base Fragment setup; all views are built in onCreateView.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }
}
