package app.json;

/** JsonWrapper's Kotlin companion object (it declares no members). */
public final class JsonWrapperCompanion {
}
