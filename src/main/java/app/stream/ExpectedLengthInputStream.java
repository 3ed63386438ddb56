/*
 * Wraps a stream and adds the count returned by each read to bytesRead. If the wrapped stream
 * reports end of stream before length bytes have been counted, the read throws an IOException
 * instead of returning -1. Reads that reach the end after enough bytes return -1 as usual.
 */
package app.stream;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An {@link java.io.InputStream} that counts the bytes read and fails when the stream ends
 * before the expected length has been read.
 */
public final class ExpectedLengthInputStream extends FilterInputStream {
    public final long length;
    public int bytesRead;

    public ExpectedLengthInputStream(InputStream in, long length) {
        super(in);
        this.length = length;
    }

    @Override
    public synchronized int available() throws IOException {
        // Reports the larger of the bytes still expected and what the wrapped stream claims. For
        // example, length 100, bytesRead 40 and in.available() 10 give 60.
        return (int) Math.max(length - bytesRead, in.available());
    }

    public final int recordRead(int amountRead) throws IOException {
        // A count of 0 leaves bytesRead unchanged; only -1 reaches the length check, and it throws
        // only while bytes are still owed.
        if (amountRead >= 0) {
            bytesRead += amountRead;
        } else if (length - bytesRead > 0) {
            throw new IOException("Failed to read all expected data"
                    + ", expected: " + length
                    + ", but read: " + bytesRead);
        }
        return amountRead;
    }

    @Override
    public synchronized int read() throws IOException {
        int result = super.read();
        // The single-byte read turns a returned byte into a count of 1, so it shares the counting
        // and end check in recordRead.
        recordRead(result >= 0 ? 1 : -1);
        return result;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        // Delegating to the three-argument read keeps the count in one place; passing a null
        // buffer throws here.
        return read(buffer, 0 /*byteOffset*/, buffer.length /*byteCount*/);
    }

    @Override
    public synchronized int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        return recordRead(super.read(buffer, byteOffset, byteCount));
    }
}
