/*
 * Calls the paging sources' load directly inside runBlocking, with no Pager or UI, and checks the
 * items and keys built from LocalServer's data. Keys are page numbers: a null key asks for the
 * first page, and a null nextKey marks the last one.
 */
package com.dalretec.resine.ui

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import com.dalretec.resine.LocalServer
import com.dalretec.resine.api.bean.reply.Reply
import com.dalretec.resine.ui.activity.search.SearchPagingSource
import com.dalretec.resine.ui.fragment.reply.ReplyPagingSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The paging sources of the browsing jobs, against the server stand-in.
@RunWith(RobolectricTestRunner::class)
class BrowseJobsTest {

    @Before
    fun attach() = LocalServer.attach()

    /**
     * A null key asks for the first page. 15 is the load size and false turns placeholders off.
     */
    private fun page(key: Int? = null) = LoadParams.Refresh<Int>(key, 15, false)

    @Test
    fun searchPagesByKeywordAndABlankKeywordEndsAtOnce() = runBlocking {
        val found = SearchPagingSource("face").load(page()) as LoadResult.Page
        assertEquals(listOf("Analog Faces", "Digital Face"), found.data.map { it.appName })
        // The first page has no prevKey and points on to key 2. Loading key 2 then gives prevKey 1
        // and no nextKey, so the keyword's results end on page 2.
        assertEquals(null to 2, found.prevKey to found.nextKey)
        val past = SearchPagingSource("face").load(page(2)) as LoadResult.Page
        assertEquals(1 to null, past.prevKey to past.nextKey)
        // A keyword of only a space produces an empty page with both keys null, so paging stops
        // without a second load.
        val blank = SearchPagingSource(" ").load(page()) as LoadResult.Page
        assertEquals(Triple(emptyList<Any>(), null, null), Triple(blank.data, blank.prevKey, blank.nextKey))
    }

    @Test
    fun aThreadListsTheChildRepliesOfItsParent() = runBlocking {
        // With no parentId, the source returns app 3's top-level replies in id order 3, 2, 1, each
        // with the count of replies beneath it.
        val top = (ReplyPagingSource(3).load(page()) as LoadResult.Page).data
        assertEquals(listOf(3, 2, 1) to listOf(0, 1, 2), top.map { it.replyId } to top.map(Reply::childCount))
        // A parentId narrows the result to the children of reply 1. Each child carries its
        // father's id and the father reply itself, along with sender and device fields.
        val thread = (ReplyPagingSource(3, parentId = 1).load(page()) as LoadResult.Page).data
        assertEquals(listOf("同意楼上。", "谢谢！"), thread.map { it.content })
        assertEquals(1 to "很好用！", thread[0].fatherReplyId to thread[0].fatherReply?.content)
        assertEquals("Huawei su7" to "Mira", thread[0].sendDevice to thread[0].sender.displayName)
    }
}
