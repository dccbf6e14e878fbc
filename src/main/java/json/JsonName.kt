package json

/** The JSON key a response field is read from (PayloadParser reads it in place of the field name). */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class JsonName(val name: String)
