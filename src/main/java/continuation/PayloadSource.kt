/*
 * Fetches one page of presentation groups through the API service, always asking for PAGE_SIZE
 * items; the page number is passed through untouched.
 */
package continuation

import api.ApiService
import com.pelmenix.common.data.remote.response.PresentationGroupsResponse
import com.pelmenix.common.data.remote.response.base.Content

/** The backend's presentation groups, a page at a time (pages count from 0). */
class PayloadSource(private val client: ApiService) {
    suspend fun load(page: Int): Content<List<PresentationGroupsResponse>> = client.loadGroups(page, PAGE_SIZE)

    companion object {
        const val PAGE_SIZE = 20
    }
}
