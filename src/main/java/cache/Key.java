/*
 * CHARSET is a shared UTF-8 encoding for turning key strings into the bytes passed to update.
 */
package cache;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/** A cache key: it adds its identifying bytes to a digest. */
public interface Key {
    Charset CHARSET = Charset.forName("UTF-8");

    void update(@NonNull MessageDigest messageDigest);
}
