/*
 * Offers one shared instance that records an exception as suppressed by another throwable.
 */
package platform;

/** What the running platform offers. */
public class PlatformSupport {
    public static final PlatformSupport INSTANCE = new PlatformSupport();

    public void addSuppressed(Throwable throwable, Throwable exception) {
        throwable.addSuppressed(exception);
    }
}
