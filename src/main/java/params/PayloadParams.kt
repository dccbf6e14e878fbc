/*
 * Names Koin definitions by qualifier; each constant's value is "payload." followed by its name,
 * so DEFAULT gives "payload.DEFAULT".
 */
package params

import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.QualifierValue

/** Koin qualifiers of the payload definitions; DEFAULT names the device's own payload. */
enum class PayloadParams : Qualifier {
    DEFAULT;

    override val value: QualifierValue get() = "payload.$name"
}
