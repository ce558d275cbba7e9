package com.dalretec.resine.ui.fragment.reply

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertHeaderItem
import androidx.paging.map
import com.torsazo.hikage.core.runtime.mutableStateOf
import com.dalretec.resine.api.api
import com.dalretec.resine.api.interfaces.IReplyApi
import com.dalretec.resine.api.onNotNull
import com.dalretec.resine.api.onNull
import com.dalretec.resine.api.requesting
import com.dalretec.resine.api.sineApi
import com.dalretec.resine.api.unwrap
import com.dalretec.resine.ui.recyclerview.ReplyData
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The replies of the "appId" argument (the comments page), or of the "parentId" reply (a thread,
 * whose parent is fetched by id and shown on top); sends new replies to the same place.
 */
class ReplyViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * A missing "appId" becomes -1.
     */
    private val appId = savedStateHandle.get<Int>("appId") ?: -1
    /**
     * Null on the comments page; its presence alone makes the screen a thread.
     */
    private val parentId = savedStateHandle.get<Int>("parentId")

    /** True while a reply is being sent. */
    val isSending = mutableStateOf(false)

    private val _parentStatus = MutableStateFlow<ParentStatus>(ParentStatus.None)
    val parentStatus: StateFlow<ParentStatus> = _parentStatus

    /**
     * Unbuffered, so each send waits until the screen collects the event.
     */
    private val _events = Channel<ReplyEvent>()
    val events: Flow<ReplyEvent> = _events.receiveAsFlow()

    /**
     * The input row first, under the parent reply once it has loaded, then the replies.
     */
    val replies: Flow<PagingData<ReplyData>> = Pager(
        config = PagingConfig(pageSize = 15, prefetchDistance = 3, enablePlaceholders = false),
        pagingSourceFactory = { ReplyPagingSource(appId, parentId) }
    ).flow.cachedIn(viewModelScope).combine(_parentStatus) { data, status ->
        val rows = data.map<_, ReplyData> { ReplyData.Item(it) }.insertHeaderItem(item = ReplyData.Input)
        // While the parent loads, or after it fails, only the input row heads the list.
        if (status is ParentStatus.Success) rows.insertHeaderItem(item = ReplyData.ParentReply(status.reply)) else rows
    }

    init {
        fetchParent()
    }

    /** Fetches the parent reply of a thread; does nothing on the comments page. */
    fun fetchParent() {
        // Can be called again to retry; each run sets the status to Loading first.
        val id = parentId ?: return
        viewModelScope.launch {
            _parentStatus.value = ParentStatus.Loading
            requesting { sineApi.api<IReplyApi>().getById(id) }.unwrap()
                .onNotNull { _parentStatus.value = ParentStatus.Success(it) }
                .onNull { _parentStatus.value = ParentStatus.Failure(it.toString()) }
        }
    }

    /**
     * Sends [content] as a comment on the app, or in a thread as a reply to the parent, on the
     * parent's app.
     */
    fun send(content: String) {
        viewModelScope.launch {
            isSending.value = true
            val api = sineApi.api<IReplyApi>()
            val result = requesting {
                // Thread replies go to the parent's app, or to the "appId" argument while the
                // parent is not loaded.
                if (parentId == null) api.sendReply(appId, content)
                else api.sendReply(
                    (_parentStatus.value as? ParentStatus.Success)?.reply?.appId ?: appId,
                    content,
                    parentId.toString()
                )
            }.unwrap()
            result.onSuccess {
                _events.send(ReplyEvent.SendSuccess)
                // Each send suspends until collected, so NewReply always arrives after
                // SendSuccess.
                _events.send(ReplyEvent.NewReply)
            }
            result.onFailure {
                _events.send(ReplyEvent.SendFailure(it.toString()))
            }
            // Reset only after the events are delivered, as the report dialog does.
            isSending.value = false
        }
    }
}
