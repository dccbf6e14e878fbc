/*
 * Gathers one method's name, owner, parameter types and return type, each paired with its
 * enhancement, in the order they are added.
 */
package signatures;

import java.util.ArrayList;

import app.dispatch.TaggedHolder;
import tuples.Pair;

/**
 * Collects one method's parameter and return types (JVM internal names or primitive descriptors)
 * with their enhancements; the return type is "V" (void) unless set.
 */
public final class MethodBuilder {
    public final TaggedHolder owner;
    public final String name;
    public final ArrayList<Pair> parameters = new ArrayList<>();
    /**
     * Until returns is called, the method is void with no enhancement.
     */
    public Pair returnType = new Pair("V", null);

    public MethodBuilder(TaggedHolder owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    public void parameter(String type, TypeEnhancement enhancement) {
        parameters.add(new Pair(type, enhancement));
    }

    public void returns(String type, TypeEnhancement enhancement) {
        // A later call replaces the earlier return type.
        returnType = new Pair(type, enhancement);
    }
}
