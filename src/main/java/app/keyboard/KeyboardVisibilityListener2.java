package app.keyboard;

/** Told when the soft keyboard opens or closes. */
public interface KeyboardVisibilityListener2 {
    void onVisibilityChanged(boolean keyboardVisible);
}
