package te;

/** Kotlin's FunctionAdapter under its shrunk name: b() = the function a SAM adapter wraps. */
public interface g_2 {
    kotlin.Function<?> b();
}
