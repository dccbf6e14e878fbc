/*
 * Short name for Kotlin's one-field mutable box, whose element may hold any value or null.
 */
package runtime

typealias ObjectRef = kotlin.jvm.internal.Ref.ObjectRef<Any?>
