/*
 * Click listener whose onClick has an empty body, so a click causes no action.
 */
package callbacks;

import android.view.View;

public final class ClickNoOpListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
    }
}
