package app.stream;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A wrapping {@link InputStream} that, after {@link #mark(int)}, lets no more bytes be read or
 * skipped than the mark limit allows until {@link #reset()} is called.
 */
public class MarkLimitInputStream extends FilterInputStream {
  /**
   * Integer.MIN_VALUE means no mark is active. Otherwise this is the number of bytes still allowed
   * before reset().
   */
  public int markLimit;

  /**
   * Initialize with an {@link InputStream} to wrap.
   */
  public MarkLimitInputStream(InputStream inputStream) {
    super(inputStream);
    markLimit = Integer.MIN_VALUE;
  }

  @Override public int available() throws IOException {
    return markLimit == Integer.MIN_VALUE
        ? super.available()
        : Math.min(markLimit, super.available());
  }

  @Override public synchronized void mark(int readLimit) {
    super.mark(readLimit);
    markLimit = readLimit;
  }

  @Override public int read() throws IOException {
    // Once the limit reaches zero, reads report end of stream even if the wrapped stream has more
    // data.
    if (clampToLimit(1) == -1) {
      return -1;
    }
    int result = super.read();
    consumeLimit(1);
    return result;
  }

  @Override public synchronized void reset() throws IOException {
    super.reset();
    markLimit = Integer.MIN_VALUE;
  }

  @Override public long skip(long n) throws IOException {
    n = clampToLimit(n);
    if (n == -1) {
      // A spent limit makes skip return 0, not -1, because skip reports a count.
      return 0;
    }
    long result = super.skip(n);
    consumeLimit(result);
    return result;
  }

  @Override public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
    // Example: after mark(10) and 3 bytes read, the limit is 7, so asking for 20 bytes asks the
    // wrapped stream for 7.
    byteCount = (int) clampToLimit(byteCount);
    if (byteCount == -1) {
      return -1;
    }
    int result = super.read(buffer, byteOffset, byteCount);
    consumeLimit(result);
    return result;
  }

  public final long clampToLimit(long byteCount) {
    if (markLimit == 0) {
      // Limit expired, quitting
      return -1;
    }
    if (markLimit != Integer.MIN_VALUE && byteCount > markLimit) {
      // Since long's precision is higher than int, this conversion is safe
      byteCount = markLimit;
    }
    return byteCount;
  }

  public final void consumeLimit(long byteCount) {
    if (markLimit == Integer.MIN_VALUE || byteCount == -1) {
      // Limit ignored or EOF, nothing to consume
      return;
    }
    markLimit = (int) (markLimit - byteCount);
  }
}
