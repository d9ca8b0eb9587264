package app.cache.key;

import androidx.annotation.NonNull;

import cache.Key;

import java.security.MessageDigest;

/** A key that doesn't actually add any data to the key it is mixed into.  */
public final class EmptySignature implements Key {
  /**
   * Contributes no bytes, so mixing it into a digest leaves the result unchanged.
   */
  public static final EmptySignature INSTANCE = new EmptySignature();

  @Override
  public void update(@NonNull MessageDigest messageDigest) {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
