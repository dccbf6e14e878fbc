/*
 * Runs one of two suspend jobs, chosen by a type code: type 0 clears all tables of a Room
 * database, and type 1 loops on a DeviceStatusViewModel until the device's tokens are refreshed
 * and confirmed. In the loop, an error status ends the job through the view model's error handler.
 * An inactive device, or a failed refresh step, waits and then starts again from a fresh status
 * load. Success passes the device state to the sound state.
 */
package androidx.room

import app.ui.BaseViewModel
import app.logging.DebugLog
import com.pelmenix.common.data.remote.request.auth.RefreshTokensRq
import java.util.Objects
import java.util.concurrent.CancellationException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import model.ActivationState
import model.DeviceError
import app.device.DeviceStatusViewModel
import status.StatusLoader

internal class AuthRefreshCoroutine private constructor(
    private val type: Int,
    private val database: RoomDatabase?,
    private val blocking: Boolean,
    private val tables: Any?              // table names for type 0, the view model for type 1
) : suspend (CoroutineScope) -> Unit {

    constructor(database: RoomDatabase, blocking: Boolean, tables: Array<String>) :
        this(0, database, blocking, tables)

    constructor(viewModel: DeviceStatusViewModel) : this(1, null, false, viewModel)

    override suspend fun invoke(scope: CoroutineScope) {
        when (type) {
            0 -> {
                // Only the first constructor sets type 0, and it always passes a non-null
                // database, so this assertion holds.
                val roomDatabase = database!!
                // Hands on to the library's clear (the body this copies): the tables are emptied,
                // then checkpointed and vacuumed once no transaction remains.
                roomDatabase.clearAllTables()
            }

            else -> {
                // Only the second constructor sets type 1, and it stores the view model in the
                // tables slot.
                val vm = tables as DeviceStatusViewModel
                val repository = vm.repository

                while (true) {
                    try {
                        val status = DeviceStatusViewModel.loadStatus(vm, StatusLoader(vm, null, 1))
                        DebugLog.log(scope, "AUTH")
                        if (status.error != DeviceError.UNDEFINED) {
                            Objects.toString(status.error)
                            DeviceStatusViewModel.handleError(vm, status.error)
                            return
                        }
                        if (status.activationState != ActivationState.ACTIVATED) {
                            // An inactive device is only polled: no refresh is attempted until the
                            // status reports ACTIVATED.
                            delay(DeviceStatusViewModel.LONG_DELAY)
                            continue
                        }

                        val authenticated = repository.refreshTokens(RefreshTokensRq(status.refreshToken))
                        if (!authenticated) {
                            DebugLog.log(scope, "AUTH")
                            // A failed refresh or confirmation retries after 5000 ms, and the
                            // retry reloads the status first.
                            delay(5000.toDuration(DurationUnit.MILLISECONDS))
                            continue
                        }
                        if (!repository.confirmAuthorization()) {
                            DebugLog.log(scope, "AUTH")
                            delay(5000.toDuration(DurationUnit.MILLISECONDS))
                            continue
                        }
                        DebugLog.log(scope, "AUTH")
                        vm.soundState.handle(vm.deviceState)
                        return
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        e.message
                        DebugLog.log(scope, "AUTH")
                        BaseViewModel.reportError(vm, e)
                        delay(DeviceStatusViewModel.LONG_DELAY)
                    }
                }
            }
        }
    }
}
