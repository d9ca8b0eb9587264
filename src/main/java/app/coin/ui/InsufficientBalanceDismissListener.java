/*
 * Click listener that only dismisses the dialog it was built with, used for the
 * insufficient-balance dialog's OK button.
 */
package app.coin.ui;

import android.app.Dialog;
import android.view.View;

public final class InsufficientBalanceDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public InsufficientBalanceDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
