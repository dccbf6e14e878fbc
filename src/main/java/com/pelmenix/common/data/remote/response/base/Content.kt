/*
 * Wraps a paged JSON response: a payload of type T with page and total counts, each nullable and
 * defaulting to null.
 */
package com.pelmenix.common.data.remote.response.base

import json.JsonName

data class Content<T>(
    @JsonName(name = "content")val content: T? = null,
    @JsonName(name = "page")val page: Int? = null,
    @JsonName(name = "totalElements")val totalElements: Int? = null,
    @JsonName(name = "totalPages")val totalPages: Int? = null
)
