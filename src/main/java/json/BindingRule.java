/*
 * A rule is only an integer kind; PayloadParser looks for kind 6 before it tries constructor
 * binding.
 */
package json;

/**
 * A binding rule of the PayloadParser. Kind 6 binds classes without a no-argument constructor
 * (Kotlin data classes) through the constructor that takes their fields in order.
 */
public final class BindingRule {
    public static final int CONSTRUCTOR_BINDING = 6;

    public final int kind;

    public BindingRule(int kind) {
        this.kind = kind;
    }
}
