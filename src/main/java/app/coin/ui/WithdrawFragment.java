/*
 * Tab host for the withdraw forms. Each of three text tabs swaps the matching BTC, BNB or ETH
 * withdraw fragment into the R.id.framelayout container and restyles all three tabs. The chosen
 * tab gets its coin drawable and the other two get the shared tab background. The BTC form is
 * placed when the view is created.
 */
package app.coin.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.zalrotro.mining.R;

public class WithdrawFragment extends Fragment implements View.OnClickListener {
    public TextView btcTab, bnbTab, ethTab;

    public WithdrawFragment() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdraw, container, false);

        btcTab = view.findViewById(R.id.txt_btc);
        bnbTab = view.findViewById(R.id.txt_bnb);
        ethTab = view.findViewById(R.id.txt_eth);
        btcTab.setOnClickListener(this);
        bnbTab.setOnClickListener(this);
        ethTab.setOnClickListener(this);

        // Uses the activity's fragment manager, so R.id.framelayout is looked up in the activity's
        // views. commit() is asynchronous, so the replace runs after this view has been returned.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, new BtcWithdrawFragment()).commit();

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_btc:
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, new BtcWithdrawFragment()).commit();
                // Every case sets all three backgrounds, so exactly one tab looks selected after
                // any tap.
                btcTab.setBackground(getResources().getDrawable(R.drawable.sel_btc));
                bnbTab.setBackground(getResources().getDrawable(R.drawable.withdraw_tab_bg));
                ethTab.setBackground(getResources().getDrawable(R.drawable.withdraw_tab_bg));
                break;
            case R.id.txt_bnb:
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, new BnbWithdrawFragment()).commit();
                bnbTab.setBackground(getResources().getDrawable(R.drawable.sel_bnb));
                btcTab.setBackground(getResources().getDrawable(R.drawable.withdraw_tab_bg));
                ethTab.setBackground(getResources().getDrawable(R.drawable.withdraw_tab_bg));
                break;
            case R.id.txt_eth:
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, new EthWithdrawFragment()).commit();
                ethTab.setBackground(getResources().getDrawable(R.drawable.sel_eth));
                btcTab.setBackground(getResources().getDrawable(R.drawable.withdraw_tab_bg));
                bnbTab.setBackground(getResources().getDrawable(R.drawable.withdraw_tab_bg));
                break;
        }
    }
}
