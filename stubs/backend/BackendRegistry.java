package backend;

/** Stand-in for datatransport's backend registry (the transport backends by name); no served build. */
public interface BackendRegistry {
}
