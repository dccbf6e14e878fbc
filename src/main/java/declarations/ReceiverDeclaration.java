package declarations;

/** A receiver parameter descriptor (kotlin-reflect). */
public interface ReceiverDeclaration {
}
