/*
 * Counts down three seconds on a button and shows the whole seconds left on each tick; 2500 ms
 * shows "2" because of integer division. When time runs out, the button is hidden with GONE.
 */
package callbacks;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

public final class ButtonCountdownTimer extends CountDownTimer {
    public final Button button;

    @Override
    public final void onTick(long millisUntilFinished) {
        button.setText(String.valueOf(millisUntilFinished / 1000));
        button.setEnabled(true);
    }

    public ButtonCountdownTimer(Button button) {
        super(3000, 1000);
        this.button = button;
    }

    @Override
    public final void onFinish() {
        button.setVisibility(View.GONE);
    }
}
