/*
 * Holds the suspended state of AdvertisingRepository.upload, with a file slot; resuming re-enters
 * upload with a null first argument and this object.
 */
package app.repository;

import continuations.BaseContinuation;

import transfer.UploadFile;

public final class UploadContinuation extends BaseContinuation {

    public UploadFile file;

    public Object result;

    public int label;

    public final AdvertisingRepository advertising;

    public UploadContinuation(AdvertisingRepository advertisingRepository, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.advertising = advertisingRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Adds the sign bit and keeps the low bits, so label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.advertising.upload(null, this);
    }
}
