/*
 * Supplies replies to the Paging library using one-based page numbers as keys. The load method
 * requests app-level replies when parentId is null and child replies otherwise, and getRefreshKey
 * picks a page near the anchor after invalidation.
 */
package com.dalretec.resine.ui.fragment.reply

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.dalretec.resine.api.bean.reply.Reply
import com.dalretec.resine.api.interfaces.IReplyApi
import com.dalretec.resine.api.requesting
import com.dalretec.resine.api.sineApi
import com.dalretec.resine.api.unwrap

private const val STARTING_PAGE_INDEX = 1


/**
 * 加载回复的分页数据源。
 * @param appId 应用id
 * @param parentId 父回复id，为空时加载应用下的回复
 */
class ReplyPagingSource(
    private val appId: Int,
    private val parentId: Int? = null
) : PagingSource<Int, Reply>() {

    /**
     * Takes the page after the closest page's prevKey, else the page before its nextKey; for
     * example, prevKey 2 gives 3.
     */
    override fun getRefreshKey(state: PagingState<Int, Reply>): Int {
        val anchorPosition = state.anchorPosition ?: return STARTING_PAGE_INDEX
        val closestPage = state.closestPageToPosition(anchorPosition)
        return closestPage?.prevKey?.let { it + 1 }
            ?: state.closestPageToPosition(anchorPosition)?.nextKey?.let { it - 1 }
            ?: STARTING_PAGE_INDEX
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Reply> {
        // A null key means the first load, so page 1 is used.
        val page = params.key ?: STARTING_PAGE_INDEX
        val result = requesting {
            if (parentId == null)
                sineApi.api(IReplyApi::class).getRepliesByAppId(appId, page)
            else {
                Log.d("ReplyDebug", "appId: $appId parentId: $parentId")
                sineApi.api(IReplyApi::class).getChildReplies(parentId, page)
            }
        }.unwrap()
        val data = result.getOrNull()
        if (result.isSuccess && data != null) {
            // Page 1 has no previous key, and an empty list ends paging.
            return LoadResult.Page(
                data = data.list,
                prevKey = if (page == STARTING_PAGE_INDEX) null else page - 1,
                nextKey = if (data.list.isNotEmpty()) page + 1 else null
            )
        }
        // If the call succeeded but returned no data, a generic exception is raised instead.
        return LoadResult.Error(result.exceptionOrNull() ?: IllegalStateException())
    }
}
