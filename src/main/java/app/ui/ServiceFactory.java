/*
 * Resolves a dependency for an IdleGuardBaseActivity on each invoke: kind 0 looks up a
 * SessionInterceptor in the activity's dependency scope, and any other kind resolves a
 * SettingsViewModel from the activity's view model store, default extras and scope.
 */
package app.ui;

import androidx.lifecycle.ViewModelStore;

import activity.BaseComponentActivity;
import di.ScopeLookup;
import extras.ExtrasMap;
import lambda.Lambda0;
import runtime.ClassRefs;
import scope.DependencyScope;
import scope.ViewModelResolver;
import session.SessionInterceptor;
import settings.SettingsViewModel;

public final class ServiceFactory implements Lambda0 {
    public final int kind;
    public final IdleGuardBaseActivity owner;

    public ServiceFactory(IdleGuardBaseActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // lambda.Lambda0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ScopeLookup.scopeOf(this.owner).get(ClassRefs.FACTORY.kotlinClass(SessionInterceptor.class), null, null);
            default:
                // The assignment compiles because IdleGuardBaseActivity is a
                // BaseComponentActivity, which supplies the store and extras used below.
                BaseComponentActivity activity = this.owner;
                ViewModelStore store = activity.viewModelStore();
                ExtrasMap extras = activity.defaultExtras();
                DependencyScope scope = ScopeLookup.scopeOf(activity);
                return ViewModelResolver.resolveViewModel(ClassRefs.FACTORY.kotlinClass(SettingsViewModel.class), store, extras, scope);
        }
    }
}
