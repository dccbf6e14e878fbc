package guard;

/** Stand-in for datatransport's synchronization guard (runs event-store work in one transaction); no served build. */
public interface SynchronizationGuard {
}
