/*
 * When the view is clicked, closes the given Activity_Main together with the activities below it
 * in its task that share its affinity.
 */
package callbacks;

import android.view.View;

import androidx.core.app.ActivityCompat;

import app.zalrotro.mining.activities.Activity_Main;

public final class FinishAffinityClickListener implements View.OnClickListener {
    public final Activity_Main activity;

    public FinishAffinityClickListener(Activity_Main activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ActivityCompat.finishAffinity(activity);
    }
}
