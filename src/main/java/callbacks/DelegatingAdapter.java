package callbacks;

import android.animation.Animator;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import app.zalrotro.mining.activities.Activity_Splash;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.animation.AnimatableView;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.search.SearchView;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;

import java.net.HttpURLConnection;

public final class DelegatingAdapter implements OnCompleteListener, SynchronizationGuard.CriticalSection, AccessibilityViewCommand, AnimatableView.Listener, ViewUtils.OnApplyWindowInsetsListener, SuccessContinuation {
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

    @Override
    public final Object execute() {
        return ((EventStore) target).cleanUp();
    }

    @Override
    public final void onAnimationEnd() {
        ((Animator) target).start();
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat, ViewUtils.RelativePadding relativePadding) {
        return SearchView.a((SearchView) target, view, windowInsetsCompat, relativePadding);
    }

    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        return BottomSheetDragHandleView.a((BottomSheetDragHandleView) target, view, commandArguments);
    }

    @Override
    public final Task then(Object obj) {
        return ConfigRealtimeHttpClient.a((HttpURLConnection) target, (InstallationTokenResult) obj);
    }
}
