/*
 * Throws IllegalArgumentException unless the argument array has exactly as many entries as the
 * caller's parameter list. Two parameters with three arguments gives "Callable expects 2
 * arguments, but 3 were provided."
 */
package validation;

import app.reflect.Invokable;

/** kotlin-reflect's Caller.checkArguments: the call takes exactly one value per parameter. */
public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    public static void checkArguments(Invokable caller, Object[] args) {
        int arity = caller.getParameters().size();
        if (arity != args.length) {
            throw new IllegalArgumentException("Callable expects " + arity + " arguments, but " + args.length + " were provided.");
        }
    }
}
