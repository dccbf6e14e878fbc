/*
 * Holds the suspended state of AdvertisingRepository.validateToken; resuming re-enters
 * validateToken with a null first argument and this object.
 */
package app.repository;

import continuations.BaseContinuation;

public final class ValidateTokenContinuation extends BaseContinuation {

    public Object result;

    public int label;

    public final AdvertisingRepository advertising;

    public ValidateTokenContinuation(AdvertisingRepository advertisingRepository, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.advertising = advertisingRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit changes, so label 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.advertising.validateToken(null, this);
    }
}
