/*
 * Every message instance starts with its own empty set of extensions.
 */
package protos;

/** A message with extension fields, kept in field-number order. */
public abstract class ExtendableMessage implements MessageLite {
    public final FieldSet extensions = new FieldSet();
}
