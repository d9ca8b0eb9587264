/*
 * Shows the saved BNB balance and runs a withdraw form. The button checks the typed amount against
 * a minimum and against the balance stored under the "BinanceCoin" preference key, then deducts it
 * and shows a confirmation dialog. Balances are integers in units of 10^-8, so 0.0005 BNB is
 * 50000, and they are shown by dividing by 100000000.0 and formatting to eight decimals. A
 * keyboard callback scrolls the form to its end so the inputs stay in view while typing.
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

import app.ads.AdManager;
import app.zalrotro.mining.R;
import app.keyboard.KeyboardVisibility;
import app.keyboard.KeyboardVisibilityCallback;
import storage.MiningStorage;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class BnbWithdrawFragment extends Fragment {
    public MiningStorage storage;
    public FragmentActivity activity;
    public EditText amountInput, walletInput;
    public Button withdrawButton;
    /**
     * Static and shared by every instance, so each onCreateView replaces it with the most recently
     * inflated view.
     */
    public static TextView bnbBalanceText;
    public DecimalFormat formatter;
    public ScrollView scrollView;

    public BnbWithdrawFragment() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdraw_bnb, container, false);

        ViewGroup adContainer = view.findViewById(R.id.small_native);
        AdManager.getInstance().loadNativeAd(getActivity(), adContainer, "small");

        activity = getActivity();
        storage = new MiningStorage(activity);

        scrollView = view.findViewById(R.id.scrollview);
        bnbBalanceText = view.findViewById(R.id.txt_bnb_balance);
        withdrawButton = view.findViewById(R.id.btn_withdrow);
        amountInput = view.findViewById(R.id.edt_bnb);
        walletInput = view.findViewById(R.id.edt_wallet_add);

        // Scrolls only when the keyboard opens while one of the two inputs has focus; other focus
        // changes leave the scroll position alone.
        KeyboardVisibility.install(getActivity(), new KeyboardVisibilityCallback() {
            @Override
            public void onVisibilityChanged(boolean keyboardOpen) {
                if (keyboardOpen && (amountInput.hasFocus() || walletInput.hasFocus())) {
                    ViewGroup vg = scrollView;
                    // Reads the ScrollView's last child, so the layout must give it at least one
                    // child.
                    int lastChildBottom = vg.getChildAt(vg.getChildCount() - 1).getBottom();
                    int bottom = lastChildBottom + scrollView.getPaddingBottom();
                    int sy = scrollView.getScrollY();
                    int sh = scrollView.getHeight();
                    // Delta is the gap between the viewport's bottom and the content's end, bottom
                    // padding included. For example, a child bottom of 1500 plus 20 padding,
                    // scrollY 400 and height 900 gives 220, so the view scrolls down 220 px.
                    int delta = bottom - (sy + sh);

                    scrollView.smoothScrollBy(0, delta);
                }
            }
        });

        // Always prints eight fraction digits, e.g. 12345 units becomes 0.00012345.
        formatter = new DecimalFormat("0.00000000");

        // Zero, which is also the default when the key is absent, is shown as fixed text instead
        // of being formatted.
        if (storage.prefs.getInt("BinanceCoin", 0) == 0) {
            bnbBalanceText.setText("0.00000000 BNB");
        } else {
            String formattedBalance = formatter.format(storage.prefs.getInt("BinanceCoin", 0) / 100000000.0);
            bnbBalanceText.setText(formattedBalance + " BNB");
        }

        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amountInput.clearFocus();
                walletInput.clearFocus();

                // Both stay 0 if parsing throws, so non-numeric text that isn't empty falls
                // through to the minimum-amount message.
                int amountInt = 0, balanceInt = 0;
                try {
                    // movePointRight(8) turns decimal text into base units, e.g. "0.0012" becomes
                    // 120000. The int cast drops anything finer than 10^-8 and clamps very large
                    // values to Integer.MAX_VALUE.
                    amountInt = (int) new BigDecimal(amountInput.getText().toString()).movePointRight(8).doubleValue();
                    balanceInt = storage.prefs.getInt("BinanceCoin", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Checks run in a fixed order: empty amount, below 50000 units, above the balance,
                // then empty wallet. The first failure wins, so the wallet field is checked only
                // after the amount passes.
                if (amountInput.getText().toString().equals("")) {
                    Toast.makeText(activity, "enter valid BNB value", Toast.LENGTH_SHORT).show();
                } else if (amountInt < 50000) {
                    Toast.makeText(activity, "mininum withdraw 0.00050000 BNB", Toast.LENGTH_SHORT).show();
                } else if (amountInt > balanceInt) {
                    // Built without a title, with a transparent window and with back and outside
                    // taps disabled, so only the OK button closes it.
                    Dialog dialog = new Dialog(activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);

                    TextView dialogTitle = dialog.findViewById(R.id.txt_title);
                    TextView dialogDescription = dialog.findViewById(R.id.txt_description);
                    Button okButton = dialog.findViewById(R.id.btn_ok);

                    dialogTitle.setText("Congratulations");
                    dialogDescription.setText("You have not enough balance, Please mine more BNB to redeem.");

                    okButton.setOnClickListener(new InsufficientBalanceDismissListener(dialog));
                    dialog.show();
                } else if (walletInput.getText().toString().equals("")) {
                    Toast.makeText(activity, "enter valid wallet address", Toast.LENGTH_SHORT).show();
                } else {
                    // Subtracts from a fresh read. apply() updates the in-memory preferences at
                    // once and writes to disk later, so the read just below already sees the new
                    // balance.
                    int intBNBBalance = storage.prefs.getInt("BinanceCoin", 0) - amountInt;
                    storage.prefs.edit().putInt("BinanceCoin", intBNBBalance).apply();
                    String formattedBalance = formatter.format(storage.prefs.getInt("BinanceCoin", 0) / 100000000.0);
                    bnbBalanceText.setText(formattedBalance + " BNB");
                    // Clearing both fields means a second tap stops at the empty-amount check
                    // rather than deducting again.
                    amountInput.setText("");
                    walletInput.setText("");

                    Dialog dialog = new Dialog(activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);

                    TextView dialogTitle = dialog.findViewById(R.id.txt_title);
                    TextView dialogDescription = dialog.findViewById(R.id.txt_description);
                    Button okButton = dialog.findViewById(R.id.btn_ok);

                    dialogTitle.setText(R.string.app_name);
                    dialogDescription.setText("We Have deposited BNB In your wallet, If you didn't get, Wait for 24 Hours.");

                    okButton.setOnClickListener(new SuccessDismissListener(dialog));
                    dialog.show();
                }
            }
        });
        return view;
    }
}
