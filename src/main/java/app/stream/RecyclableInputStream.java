/*
 * Delegates every stream call to the wrapped stream. Any IOException thrown by read or skip is
 * stored in the exception field before being rethrown, so a caller can check afterwards whether
 * reading failed. recycle() detaches the instance and puts it on the static POOL.
 */
package app.stream;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Queue;

/**
 * An InputStream that wraps another InputStream, remembers the last IOException it threw and
 * can be returned to a shared pool.
 */
public final class RecyclableInputStream extends InputStream {
  /**
   * recycle() adds to this queue under a lock on the queue itself, since ArrayDeque is not
   * synchronized.
   */
  public static final Queue<RecyclableInputStream> POOL = new ArrayDeque<>(0);

  /**
   * This must be set before use; while it is null, every delegating method throws
   * NullPointerException.
   */
  public InputStream wrapped;
  /**
   * Holds the latest IOException from read or skip; failures from available, close, mark or reset
   * are not stored.
   */
  public IOException exception;

  @Override
  public int available() throws IOException {
    return wrapped.available();
  }

  @Override
  public void close() throws IOException {
    wrapped.close();
  }

  @Override
  public void mark(int readlimit) {
    wrapped.mark(readlimit);
  }

  @Override
  public boolean markSupported() {
    return wrapped.markSupported();
  }

  @Override
  public int read(byte[] buffer) throws IOException {
    try {
      return wrapped.read(buffer);
    } catch (IOException e) {
      exception = e;
      throw e;
    }
  }

  @Override
  public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
    try {
      return wrapped.read(buffer, byteOffset, byteCount);
    } catch (IOException e) {
      exception = e;
      throw e;
    }
  }

  @Override
  public int read() throws IOException {
    try {
      return wrapped.read();
    } catch (IOException e) {
      exception = e;
      throw e;
    }
  }

  @Override
  public synchronized void reset() throws IOException {
    wrapped.reset();
  }

  @Override
  public long skip(long byteCount) throws IOException {
    try {
      return wrapped.skip(byteCount);
    } catch (IOException e) {
      exception = e;
      throw e;
    }
  }

  /**
   * Clears both fields so a pooled instance holds no reference to the old stream or its error; the
   * wrapped stream is not closed here.
   */
  public void recycle() {
    exception = null;
    wrapped = null;
    synchronized (POOL) {
      POOL.offer(this);
    }
  }
}
