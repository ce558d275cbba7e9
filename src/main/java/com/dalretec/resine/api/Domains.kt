/*
 * Holds the default API base URL, ending in a slash so Retrofit can resolve relative paths.
 */
package com.dalretec.resine.api

object Domains {

    const val BASE_API_URL = "https://api.appstore.example/"
}
