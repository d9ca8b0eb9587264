/*
 * Closes the dialog it was built with on any click; the ETH withdraw form uses it for its
 * not-enough-balance dialog's OK button.
 */
package app.coin.ui;

import android.app.Dialog;
import android.view.View;

public final class EthBalanceDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public EthBalanceDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
