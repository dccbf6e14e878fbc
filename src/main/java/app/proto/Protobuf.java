/*
 * Runtime retention keeps the annotation visible to reflection, so a field's tag can be read while
 * the app runs.
 */
package app.proto;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The @Protobuf field annotation: the field's number in the message. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Protobuf {
    int tag();
}
