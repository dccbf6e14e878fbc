/*
 * Describes an extension field and orders descriptors by field number alone.
 */
package protos;

/** An extension field: its number, type and whether it repeats. Ordered by number. */
public final class FieldDescriptor implements Comparable<FieldDescriptor> {
    public final int number;
    public final FieldType type;
    public final boolean repeated;

    public FieldDescriptor(int number, FieldType type, boolean repeated) {
        this.number = number;
        this.type = type;
        this.repeated = repeated;
    }

    @Override
    public int compareTo(FieldDescriptor other) {
        // Integer.compare avoids the overflow that subtraction could cause; descriptors with equal
        // numbers compare equal, so a sorted map keeps only one of them.
        return Integer.compare(number, other.number);
    }
}
