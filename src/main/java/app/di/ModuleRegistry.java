package app.di;

import modules.ModuleScope;

public abstract class ModuleRegistry {
    public static final ModuleScope registry;

    static {
        ModuleLambda moduleLambda = new ModuleLambda(0);
        ModuleScope moduleScope = new ModuleScope();
        // The scope is filled before it is published through registry.
        moduleLambda.invoke(moduleScope);
        registry = moduleScope;
    }
}
