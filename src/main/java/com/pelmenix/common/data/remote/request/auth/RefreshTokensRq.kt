/*
 * Request body that holds only the refresh token for a renewal.
 */
package com.pelmenix.common.data.remote.request.auth

data class RefreshTokensRq(
    val refreshToken: String
)
