/*
 * Builds one Koin module at class initialization by running ModuleLambda(0) on a new Module, then
 * publishing it.
 */
package app.di;

import org.koin.core.module.Module;

public abstract class ModuleRegistry {
    public static final Module registry;

    static {
        ModuleLambda moduleLambda = new ModuleLambda(0);
        Module moduleScope = new Module();
        moduleLambda.invoke(moduleScope);
        registry = moduleScope;
    }
}
