/*
 * Activation status with two values only; there is no pending or unknown state.
 */
package model

/** Whether a person has activated the device on the backend with its code. */
enum class ActivationState {
    NOT_ACTIVATED,
    ACTIVATED
}
