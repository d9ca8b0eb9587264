package app.keyboard;

/** What an activity's destroy-time cleanup holds. */
public interface Cleanup {
}
