/*
 * Holds a property's name, its var flag and its two receivers as final fields. toString gives only
 * the name, so a property named x prints "property x" whatever its receivers.
 */
package declarations;

/** A property descriptor: its name, whether it is var, and its dispatch and extension receivers. */
public final class PropertyDeclaration {
    public final String name;
    public final boolean mutable;
    public final ReceiverDeclaration dispatchReceiver;
    public final ReceiverDeclaration extensionReceiver;

    public PropertyDeclaration(String name, boolean mutable, ReceiverDeclaration dispatchReceiver, ReceiverDeclaration extensionReceiver) {
        this.name = name;
        this.mutable = mutable;
        this.dispatchReceiver = dispatchReceiver;
        this.extensionReceiver = extensionReceiver;
    }

    @Override
    public String toString() {
        return "property " + name;
    }
}
