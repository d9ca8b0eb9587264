/*
 * Contract for where a request delivers its result. The size is asked for through getSize and a
 * SizeCallback, and progress is reported through the onLoad methods and onResourceReady. The
 * request handle is stored with setRequest and read back with getRequest.
 */
package target;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lifecycle.LifecycleListener;
import request.RequestHandle;

public interface Target<R> extends LifecycleListener {
    void getSize(@NonNull SizeCallback sizeCallback);

    @Nullable
    RequestHandle getRequest();

    void onLoadCleared(@Nullable Drawable drawable);

    void onLoadFailed(@Nullable Drawable drawable);

    void onLoadStarted(@Nullable Drawable drawable);

    void onResourceReady(@NonNull Object obj);

    void removeCallback(@NonNull SizeCallback sizeCallback);

    void setRequest(@Nullable RequestHandle requestHandle);
}
