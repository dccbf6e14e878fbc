/*
 * Output stream that discards bytes and only counts them; ProtoEncoder writes nested messages here
 * first to learn their length.
 */
package app.proto;

import java.io.OutputStream;

public final class CountingOutputStream extends OutputStream {
  public long byteCount;

  public CountingOutputStream() {}

  public final void write(int b) {
    this.byteCount++;
  }

  public final void write(byte[] bytes) {
    this.byteCount += bytes.length;
  }

  public final void write(byte[] bytes, int offset, int length) {
    // offset + length < 0 catches int overflow of the sum.
    if (offset < 0 || offset > bytes.length || length < 0 || offset + length > bytes.length || offset + length < 0) {
      throw new IndexOutOfBoundsException();
    } else {
      this.byteCount += length;
    }
  }
}
