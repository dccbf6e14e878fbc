package app.dispatch;

/** Stand-in for Play services measurement's service connection: the client it reports to. */
public final class ServiceHost {
    public final ServiceManager service;

    public ServiceHost(ServiceManager service) {
        this.service = service;
    }
}
