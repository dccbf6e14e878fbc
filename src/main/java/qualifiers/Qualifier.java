package qualifiers;

/** Tells apart definitions or scopes of one type: Koin's Qualifier. */
public interface Qualifier extends org.koin.core.qualifier.Qualifier {
}
