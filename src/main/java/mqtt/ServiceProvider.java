package mqtt;

import app.repository.AdvertisingRepository;

import app.secure.token.TokenWriter;

import functions.Producer;

import org.koin.android.ext.android.ComponentCallbackExtKt;

import runtime.DownloadResult;

import session.SessionInterceptor;

/**
 * Resolves one of the application's injected services, chosen by id.
 */
public final class ServiceProvider implements Producer {

    public final PelmenixApplication owner;
    public final int id;

    public ServiceProvider(PelmenixApplication owner, int id) {
        this.owner = owner;
        this.id = id;
    }


    @Override
    public final Object invoke() {
        // Each call asks Koin again: 0 gives SessionInterceptor, 1 gives TokenWriter, and any
        // other id gives AdvertisingRepository, all without qualifier or parameters.
        switch (id) {
            case 0:
                return ComponentCallbackExtKt.getKoin(owner).get(DownloadResult.factory.classOf(SessionInterceptor.class), null, null);
            case 1:
                return ComponentCallbackExtKt.getKoin(owner).get(DownloadResult.factory.classOf(TokenWriter.class), null, null);
            default:
                return ComponentCallbackExtKt.getKoin(owner).get(DownloadResult.factory.classOf(AdvertisingRepository.class), null, null);
        }
    }
}
