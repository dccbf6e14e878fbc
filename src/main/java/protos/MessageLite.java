package protos;

import com.google.android.gms.internal.pal.k5_2;

/** A protocol-buffer message that writes its fields to a coded output. */
public interface MessageLite {
    void writeTo(k5_2 output);
}
