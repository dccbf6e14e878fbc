package encoders;

import java.io.IOException;

/** Stand-in for Firebase encoders' ObjectEncoderContext: adds named fields of the object being encoded. */
public interface EncoderContext {
    EncoderContext add(FieldDescriptor descriptor, Object obj) throws IOException;

    EncoderContext addLong(FieldDescriptor descriptor, long value) throws IOException;
}
