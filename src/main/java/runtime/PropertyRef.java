/*
 * Base for read-only property references: owner, name, getter signature and flags go to
 * PropertyReference1Impl, and each subclass reads the value for a receiver.
 */
package runtime;

import kotlin.jvm.internal.PropertyReference1Impl;

/** A Kotlin property reference (receiver -> value): subclasses give get(receiver). */
public abstract class PropertyRef extends PropertyReference1Impl {
    public PropertyRef(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }

    @Override
    public abstract Object get(Object receiver);
}
