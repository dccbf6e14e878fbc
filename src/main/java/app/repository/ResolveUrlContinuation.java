/*
 * Holds the suspended state of AdvertisingRepository.resolveUrl, with a url slot; resuming
 * re-enters resolveUrl with a null first argument and this object.
 */
package app.repository;

import continuations.BaseContinuation;

public final class ResolveUrlContinuation extends BaseContinuation {

    public String url;

    public Object result;

    public int label;

    public final AdvertisingRepository advertising;

    public ResolveUrlContinuation(AdvertisingRepository advertisingRepository, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.advertising = advertisingRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit changes, so label 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.advertising.resolveUrl(null, this);
    }
}
