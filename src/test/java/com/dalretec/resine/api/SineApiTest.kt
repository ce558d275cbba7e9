/*
 * Drives the app's network layer against the local StoreServer. A refused login must arrive as an
 * ApiException carrying the server's code and message. An account page must load only once a token
 * is stored in LocalData, and snake_case JSON must fill the app info fields. The @Before call
 * starts the server before sineApi is built, so the API points at it.
 */
package com.dalretec.resine.api

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import com.dalretec.resine.LocalServer
import com.dalretec.resine.api.interfaces.IAccountApi
import com.dalretec.resine.api.interfaces.IAppApi
import com.dalretec.resine.ui.activity.mine.MyUploadPagingSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SineApiTest {

    @Before
    fun attach() = LocalServer.attach()

    /**
     * requesting plus unwrap turn the call into a Result: on failure it holds the ApiException, on
     * success the login's value, which the second test stores as the token.
     */
    private fun login(password: String) = runBlocking {
        requesting { sineApi.api<IAccountApi>().login("watcher", password) }.unwrap()
    }

    @Test
    fun aRefusalReachesTheCallerAsApiException() {
        val error = login("wrong").exceptionOrNull() as ApiException
        assertEquals(403 to "密码错误", error.code to error.msg)
    }

    @Test
    fun theTokenStoredAfterLoginOpensTheAccountEndpoints() = runBlocking {
        val firstPage = LoadParams.Refresh<Int>(null, 15, false)
        // An empty token is stored first, so the paging source is refused with 401 rather than
        // picking up a token left by an earlier test.
        LocalServer.storeToken("")
        val refused = MyUploadPagingSource().load(firstPage) as LoadResult.Error
        assertEquals(401, (refused.throwable as ApiException).code)

        // The token comes from a real login, so the second load proves that the stored value
        // reaches the request.
        LocalServer.storeToken(login("secret1").getOrThrow()!!)
        try {
            val page = MyUploadPagingSource().load(firstPage) as LoadResult.Page
            assertEquals(listOf(12, 9, 6, 2, 5, 1), page.data.map { it.id })
            assertEquals(2, page.nextKey)
        } finally {
            LocalServer.storeToken("")
        }
    }

    @Test
    fun fieldsMarkedLowerCaseUnderScoreReadSnakeCaseKeys() = runBlocking {
        val app = requesting { sineApi.api<IAppApi>().getInfo(3) }.unwrap().getOrThrow()!!
        assertEquals("com.example.notes" to "Pocket Notes", app.packageName to app.appName)
        assertEquals(listOf(5, 300, 34, 1), listOf(app.versionCode, app.downloadCount, app.appSdkTarget, app.appIsWearos))
        assertEquals("审核员", app.auditUser.displayName)
        assertEquals(3, app.appPreviews.size)
        assertEquals("工具", app.tags.single().name)
    }
}
