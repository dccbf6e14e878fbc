/*
 * A message writes its own fields into a CodedOutputStream.
 */
package protos;

import com.google.android.gms.internal.pal.CodedOutputStream;

/** A protocol-buffer message that writes its fields to a coded output. */
public interface MessageLite {
    void writeTo(CodedOutputStream output);
}
