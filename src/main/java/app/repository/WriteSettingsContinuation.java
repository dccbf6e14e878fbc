/*
 * Holds the suspended state of AdvertisingRepository.writeSettings; resuming stores the value and
 * re-enters writeSettings with this object.
 */
package app.repository;

import continuations.BaseContinuation;

public final class WriteSettingsContinuation extends BaseContinuation {

    public Object result;

    public int label;

    public final AdvertisingRepository advertising;

    public WriteSettingsContinuation(AdvertisingRepository advertisingRepository, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.advertising = advertisingRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the lower bits: label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.advertising.writeSettings(this);
    }
}
