/*
 * Buffers bytes from a stream and splits them into lines that end in LF, dropping a CR placed
 * directly before the LF. readLine first scans the current buffer. If it finds no LF there, it
 * copies the remainder into a growable byte stream and keeps refilling until an LF appears. Reads
 * and close synchronize on the stream, and close nulls the buffer so that later reads fail.
 */
package io.linereader;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Reads lines from an {@code InputStream}.
 */
public class LineReader implements Closeable {
    public static final byte CR = (byte) '\r';
    public static final byte LF = (byte) '\n';

    /** Read buffer; {@code null} once the reader is closed. */
    public byte[] buffer;
    public final InputStream stream;
    public final Charset charset;
    /** Buffer position and end of valid data; {@code end} is -1 at EOF. */
    public int pos, end;

    public static Charset getCharset(LineReader r) {
        return r.charset;
    }

    /**
     * Constructs a new {@code LineReader} with a default capacity.
     */
    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    /**
     * Constructs a new {@code LineReader} with the specified capacity.
     */
    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            // Throwing null raises a NullPointerException.
            throw null;
        } else if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        // The charset must equal Charsets.SUPPORTED, and any other charset is rejected.
        if (!charset.equals(Charsets.SUPPORTED)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.stream = in;
        this.charset = charset;
        this.buffer = new byte[capacity];
    }

    /**
     * Closes the stream, freeing resources.
     */
    @Override
    public void close() throws IOException {
        synchronized (stream) {
            if (buffer != null) {
                buffer = null;
                stream.close();
            }
        }
    }

    /**
     * Replaces the buffer contents with the next read. At end of stream it throws EOFException
     * instead of setting end to -1, and it leaves pos and end untouched.
     */
    public final void fill() throws IOException {
        int len = stream.read(buffer, 0, buffer.length);
        if (len == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = len;
    }

    /**
     * Returns if is EOF.
     */
    public boolean isEof() {
        // end becomes -1 only while readLine is collecting a line that spans refills.
        return end == -1;
    }

    /**
     * Reads a line.
     *
     * @return the line
     * @throws java.io.IOException
     */
    public String readLine() throws IOException {
        synchronized (stream) {
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }

            // Refills only once every buffered byte has been consumed.
            if (pos >= end) {
                fill();
            }
            for (int idx = pos; idx != end; idx++) {
                if (buffer[idx] == LF) {
                    int pLen = pos;
                    // For example, bytes a, b, CR, LF at pos 0 give idx 3 and lineEnd 2, so the
                    // line is "ab" and pos becomes 4. A CR is stripped only when it lies inside
                    // this line.
                    int lineEnd = ((pos != idx) && (buffer[idx - 1] == CR)) ? idx - 1 : idx;
                    String res = new String(buffer, pLen, lineEnd - pLen, charset.name());
                    pos = idx + 1;
                    return res;
                }
            }

            // Starts with 80 bytes of headroom beyond the leftover data, and the stream grows as
            // refills append more.
            ByteArrayOutputStream out = new ByteArrayOutputStream(80 + (end - pos)) {
                @Override
                public String toString() {
                    // A CR at the end of the collected bytes comes from a CRLF split across
                    // refills, so it is dropped.
                    int length = (count > 0 && buf[count - 1] == CR) ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, getCharset(LineReader.this).name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };

            while (true) {
                out.write(buffer, pos, end - pos);
                // Mark unterminated line in case fill throws EOFException or IOException
                end = -1;

                // At end of stream fill throws EOFException and the partial line collected in out
                // is lost. end stays -1, so isEof reports true.
                fill();

                for (int idx = pos; idx != end; idx++) {
                    if (buffer[idx] == LF) {
                        // Skips an empty write when the LF is the first byte of the refilled
                        // buffer.
                        if (idx != pos) {
                            out.write(buffer, pos, idx - pos);
                        }
                        pos = idx + 1;
                        return out.toString();
                    }
                }
            }
        }
    }
}
