/*
 * Holds the suspended state of AdvertisingRepository.download, carrying offset and target slots
 * beside result and label; resuming re-enters download with 0L and this object.
 */
package app.repository;

import continuations.BaseContinuation;

import transfer.DownloadTarget;

public final class DownloadContinuation extends BaseContinuation {

    public long offset;

    public DownloadTarget target;

    public Object result;

    public int label;

    public final AdvertisingRepository advertising;

    public DownloadContinuation(AdvertisingRepository advertisingRepository, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.advertising = advertisingRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit without touching the lower bits, so label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.advertising.download(0L, this);
    }
}
