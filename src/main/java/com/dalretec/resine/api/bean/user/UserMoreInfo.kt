/*
 * Extra user stats, with the upload figure nested under leaderboard.
 */
package com.dalretec.resine.api.bean.user

data class UserMoreInfo(
    val leaderboard: Leaderboard,
    val favourite: Int,
) {

    data class Leaderboard(
        val upload: Int,
    )
}
