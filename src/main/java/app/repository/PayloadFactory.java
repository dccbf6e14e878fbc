/*
 * Produces one of two payload objects on demand, chosen by kind and built from the repository's
 * client or scope.
 */
package app.repository;

import com.pelmenix.common.data.remote.response.PayloadResponse;

import continuation.PayloadSource;

import params.PayloadParams;

import function.Producer;

public final class PayloadFactory implements Producer {

    public final int kind;

    public final SyncRepository repository;

    public PayloadFactory(SyncRepository syncRepository, int i) {
        this.kind = i;
        this.repository = syncRepository;
    }

    @Override
    public final Object invoke() {
        // kind 0 builds a new PayloadSource from the repository client; any other kind, such as 1
        // or 7, asks the repository scope for a PayloadResponse with default params.
        switch (this.kind) {
            case 0:
                return new PayloadSource(this.repository.client);
            default:
                return this.repository.scope.get(PayloadResponse.class, PayloadParams.DEFAULT, null);
        }
    }
}
