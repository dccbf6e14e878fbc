package device;

import androidx.lifecycle.ViewModel;

import app.repository.SyncRepository;

/** View model of the log upload; the upload goes through the sync repository. */
public final class LogManager extends ViewModel {
    public final SyncRepository repository;

    public LogManager(SyncRepository repository) {
        this.repository = repository;
    }
}
