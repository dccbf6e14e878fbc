/*
 * Startup order is Koin, then the log manager, then the parent's onCreate, so whatever the parent
 * starts can resolve modules and write logs.
 */
package com.pelmenix.launcher;

import app.di.ModuleLambda;
import app.di.ModuleRegistry;
import app.logging.LogManager;

import kotlin.Unit;

import mqtt.PelmenixApplication;

import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.context.DefaultContextExtKt;
import org.koin.core.module.Module;

/**
 * The application class (the manifest's android:name): starts Koin with the app's modules and the
 * log database, then runs PelmenixApplication's start.
 */
public final class PelmenixApplicationImpl extends PelmenixApplication {

    @Override
    public void onCreate() {
        // One container per Application instance (a host may create several in one JVM).
        DefaultContextExtKt.stopKoin();
        // startKoin throws if a global Koin is already running, hence the stop just before it; the
        // lambda returns Unit.INSTANCE because Koin's KoinApplication.() -> Unit reaches Java as a
        // Function1.
        DefaultContextExtKt.startKoin(koin -> {
            KoinExtKt.androidContext(koin, this);
            koin.modules(ModuleRegistry.registry, appModule(3), appModule(4), appModule(5));
            return Unit.INSTANCE;
        });
        LogManager.INSTANCE.init(this);
        super.onCreate();
    }

    /** A module filled by ModuleLambda's module kind, as ModuleRegistry builds kind 0. */
    private static Module appModule(int kind) {
        // false: none of the module's definitions are created at start.
        Module module = new Module(false);
        new ModuleLambda(kind).invoke(module);
        return module;
    }
}
