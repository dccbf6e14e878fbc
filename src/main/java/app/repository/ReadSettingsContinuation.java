/*
 * Holds the suspended state of AdvertisingRepository.readSettings; resuming stores the incoming
 * value and re-enters readSettings with this object.
 */
package app.repository;

import continuations.BaseContinuation;

public final class ReadSettingsContinuation extends BaseContinuation {

    public Object result;

    public int label;

    public final AdvertisingRepository advertising;

    public ReadSettingsContinuation(AdvertisingRepository advertisingRepository, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.advertising = advertisingRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit while the lower bits stay, so label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.advertising.readSettings(this);
    }
}
