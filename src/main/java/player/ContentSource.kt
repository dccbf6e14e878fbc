/*
 * Declares suspending loads of presentation groups for the player view models; get resolves the
 * implementation through Koin's global context by the SyncRepository class.
 */
package player

/**
 * Where the player screens get their content: the presentation groups. The data layer registers one in Koin; the screens' view models look it up there.
 */
interface ContentSource {
    suspend fun loadGroups(): List<DeviceGroup>

    suspend fun loadGroup(id: Long): DeviceGroup

    /** The presentation group assigned to this device. */
    suspend fun loadPresentation(): DeviceGroup

    /**
     * Throws both when Koin has not been started and when no SyncRepository is defined, since
     * either lookup then gives null.
     */
    companion object {
        /** The registered source (the SyncRepository), or an error saying none is registered. */
        fun get(): ContentSource =
            org.koin.core.context.GlobalContext.getOrNull()?.getOrNull<app.repository.SyncRepository>(app.repository.SyncRepository::class)
                ?: throw IllegalStateException("No ContentSource is registered in Koin")
    }
}
