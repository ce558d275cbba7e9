/*
 * Supplies the account token to SineApi; it may be null.
 */
package com.dalretec.resine.api

interface DataStore {

    val token: String?
}
