/*
 * Completion listener for a Task. Only a successful task makes the held Activity_Splash store its
 * ad config; a failed one stores nothing, so earlier stored values stay.
 */
package callbacks;

import app.zalrotro.mining.activities.Activity_Splash;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class RemoteConfigFetchListener implements OnCompleteListener {
    public final Activity_Splash splash;

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            splash.storeAdConfig();
        }
    }

    public RemoteConfigFetchListener(Activity_Splash splash) {
        this.splash = splash;
    }
}
