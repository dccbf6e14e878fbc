package marker;

/**
 * Lookup key only: a binding of this type in the Koin container marks a set-up the settings view
 * model cannot be built from (KoinDefinitionDispatcher 9). The app's modules never bind it.
 */
public interface LegacyMarker {
}
