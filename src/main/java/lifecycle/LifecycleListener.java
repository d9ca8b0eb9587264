package lifecycle;

/** Told of its owner's start, stop and destroy. */
public interface LifecycleListener {
    void onStart();

    void onStop();

    void onDestroy();
}
