package marker;

/** Marks an object used only by identity, as a symbol (app.model.Sentinel). */
public interface Marker {
}
