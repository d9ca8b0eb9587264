package callbacks;

import app.zalrotro.mining.activities.Activity_Splash;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class DelegatingAdapter implements OnCompleteListener {
    public final Object target;

    @Override
    public final void onComplete(Task task) {
        Activity_Splash splash = (Activity_Splash) target;
        int defaultState = Activity_Splash.DEFAULT_STATE;
        splash.getClass();
        if (task.isSuccessful()) {
            splash.storeAdConfig();
        }
    }

    public DelegatingAdapter(Object target) {
        this.target = target;
    }
}
