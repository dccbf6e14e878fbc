package errors;

/** Error mapper, built anew for each lookup (a Koin factory); no members are called yet. */
public final class ErrorMapper {
}
