/*
 * Does one of thirty unrelated jobs as a single Function1, picked by an integer given at
 * construction. Kinds 0, 3, 4 and 5 register Koin definitions into a Module. Each definition pairs
 * a type with a KoinDefinitionDispatcher built with its own number, and that dispatcher is what
 * Koin later calls to create the instance. Kinds 6 to 17 check permissions or launcher state, and
 * build the settings Intents through which the user can change them. The remaining kinds are small
 * steps over SQLite statements, contexts, navigation destinations, views and pairs, usable
 * wherever a one-argument function is expected. No kind keeps state between calls.
 */
package app.di;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewParent;

import com.pelmenix.common.data.local.PelmenixDatabase;
import com.pelmenix.common.data.local.database.dao.AdvertisingDao;
import com.pelmenix.common.data.local.database.dao.SyncDao;
import com.pelmenix.launcher.R;
import com.pelmenix.launcher.kiosk.KioskAccessibilityService;

import api.ApiService;
import api.SyncApiService;
import app.device.DeviceStatusViewModel;
import device.DeviceInfoProvider;
import dispatch.DispatcherProvider;
import errors.ErrorMapper;
import app.launcher.ForegroundGuard;
import app.launcher.LauncherDetector;
import app.network2.AuthInterceptor;
import json.PayloadParser;
import app.repository.AdvertisingRepository;
import app.repository.SyncRepository;
import app.secure.token.SecureStorage;
import app.secure.token.TokenManager;
import app.secure.token.TokenWriter;
import session.SessionInterceptor;
import preferences.SettingsRepository;
import settings.SettingsViewModel;
import appinfo.AppInfoProvider;

import androidx.navigation.NavController;
import androidx.navigation.NavControllerViewModel;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.sqlite.SQLiteStatement;

import collection.IntList;

import converter.IntListConverter;

import device.LogManager;

import iteration.IterableWrapper;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.ReflectionFactory;
import kotlin.reflect.KClass;

import http.HttpClient;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;

import rest.RestAdapter;

import kotlin.text.StringsKt;

/**
 * The argument type of invoke depends on kind, and an argument of the wrong type fails with
 * ClassCastException at the cast.
 */
public final class ModuleLambda implements Function1 {
    /**
     * Chooses the branch of invoke and is fixed at construction; values 0 to 28 have their own
     * branches, and any other value falls to the default, which reads the second element of a
     * Pair.
     */
    public final int kind;

    public ModuleLambda(int i) {
        this.kind = i;
    }

    /**
     * Casts obj to the type the current kind expects. It returns Unit for module registrations, a
     * Boolean for checks and an Intent for settings screens; otherwise it returns the looked-up
     * object or null.
     */
    @Override
    public final Object invoke(Object obj) {
        // z and powerManager are declared here but only kind 9 reads them; they start as false and
        // null so that a missing power service yields false.
        boolean z = false;
        PowerManager powerManager = null;
        switch (this.kind) {
            case 0:
                Module moduleScope = (Module) obj;
                // The dispatcher numbered 0 is the definition Koin calls to build the
                // SettingsRepository.
                KoinDefinitionDispatcher koinDefinitionDispatcher = new KoinDefinitionDispatcher(0);
                Kind kind = Kind.Singleton;
                // One ReflectionFactory turns each Java class into the KClass used as the
                // definition's primary type.
                ReflectionFactory typeReflector = new ReflectionFactory();
                KClass descriptorOf = typeReflector.getOrCreateKotlinClass(SettingsRepository.class);
                // Every definition in this module goes to the root scope and has no qualifier of
                // its own, so the type alone identifies each one.
                StringQualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                // Singleton kind with SingleInstanceFactory means the instance is made on first
                // get and reused afterwards; indexPrimaryType files it under its type, qualifier
                // and scope.
                moduleScope.indexPrimaryType(new SingleInstanceFactory(new BeanDefinition(qualifier, descriptorOf, null, koinDefinitionDispatcher, kind, CollectionsKt.emptyList())));
                KoinDefinitionDispatcher koinDefinitionDispatcher2 = new KoinDefinitionDispatcher(1);
                moduleScope.indexPrimaryType(new SingleInstanceFactory(new BeanDefinition(qualifier, typeReflector.getOrCreateKotlinClass(DeviceInfoProvider.class), null, koinDefinitionDispatcher2, kind, CollectionsKt.emptyList())));
                KoinDefinitionDispatcher koinDefinitionDispatcher3 = new KoinDefinitionDispatcher(2);
                // ErrorMapper is registered as Factory, so every get builds a new mapper through
                // dispatcher 2 instead of sharing one.
                Kind factoryKind = Kind.Factory;
                moduleScope.indexPrimaryType(new FactoryInstanceFactory(new BeanDefinition(qualifier, typeReflector.getOrCreateKotlinClass(ErrorMapper.class), null, koinDefinitionDispatcher3, factoryKind, CollectionsKt.emptyList())));
                return Unit.INSTANCE;
            case 1:
                SQLiteStatement sqliteStatement = (SQLiteStatement) obj;
                // Advances the statement by one row; true means a row is available and false means
                // the result has no more rows. The row's values are never read.
                return Boolean.valueOf(sqliteStatement.step());
            case 2:
                SQLiteStatement sqliteStatement2 = (SQLiteStatement) obj;
                // Collects column 0 of every row before conversion; an empty result gives an empty
                // list.
                IntList intList = new IntList();
                while (sqliteStatement2.step()) {
                    // The long is narrowed to int, so a value beyond int range keeps only its low
                    // 32 bits; for example, 4294967297 becomes 1.
                    intList.add((int) sqliteStatement2.getLong(0));
                }
                return IntListConverter.convert(intList);
            case 3:
                Module moduleScope2 = (Module) obj;
                // Dispatchers 3 to 6 build four shared singletons: SyncRepository,
                // AdvertisingRepository, SessionInterceptor and AppInfoProvider.
                KoinDefinitionDispatcher koinDefinitionDispatcher4 = new KoinDefinitionDispatcher(3);
                Kind kind2 = Kind.Singleton;
                ReflectionFactory typeReflector2 = new ReflectionFactory();
                KClass descriptorOf2 = typeReflector2.getOrCreateKotlinClass(SyncRepository.class);
                StringQualifier qualifier2 = ScopeRegistry.Companion.getRootScopeQualifier();
                moduleScope2.indexPrimaryType(new SingleInstanceFactory(new BeanDefinition(qualifier2, descriptorOf2, null, koinDefinitionDispatcher4, kind2, CollectionsKt.emptyList())));
                KoinDefinitionDispatcher koinDefinitionDispatcher5 = new KoinDefinitionDispatcher(4);
                moduleScope2.indexPrimaryType(new SingleInstanceFactory(new BeanDefinition(qualifier2, typeReflector2.getOrCreateKotlinClass(AdvertisingRepository.class), null, koinDefinitionDispatcher5, kind2, CollectionsKt.emptyList())));
                KoinDefinitionDispatcher koinDefinitionDispatcher6 = new KoinDefinitionDispatcher(5);
                moduleScope2.indexPrimaryType(new SingleInstanceFactory(new BeanDefinition(qualifier2, typeReflector2.getOrCreateKotlinClass(SessionInterceptor.class), null, koinDefinitionDispatcher6, kind2, CollectionsKt.emptyList())));
                KoinDefinitionDispatcher koinDefinitionDispatcher7 = new KoinDefinitionDispatcher(6);
                moduleScope2.indexPrimaryType(new SingleInstanceFactory(new BeanDefinition(qualifier2, typeReflector2.getOrCreateKotlinClass(AppInfoProvider.class), null, koinDefinitionDispatcher7, kind2, CollectionsKt.emptyList())));
                KoinDefinitionDispatcher koinDefinitionDispatcher8 = new KoinDefinitionDispatcher(7);
                // From here on the kind is Factory, so DeviceStatusViewModel, LogManager and
                // SettingsViewModel are built anew on each get through dispatchers 7 to 9.
                Kind kind3 = Kind.Factory;
                moduleScope2.indexPrimaryType(new FactoryInstanceFactory(new BeanDefinition(qualifier2, typeReflector2.getOrCreateKotlinClass(DeviceStatusViewModel.class), null, koinDefinitionDispatcher8, kind3, CollectionsKt.emptyList())));
                KoinDefinitionDispatcher koinDefinitionDispatcher9 = new KoinDefinitionDispatcher(8);
                moduleScope2.indexPrimaryType(new FactoryInstanceFactory(new BeanDefinition(qualifier2, typeReflector2.getOrCreateKotlinClass(LogManager.class), null, koinDefinitionDispatcher9, kind3, CollectionsKt.emptyList())));
                KoinDefinitionDispatcher koinDefinitionDispatcher10 = new KoinDefinitionDispatcher(9);
                moduleScope2.indexPrimaryType(new FactoryInstanceFactory(new BeanDefinition(qualifier2, typeReflector2.getOrCreateKotlinClass(SettingsViewModel.class), null, koinDefinitionDispatcher10, kind3, CollectionsKt.emptyList())));
                return Unit.INSTANCE;
            case 4:
                Module moduleScope3 = (Module) obj;
                // Dispatchers 10 to 15 build the database, both DAOs, SecureStorage, TokenManager
                // and TokenWriter, all as singletons, so every consumer gets the same database and
                // token objects.
                KoinDefinitionDispatcher koinDefinitionDispatcher11 = new KoinDefinitionDispatcher(10);
                Kind kind4 = Kind.Singleton;
                ReflectionFactory typeReflector3 = new ReflectionFactory();
                KClass descriptorOf3 = typeReflector3.getOrCreateKotlinClass(PelmenixDatabase.class);
                StringQualifier qualifier3 = ScopeRegistry.Companion.getRootScopeQualifier();
                moduleScope3.indexPrimaryType(new SingleInstanceFactory(new BeanDefinition(qualifier3, descriptorOf3, null, koinDefinitionDispatcher11, kind4, CollectionsKt.emptyList())));
                KoinDefinitionDispatcher koinDefinitionDispatcher12 = new KoinDefinitionDispatcher(11);
                moduleScope3.indexPrimaryType(new SingleInstanceFactory(new BeanDefinition(qualifier3, typeReflector3.getOrCreateKotlinClass(AdvertisingDao.class), null, koinDefinitionDispatcher12, kind4, CollectionsKt.emptyList())));
                KoinDefinitionDispatcher koinDefinitionDispatcher13 = new KoinDefinitionDispatcher(12);
                moduleScope3.indexPrimaryType(new SingleInstanceFactory(new BeanDefinition(qualifier3, typeReflector3.getOrCreateKotlinClass(SyncDao.class), null, koinDefinitionDispatcher13, kind4, CollectionsKt.emptyList())));
                KoinDefinitionDispatcher koinDefinitionDispatcher14 = new KoinDefinitionDispatcher(13);
                moduleScope3.indexPrimaryType(new SingleInstanceFactory(new BeanDefinition(qualifier3, typeReflector3.getOrCreateKotlinClass(SecureStorage.class), null, koinDefinitionDispatcher14, kind4, CollectionsKt.emptyList())));
                KoinDefinitionDispatcher koinDefinitionDispatcher15 = new KoinDefinitionDispatcher(14);
                moduleScope3.indexPrimaryType(new SingleInstanceFactory(new BeanDefinition(qualifier3, typeReflector3.getOrCreateKotlinClass(TokenManager.class), null, koinDefinitionDispatcher15, kind4, CollectionsKt.emptyList())));
                KoinDefinitionDispatcher koinDefinitionDispatcher16 = new KoinDefinitionDispatcher(15);
                moduleScope3.indexPrimaryType(new SingleInstanceFactory(new BeanDefinition(qualifier3, typeReflector3.getOrCreateKotlinClass(TokenWriter.class), null, koinDefinitionDispatcher16, kind4, CollectionsKt.emptyList())));
                return Unit.INSTANCE;
            case 5:
                Module moduleScope4 = (Module) obj;
                // This module passes a StringQualifier as the third BeanDefinition argument for
                // some definitions, so two definitions of the same type can coexist.
                StringQualifier qualifier4 = new StringQualifier("mainApi");
                KoinDefinitionDispatcher koinDefinitionDispatcher17 = new KoinDefinitionDispatcher(17);
                Kind kind5 = Kind.Singleton;
                ReflectionFactory typeReflector4 = new ReflectionFactory();
                KClass descriptorOf4 = typeReflector4.getOrCreateKotlinClass(ApiService.class);
                StringQualifier qualifier5 = ScopeRegistry.Companion.getRootScopeQualifier();
                // qualifier5 is the scope, and qualifier4 is this definition's own name, so
                // resolving ApiService needs "mainApi" or "uploadApi" to pick one.
                moduleScope4.indexPrimaryType(new SingleInstanceFactory(new BeanDefinition(qualifier5, descriptorOf4, qualifier4, koinDefinitionDispatcher17, kind5, CollectionsKt.emptyList())));
                // Without its own name, this second ApiService would have the same type, scope and
                // qualifier key as the first.
                StringQualifier qualifier6 = new StringQualifier("uploadApi");
                KoinDefinitionDispatcher koinDefinitionDispatcher18 = new KoinDefinitionDispatcher(18);
                moduleScope4.indexPrimaryType(new SingleInstanceFactory(new BeanDefinition(qualifier5, typeReflector4.getOrCreateKotlinClass(ApiService.class), qualifier6, koinDefinitionDispatcher18, kind5, CollectionsKt.emptyList())));
                KoinDefinitionDispatcher koinDefinitionDispatcher19 = new KoinDefinitionDispatcher(19);
                moduleScope4.indexPrimaryType(new SingleInstanceFactory(new BeanDefinition(qualifier5, typeReflector4.getOrCreateKotlinClass(SyncApiService.class), null, koinDefinitionDispatcher19, kind5, CollectionsKt.emptyList())));
                KoinDefinitionDispatcher koinDefinitionDispatcher20 = new KoinDefinitionDispatcher(20);
                moduleScope4.indexPrimaryType(new SingleInstanceFactory(new BeanDefinition(qualifier5, typeReflector4.getOrCreateKotlinClass(PayloadParser.class), null, koinDefinitionDispatcher20, kind5, CollectionsKt.emptyList())));
                StringQualifier qualifier7 = new StringQualifier("mainRetrofit");
                KoinDefinitionDispatcher koinDefinitionDispatcher21 = new KoinDefinitionDispatcher(21);
                // The two RestAdapter and two HttpClient definitions follow the same pattern,
                // named "mainRetrofit"/"secondRetrofit" and "mainClient"/"secondClient".
                moduleScope4.indexPrimaryType(new SingleInstanceFactory(new BeanDefinition(qualifier5, typeReflector4.getOrCreateKotlinClass(RestAdapter.class), qualifier7, koinDefinitionDispatcher21, kind5, CollectionsKt.emptyList())));
                StringQualifier qualifier8 = new StringQualifier("secondRetrofit");
                KoinDefinitionDispatcher koinDefinitionDispatcher22 = new KoinDefinitionDispatcher(22);
                moduleScope4.indexPrimaryType(new SingleInstanceFactory(new BeanDefinition(qualifier5, typeReflector4.getOrCreateKotlinClass(RestAdapter.class), qualifier8, koinDefinitionDispatcher22, kind5, CollectionsKt.emptyList())));
                StringQualifier qualifier9 = new StringQualifier("mainClient");
                KoinDefinitionDispatcher koinDefinitionDispatcher23 = new KoinDefinitionDispatcher(23);
                moduleScope4.indexPrimaryType(new SingleInstanceFactory(new BeanDefinition(qualifier5, typeReflector4.getOrCreateKotlinClass(HttpClient.class), qualifier9, koinDefinitionDispatcher23, kind5, CollectionsKt.emptyList())));
                StringQualifier qualifier10 = new StringQualifier("secondClient");
                KoinDefinitionDispatcher koinDefinitionDispatcher24 = new KoinDefinitionDispatcher(24);
                moduleScope4.indexPrimaryType(new SingleInstanceFactory(new BeanDefinition(qualifier5, typeReflector4.getOrCreateKotlinClass(HttpClient.class), qualifier10, koinDefinitionDispatcher24, kind5, CollectionsKt.emptyList())));
                KoinDefinitionDispatcher koinDefinitionDispatcher25 = new KoinDefinitionDispatcher(25);
                moduleScope4.indexPrimaryType(new SingleInstanceFactory(new BeanDefinition(qualifier5, typeReflector4.getOrCreateKotlinClass(DispatcherProvider.class), null, koinDefinitionDispatcher25, kind5, CollectionsKt.emptyList())));
                // AuthInterceptor uses dispatcher 16 although it is registered last; the
                // dispatcher number, not the position in this list, decides which builder runs.
                KoinDefinitionDispatcher koinDefinitionDispatcher26 = new KoinDefinitionDispatcher(16);
                moduleScope4.indexPrimaryType(new SingleInstanceFactory(new BeanDefinition(qualifier5, typeReflector4.getOrCreateKotlinClass(AuthInterceptor.class), null, koinDefinitionDispatcher26, kind5, CollectionsKt.emptyList())));
                return Unit.INSTANCE;
            case 6:
                Context context = (Context) obj;
                // The default-launcher check is delegated to LauncherDetector; kind 11 opens the
                // screen where the user changes the default.
                return Boolean.valueOf(LauncherDetector.isDefaultLauncher(context));
            case 7:
                Context context2 = (Context) obj;
                // The setting can be null when no accessibility services are enabled, and that
                // case returns false.
                String string = Settings.Secure.getString(context2.getContentResolver(), "enabled_accessibility_services");
                boolean z2 = false;
                if (string != null) {
                    // The entry looked for is this app's package name, then "/", then the fully
                    // qualified class name, e.g.
                    // "<package>/com.pelmenix.launcher.kiosk.KioskAccessibilityService".
                    String str = context2.getPackageName() + "/" + KioskAccessibilityService.class.getName();
                    // Entries are separated by ':'; for example,
                    // "a/b.X:<package>/…KioskAccessibilityService" splits into two entries, and
                    // the second one matches.
                    List split = StringsKt.split(string, new char[]{':'}, false, 0);
                    if (!split.isEmpty()) {
                        Iterator it = split.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            } else if (StringsKt.equals((String) it.next(), str, true)) {
                                z2 = true;
                                break;
                            }
                        }
                    }
                }
                return Boolean.valueOf(z2);
            case 8:
                // Opens the system accessibility list, where the user enables the service that
                // kind 7 checks.
                return new Intent("android.settings.ACCESSIBILITY_SETTINGS");
            case 9:
                Context context3 = (Context) obj;
                // The instanceof test also rejects null, so a missing or unexpected service yields
                // false instead of a NullPointerException.
                Object systemService = context3.getSystemService("power");
                if (systemService instanceof PowerManager) {
                    powerManager = (PowerManager) systemService;
                }
                if (powerManager != null) {
                    // True when this package is exempt from battery optimization; kind 10 builds
                    // the request for that exemption.
                    z = powerManager.isIgnoringBatteryOptimizations(context3.getPackageName());
                }
                return Boolean.valueOf(z);
            case 10:
                Context context4 = (Context) obj;
                // The "package:" URI names this app, so the system dialog targets it; for example,
                // "package:" followed by the package name.
                Uri parse = Uri.parse("package:" + context4.getPackageName());
                return new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", parse);
            case 11:
                // Home settings screen, where the user picks the default launcher that kind 6
                // checks.
                return new Intent("android.settings.HOME_SETTINGS");
            case 12:
                Context context5 = (Context) obj;
                // The usage access check is delegated to ForegroundGuard; kind 13 opens the screen
                // where it is granted.
                return Boolean.valueOf(ForegroundGuard.hasUsageStatsPermission(context5));
            case 13:
                return new Intent("android.settings.USAGE_ACCESS_SETTINGS");
            case 14:
                Context context6 = (Context) obj;
                // Overlay permission check, paired with kind 15, which opens this app's overlay
                // screen through the same kind of package URI.
                return Boolean.valueOf(Settings.canDrawOverlays(context6));
            case 15:
                Context context7 = (Context) obj;
                Uri parse2 = Uri.parse("package:" + context7.getPackageName());
                return new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", parse2);
            case 16:
                Context context8 = (Context) obj;
                boolean z3 = true;
                // Below Android O there is no per-app install permission to query, so the result
                // stays true; from O on, the PackageManager answers.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    z3 = context8.getPackageManager().canRequestPackageInstalls();
                }
                return Boolean.valueOf(z3);
            case 17:
                Context context9 = (Context) obj;
                Uri parse3 = Uri.parse("package:" + context9.getPackageName());
                // Opens this app's unknown-sources screen, where the install permission that kind
                // 16 checks is granted.
                return new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", parse3);
            case 18:
                // Returns a fresh iterator over the wrapper.
                IterableWrapper iterableWrapper = (IterableWrapper) obj;
                return iterableWrapper.iterator();
            case 19:
                // Identity: hands back the argument unchanged, including null.
                return obj;
            case 20:
                // True only for a null argument.
                return Boolean.valueOf(obj == null);
            case 21:
                Context context10 = (Context) obj;
                // Steps down one layer; a Context that is not a wrapper yields null, so repeated
                // calls walk from a wrapper to its innermost base and then stop. Kind 22 behaves
                // the same.
                if (context10 instanceof ContextWrapper) {
                    return ((ContextWrapper) context10).getBaseContext();
                }
                return null;
            case 22:
                Context context11 = (Context) obj;
                if (context11 instanceof ContextWrapper) {
                    return ((ContextWrapper) context11).getBaseContext();
                }
                return null;
            case 23:
                // Ignores obj and builds a new NavControllerViewModel on each call.
                return new NavControllerViewModel();
            case 24:
                NavDestination navEntry = (NavDestination) obj;
                // Returns the destination's parent graph, which is null at the root graph, so
                // repeated calls climb to the top.
                return navEntry.getParent();
            case 25:
                NavDestination navEntry2 = (NavDestination) obj;
                // A destination that is not a graph gives null. A graph yields its start
                // destination, so repeated calls descend through nested graphs until they reach a
                // start that is not a graph.
                NavGraph navGraph = navEntry2 instanceof NavGraph ? (NavGraph) navEntry2 : null;
                if (navGraph != null) {
                    return navGraph.findNode(navGraph.getStartDestinationId());
                }
                return null;
            case 26:
                View view = (View) obj;
                // The root view's parent is not a View, so null ends a climb up the view
                // hierarchy.
                ViewParent parent = view.getParent();
                return parent instanceof View ? (View) parent : null;
            case 27:
                View view2 = (View) obj;
                Object tag = view2.getTag(R.id.nav_controller_view_tag);
                // The tag may hold the NavController directly or inside a WeakReference; a cleared
                // reference, a missing tag or any other tag type yields null.
                return tag instanceof WeakReference ? (NavController) ((WeakReference) tag).get() : tag instanceof NavController ? (NavController) tag : null;
            case 28:
                Pair pair = (Pair) obj;
                // Returns the first element cast to Comparable, for example as a key for ordering
                // pairs; the default branch does the same with the second element.
                return (Comparable) pair.getFirst();
            // Catches every kind outside 0 to 28, not only 29, and casts each argument to Pair.
            default:
                Pair pair2 = (Pair) obj;
                return (Comparable) pair2.getSecond();
        }
    }
}
