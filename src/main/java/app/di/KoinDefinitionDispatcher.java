/*
 * Supplies the bodies of Koin definitions and a few coroutine-context fold steps through one
 * invoke method, with the integer selector fixed at construction choosing which body runs. For
 * selectors 0 to 25 the first argument is the Koin Scope and the second its ParametersHolder; each
 * body pulls its dependencies from the scope by class and optional string qualifier, then builds
 * and returns one object. Dependencies run from secure storage through the token classes and
 * interceptors to HTTP clients, REST adapters, API services, repositories and view models, with
 * the database and its DAOs alongside. Selectors 26 and up instead treat the arguments as a fold
 * accumulator and a coroutine element.
 */
package app.di;

import android.content.Context;

import app.database.DatabaseBuilder;

import app.database.RoomBuilders;
import org.koin.android.ext.koin.ModuleExtKt;
import com.pelmenix.common.data.local.PelmenixDatabase;
import com.pelmenix.common.data.local.database.dao.AdvertisingDao;
import com.pelmenix.common.data.local.database.dao.SyncDao;

import org.koin.core.parameter.ParametersHolder;

import app.network.HeaderInterceptor;

import org.koin.core.qualifier.StringQualifier;

import dispatch.DispatcherProvider;

import device.DeviceInfoProvider;

import preferences.SettingsRepository;

import org.koin.core.scope.Scope;

import json.BindingRule;
import json.ParserConfigBuilder;
import json.PayloadParser;

import app.device.DeviceStatusViewModel;

import coroutines.CoroutineContextCore;
import coroutines.CombinedContext;
import coroutines.ContextElement;
import coroutines.CoroutineElement;
import coroutines.ElementKey;
import coroutines.EmptyContext;

import java.util.ArrayList;

import device.LogManager;

import rest.RestAdapter;

import session.SessionInterceptor;

import app.secure.token.SecureStorage;
import app.secure.token.TokenManager;
import app.secure.token.TokenWriter;

import appinfo.AppInfoProvider;

import function.DefinitionFunction;

import marker.LegacyMarker;

import runtime.Checks;
import runtime.DownloadResult;

import http.HttpClient;
import http.HttpClientBuilder;
import okhttp3.Interceptor;

import app.network2.AuthInterceptor;

import httputil.HostUtils;

import app.logging.LogInterceptor;

import api.ApiService;
import api.SyncApiService;

import errors.ErrorMapper;

import app.repository.AdvertisingRepository;
import app.repository.SyncRepository;

import gass.RetrofitBuilder;

import converter.JsonConverterFactory;

import settings.SettingsViewModel;

/**
 * One instance is made per definition, and invoke's behaviour depends entirely on selector; the
 * caller must pass argument types that match that selector, or the casts at the top of each case
 * throw ClassCastException.
 */
public final class KoinDefinitionDispatcher implements DefinitionFunction {
    /**
     * Chooses the case in invoke: 0 to 28 have their own bodies, and every other value, negative
     * ones included, falls to the default plus operation.
     */
    public final int selector;

    public KoinDefinitionDispatcher(int selector) {
        this.selector = selector;
    }

    /**
     * Scope.get resolves the requested type through its own definition, which may in turn run
     * other cases here, so one call can build a whole chain beneath it; case 3, for example, can
     * pull in the API services, adapters, clients, token classes and database before it returns.
     */
    @Override
    public final Object invoke(Object e, Object p) {
        switch (this.selector) {
            // Cases 0 to 2 need nothing from the scope, but both arguments are still null-checked
            // under the label of the definition kind, such as "$this$single" or "$this$factory".
            case 0: {
                Scope scope = (Scope) e;
                ParametersHolder parametersHolder = (ParametersHolder) p;
                Checks.checkNotNullParameter(scope, "$this$single");
                Checks.checkNotNullParameter(parametersHolder, "it");
                return new SettingsRepository();
            }
            case 1: {
                Scope scope = (Scope) e;
                ParametersHolder parametersHolder = (ParametersHolder) p;
                Checks.checkNotNullParameter(scope, "$this$single");
                Checks.checkNotNullParameter(parametersHolder, "it");
                return new DeviceInfoProvider();
            }
            case 2: {
                Scope scope = (Scope) e;
                ParametersHolder parametersHolder = (ParametersHolder) p;
                Checks.checkNotNullParameter(scope, "$this$factory");
                Checks.checkNotNullParameter(parametersHolder, "it");
                return new ErrorMapper();
            }
            case 3: {
                Scope scope = (Scope) e;
                ParametersHolder parametersHolder = (ParametersHolder) p;
                Checks.checkNotNullParameter(scope, "$this$single");
                Checks.checkNotNullParameter(parametersHolder, "it");
                // The two ApiService instances differ only by qualifier, so "mainApi" and
                // "uploadApi" must match the qualifiers they were registered with; a lookup with
                // no qualifier would not pick either of them.
                ApiService mainApi = (ApiService) scope.get(DownloadResult.factory.toKClass(ApiService.class), new StringQualifier("mainApi"), null);
                ApiService uploadApi = (ApiService) scope.get(DownloadResult.factory.toKClass(ApiService.class), new StringQualifier("uploadApi"), null);
                AdvertisingDao advertisingDao = (AdvertisingDao) scope.get(DownloadResult.factory.toKClass(AdvertisingDao.class), null, null);
                SyncDao syncDao = (SyncDao) scope.get(DownloadResult.factory.toKClass(SyncDao.class), null, null);
                AdvertisingRepository advertisingRepository = (AdvertisingRepository) scope.get(DownloadResult.factory.toKClass(AdvertisingRepository.class), null, null);
                TokenWriter tokenWriter = (TokenWriter) scope.get(DownloadResult.factory.toKClass(TokenWriter.class), null, null);
                PayloadParser payloadParser = (PayloadParser) scope.get(DownloadResult.factory.toKClass(PayloadParser.class), null, null);
                // Constructor argument order differs from lookup order, with the DAOs passed after
                // the token writer, so any change here must follow the SyncRepository constructor
                // and not the lookups above.
                return new SyncRepository(mainApi, uploadApi, advertisingRepository, tokenWriter, advertisingDao, syncDao, payloadParser);
            }
            case 4: {
                Scope scope = (Scope) e;
                ParametersHolder parametersHolder = (ParametersHolder) p;
                Checks.checkNotNullParameter(scope, "$this$single");
                Checks.checkNotNullParameter(parametersHolder, "it");
                // Resolving SyncRepository in case 3 pulls this repository in through its own
                // lookup, so this case runs during case 3.
                SyncApiService syncApiService = (SyncApiService) scope.get(DownloadResult.factory.toKClass(SyncApiService.class), null, null);
                TokenWriter tokenWriter = (TokenWriter) scope.get(DownloadResult.factory.toKClass(TokenWriter.class), null, null);
                ApiService mainApi = (ApiService) scope.get(DownloadResult.factory.toKClass(ApiService.class), new StringQualifier("mainApi"), null);
                return new AdvertisingRepository(syncApiService, mainApi, tokenWriter);
            }
            case 5: {
                Scope scope = (Scope) e;
                ParametersHolder parametersHolder = (ParametersHolder) p;
                Checks.checkNotNullParameter(scope, "$this$single");
                Checks.checkNotNullParameter(parametersHolder, "it");
                // SessionInterceptor depends only on TokenWriter; case 16 then combines it with
                // TokenWriter into the AuthInterceptor.
                return new SessionInterceptor((TokenWriter) scope.get(DownloadResult.factory.toKClass(TokenWriter.class), null, null));
            }
            case 6: {
                Scope scope = (Scope) e;
                ParametersHolder parametersHolder = (ParametersHolder) p;
                Checks.checkNotNullParameter(scope, "$this$single");
                Checks.checkNotNullParameter(parametersHolder, "it");
                // The context comes from Koin's androidContext helper, which reads the Android
                // context registered when Koin was started.
                return new AppInfoProvider(ModuleExtKt.androidContext(scope));
            }
            case 7: {
                Scope scope = (Scope) e;
                ParametersHolder parametersHolder = (ParametersHolder) p;
                Checks.checkNotNullParameter(scope, "$this$viewModel");
                Checks.checkNotNullParameter(parametersHolder, "it");
                // Both dependencies are resolved each time this case runs, so the view model
                // receives whatever instances the AdvertisingRepository and TokenWriter
                // definitions yield.
                return new DeviceStatusViewModel((AdvertisingRepository) scope.get(DownloadResult.factory.toKClass(AdvertisingRepository.class), null, null), (TokenWriter) scope.get(DownloadResult.factory.toKClass(TokenWriter.class), null, null));
            }
            case 8: {
                Scope scope = (Scope) e;
                ParametersHolder parametersHolder = (ParametersHolder) p;
                Checks.checkNotNullParameter(scope, "$this$viewModel");
                Checks.checkNotNullParameter(parametersHolder, "it");
                return new LogManager((SyncRepository) scope.get(DownloadResult.factory.toKClass(SyncRepository.class), null, null));
            }
            case 9: {
                Scope scope = (Scope) e;
                ParametersHolder parametersHolder = (ParametersHolder) p;
                Checks.checkNotNullParameter(scope, "$this$viewModel");
                Checks.checkNotNullParameter(parametersHolder, "it");
                // SyncRepository is resolved before the marker check, so its construction still
                // happens when the check below throws.
                SyncRepository syncRepository = (SyncRepository) scope.get(DownloadResult.factory.toKClass(SyncRepository.class), null, null);
                // a bound LegacyMarker can never be used here, so its presence fails the cast
                if (scope.getOrNull(DownloadResult.factory.toKClass(LegacyMarker.class), null, null) != null) {
                    throw new ClassCastException();
                }
                return new SettingsViewModel(syncRepository, (TokenWriter) scope.get(DownloadResult.factory.toKClass(TokenWriter.class), null, null));
            }
            case 10: {
                Scope scope = (Scope) e;
                ParametersHolder parametersHolder = (ParametersHolder) p;
                Checks.checkNotNullParameter(scope, "$this$single");
                Checks.checkNotNullParameter(parametersHolder, "it");
                // Unlike cases 6 and 13, the Context here is resolved as an ordinary Context
                // binding from the scope; the file name "signboard.db" decides which database file
                // is opened.
                DatabaseBuilder nVar = RoomBuilders.databaseBuilder((Context) scope.get(DownloadResult.factory.toKClass(Context.class), null, null), PelmenixDatabase.class, "signboard.db");
                // Both builder flags are set before build() so they are part of the configuration
                // it uses.
                nVar.requireMigration = false;
                nVar.allowDestructiveMigrationOnDowngrade = true;
                return (PelmenixDatabase) nVar.build();
            }
            case 11: {
                Scope scope = (Scope) e;
                ParametersHolder parametersHolder = (ParametersHolder) p;
                Checks.checkNotNullParameter(scope, "$this$single");
                Checks.checkNotNullParameter(parametersHolder, "it");
                // Cases 11 and 12 take their DAOs from whatever PelmenixDatabase the scope
                // resolves, which case 10 builds.
                return ((PelmenixDatabase) scope.get(DownloadResult.factory.toKClass(PelmenixDatabase.class), null, null)).advertisingDao();
            }
            case 12: {
                Scope scope = (Scope) e;
                ParametersHolder parametersHolder = (ParametersHolder) p;
                Checks.checkNotNullParameter(scope, "$this$single");
                Checks.checkNotNullParameter(parametersHolder, "it");
                return ((PelmenixDatabase) scope.get(DownloadResult.factory.toKClass(PelmenixDatabase.class), null, null)).syncDao();
            }
            case 13: {
                Scope scope = (Scope) e;
                ParametersHolder parametersHolder = (ParametersHolder) p;
                Checks.checkNotNullParameter(scope, "$this$single");
                Checks.checkNotNullParameter(parametersHolder, "it");
                // SecureStorage is the bottom of the token chain: case 14 wraps it in
                // TokenManager, and case 15 wraps that in TokenWriter, which cases 3, 4, 5, 7, 9
                // and 16 consume.
                return new SecureStorage(ModuleExtKt.androidContext(scope));
            }
            case 14: {
                Scope scope = (Scope) e;
                ParametersHolder parametersHolder = (ParametersHolder) p;
                Checks.checkNotNullParameter(scope, "$this$single");
                Checks.checkNotNullParameter(parametersHolder, "it");
                return new TokenManager((SecureStorage) scope.get(DownloadResult.factory.toKClass(SecureStorage.class), null, null));
            }
            case 15: {
                Scope scope = (Scope) e;
                ParametersHolder parametersHolder = (ParametersHolder) p;
                Checks.checkNotNullParameter(scope, "$this$single");
                Checks.checkNotNullParameter(parametersHolder, "it");
                return new TokenWriter((TokenManager) scope.get(DownloadResult.factory.toKClass(TokenManager.class), null, null));
            }
            case 16: {
                Scope scope = (Scope) e;
                ParametersHolder parametersHolder = (ParametersHolder) p;
                Checks.checkNotNullParameter(scope, "$this$single");
                Checks.checkNotNullParameter(parametersHolder, "it");
                // AuthInterceptor receives both TokenWriter and the SessionInterceptor from case
                // 5, and both HTTP clients in cases 23 and 24 resolve it from the scope.
                return new AuthInterceptor((TokenWriter) scope.get(DownloadResult.factory.toKClass(TokenWriter.class), null, null), (SessionInterceptor) scope.get(DownloadResult.factory.toKClass(SessionInterceptor.class), null, null));
            }
            case 17: {
                Scope scope = (Scope) e;
                ParametersHolder parametersHolder = (ParametersHolder) p;
                Checks.checkNotNullParameter(scope, "$this$single");
                Checks.checkNotNullParameter(parametersHolder, "it");
                // Cases 17 and 18 build the same interface from adapters with different
                // qualifiers, "mainRetrofit" and "secondRetrofit", so the resulting services are
                // told apart only by the qualifiers they are registered under.
                Object v = ((RestAdapter) scope.get(DownloadResult.factory.toKClass(RestAdapter.class), new StringQualifier("mainRetrofit"), null)).create(ApiService.class);
                // The created service goes through the null check, labelled create(...), before
                // the cast.
                Checks.checkNotNullValue(v, "create(...)");
                return (ApiService) v;
            }
            case 18: {
                Scope scope = (Scope) e;
                ParametersHolder parametersHolder = (ParametersHolder) p;
                Checks.checkNotNullParameter(scope, "$this$single");
                Checks.checkNotNullParameter(parametersHolder, "it");
                Object v = ((RestAdapter) scope.get(DownloadResult.factory.toKClass(RestAdapter.class), new StringQualifier("secondRetrofit"), null)).create(ApiService.class);
                Checks.checkNotNullValue(v, "create(...)");
                return (ApiService) v;
            }
            case 19: {
                Scope scope = (Scope) e;
                ParametersHolder parametersHolder = (ParametersHolder) p;
                Checks.checkNotNullParameter(scope, "$this$single");
                Checks.checkNotNullParameter(parametersHolder, "it");
                // SyncApiService is created from the same mainRetrofit adapter as case 17, so both
                // services share that adapter's base URL and client.
                Object v = ((RestAdapter) scope.get(DownloadResult.factory.toKClass(RestAdapter.class), new StringQualifier("mainRetrofit"), null)).create(SyncApiService.class);
                Checks.checkNotNullValue(v, "create(...)");
                return (SyncApiService) v;
            }
            case 20: {
                Scope scope = (Scope) e;
                ParametersHolder parametersHolder = (ParametersHolder) p;
                Checks.checkNotNullParameter(scope, "$this$single");
                Checks.checkNotNullParameter(parametersHolder, "it");
                // The parser built here is shared, since the converter factories in cases 21 and
                // 22 and SyncRepository in case 3 all resolve PayloadParser from the scope.
                ParserConfigBuilder configBuilder = new ParserConfigBuilder(0, false);
                BindingRule bindingRule = new BindingRule(BindingRule.CONSTRUCTOR_BINDING);
                // The constructor-binding rule is added to the builder's rule list before the
                // parser is made from that builder.
                configBuilder.rules.add(bindingRule);
                return new PayloadParser(configBuilder);
            }
            case 21: {
                Scope scope = (Scope) e;
                ParametersHolder parametersHolder = (ParametersHolder) p;
                Checks.checkNotNullParameter(scope, "$this$single");
                Checks.checkNotNullParameter(parametersHolder, "it");
                RetrofitBuilder retrofitBuilder = new RetrofitBuilder(21);
                // The base URL comes from the system property app.api.mainUrl, and the literal
                // default is used only when that property is unset.
                retrofitBuilder.baseUrl(System.getProperty("app.api.mainUrl", "https://dev.signboard.example/api/"));
                // The lookup is by HttpClient plus the qualifier mainClient, so only a client
                // registered under that name is used.
                retrofitBuilder.client = (HttpClient) scope.get(DownloadResult.factory.toKClass(HttpClient.class), new StringQualifier("mainClient"), null);
                ((ArrayList) retrofitBuilder.converterFactories).add(new JsonConverterFactory((PayloadParser) scope.get(DownloadResult.factory.toKClass(PayloadParser.class), null, null)));
                // Base URL, client and converter are all set on the builder before build(), so the
                // adapter is created with them.
                return retrofitBuilder.build();
            }
            case 22: {
                Scope scope = (Scope) e;
                ParametersHolder parametersHolder = (ParametersHolder) p;
                Checks.checkNotNullParameter(scope, "$this$single");
                Checks.checkNotNullParameter(parametersHolder, "it");
                RetrofitBuilder retrofitBuilder = new RetrofitBuilder(21);
                // Same shape as case 21, but with the app.api.uploadUrl property and the
                // secondClient qualifier.
                retrofitBuilder.baseUrl(System.getProperty("app.api.uploadUrl", "https://upload.signboard.example/api/"));
                retrofitBuilder.client = (HttpClient) scope.get(DownloadResult.factory.toKClass(HttpClient.class), new StringQualifier("secondClient"), null);
                ((ArrayList) retrofitBuilder.converterFactories).add(new JsonConverterFactory((PayloadParser) scope.get(DownloadResult.factory.toKClass(PayloadParser.class), null, null)));
                return retrofitBuilder.build();
            }
            case 23: {
                Scope scope = (Scope) e;
                ParametersHolder parametersHolder = (ParametersHolder) p;
                Checks.checkNotNullParameter(scope, "$this$single");
                Checks.checkNotNullParameter(parametersHolder, "it");
                HttpClientBuilder httpClientBuilder = new HttpClientBuilder();
                // All three timeouts take the same 60 passed through HostUtils.timeoutMillis.
                httpClientBuilder.connectTimeout = HostUtils.timeoutMillis(60L);
                httpClientBuilder.readTimeout = HostUtils.timeoutMillis(60L);
                httpClientBuilder.writeTimeout = HostUtils.timeoutMillis(60L);
                // Interceptors are added in this order: a header interceptor given the resolving
                // scope and mode 0, then the AuthInterceptor from case 16, then a new
                // LogInterceptor.
                httpClientBuilder.interceptors.add(new HeaderInterceptor(scope, 0));
                // AuthInterceptor is resolved as its concrete class and cast to the okhttp3
                // Interceptor interface it must implement to be added.
                httpClientBuilder.interceptors.add((Interceptor) scope.get(DownloadResult.factory.toKClass(AuthInterceptor.class), null, null));
                httpClientBuilder.interceptors.add(new LogInterceptor());
                httpClientBuilder.retryOnConnectionFailure = false;
                return new HttpClient(httpClientBuilder);
            }
            case 24: {
                Scope scope = (Scope) e;
                ParametersHolder parametersHolder = (ParametersHolder) p;
                Checks.checkNotNullParameter(scope, "$this$single");
                Checks.checkNotNullParameter(parametersHolder, "it");
                HttpClientBuilder httpClientBuilder = new HttpClientBuilder();
                httpClientBuilder.connectTimeout = HostUtils.timeoutMillis(60L);
                // Timeouts differ from case 23: 60 for connect, 15 for read and 5 for write.
                httpClientBuilder.readTimeout = HostUtils.timeoutMillis(15L);
                httpClientBuilder.writeTimeout = HostUtils.timeoutMillis(5L);
                // The header interceptor gets mode 1 instead of 0, and no LogInterceptor is added
                // to this client.
                httpClientBuilder.interceptors.add(new HeaderInterceptor(scope, 1));
                httpClientBuilder.interceptors.add((Interceptor) scope.get(DownloadResult.factory.toKClass(AuthInterceptor.class), null, null));
                httpClientBuilder.retryOnConnectionFailure = false;
                return new HttpClient(httpClientBuilder);
            }
            case 25: {
                Scope scope = (Scope) e;
                ParametersHolder parametersHolder = (ParametersHolder) p;
                Checks.checkNotNullParameter(scope, "$this$single");
                Checks.checkNotNullParameter(parametersHolder, "it");
                ModuleExtKt.androidContext(scope);
                return new DispatcherProvider();
            }
            // Cases 26 to 28 and the default are fold or combine steps over coroutine contexts
            // rather than Koin definitions, with the first argument as the accumulator.
            case 26: {
                String string = (String) e;
                CoroutineElement element = (CoroutineElement) p;
                Checks.checkNotNullParameter(string, "acc");
                Checks.checkNotNullParameter(element, "element");
                // Joins element strings with ", " starting from an empty accumulator: "" with A
                // gives "A", then "A" with B gives "A, B".
                if (string.length() == 0) {
                    return element.toString();
                }
                return string + ", " + element;
            }
            case 27: {
                CoroutineContextCore context = (CoroutineContextCore) e;
                CoroutineElement element = (CoroutineElement) p;
                Checks.checkNotNullParameter(context, "acc");
                Checks.checkNotNullParameter(element, "element");
                // Removing the element's key first lets a new element replace an existing one with
                // the same key: folding A' into a context holding only A leaves EmptyContext, so
                // A' is returned alone.
                CoroutineContextCore removed = context.minusKey(element.getKey());
                if (removed == EmptyContext.INSTANCE) {
                    return element;
                }
                // the ElementKey element is kept at the end of the combined context
                ContextElement shifted = (ContextElement) removed.get(ElementKey.INSTANCE);
                // Without an ElementKey element, the new element is combined directly with what
                // remains.
                if (shifted == null) {
                    return new CombinedContext(element, removed);
                }
                // Trace for a context holding A and the ElementKey element K, adding B with its
                // own key: removed still holds A and K, shifted is K, this line leaves A, and the
                // result is CombinedContext(K, CombinedContext(B, A)).
                CoroutineContextCore emptyContext = removed.minusKey(ElementKey.INSTANCE);
                if (emptyContext == EmptyContext.INSTANCE) {
                    // If the ElementKey element was all that remained, the result pairs it with
                    // the new element only.
                    return new CombinedContext(shifted, element);
                }
                return new CombinedContext(shifted, new CombinedContext(element, emptyContext));
            }
            case 28: {
                Boolean n = (Boolean) e;
                CoroutineElement element = (CoroutineElement) p;
                // Returns the Boolean accumulator unchanged, whatever the element is.
                return n;
            }
            default: {
                // Any selector outside 0 to 28 combines the context with the element through plus;
                // e must be a CoroutineContextCore, or the cast throws.
                return ((CoroutineContextCore) e).plus((CoroutineElement) p);
            }
        }
    }
}
