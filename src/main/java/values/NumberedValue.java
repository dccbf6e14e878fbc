/*
 * Holds one int fixed at construction; the class is open so subtypes carry their own number.
 */
package values;

/** A value written by its number (a protobuf enum value): ProtoEncoder writes `number` as a varint. */
public class NumberedValue {
    public final int number;

    public NumberedValue(int number) {
        this.number = number;
    }
}
