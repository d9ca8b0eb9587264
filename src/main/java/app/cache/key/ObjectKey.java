package app.cache.key;

import androidx.annotation.NonNull;

import cache.Key;

import util.Preconditions;

import text.StringBuilderFactory;

import java.security.MessageDigest;

/** A key based on an object. And the key is based on the result of calling toString() of the object. */
public final class ObjectKey implements Key {
  public final Object object;

  public ObjectKey(@NonNull Object object) {
    // Null is rejected here, so equals, hashCode and update never need their own null checks.
    Preconditions.checkNotNull(object);
    this.object = object;
  }

  @Override
  public boolean equals(final Object object) {
    if (object instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) object;
      return this.object.equals(other.object);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return object.hashCode();
  }

  @Override
  public String toString() {
    return StringBuilderFactory.create("ObjectKey{object=").append(object).append('}').toString();
  }

  @Override
  public void update(@NonNull MessageDigest messageDigest) {
    // The digest uses toString() while equality uses equals(), so unequal objects with identical
    // text produce identical digests. CHARSET comes from Key.
    messageDigest.update(object.toString().getBytes(CHARSET));
  }
}
