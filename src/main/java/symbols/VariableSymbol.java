package symbols;

/** A local variable descriptor (kotlin-reflect). */
public interface VariableSymbol {
}
