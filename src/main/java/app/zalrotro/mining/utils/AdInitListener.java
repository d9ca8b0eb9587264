/*
 * Receives the ads SDK's initialization-complete notice and ignores it, so startup neither waits
 * for nor inspects the status.
 */
package app.zalrotro.mining.utils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(@NonNull InitializationStatus initStatus) {}
}
