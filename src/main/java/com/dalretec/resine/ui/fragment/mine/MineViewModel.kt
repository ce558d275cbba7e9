package com.dalretec.resine.ui.fragment.mine

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torsazo.hikage.core.runtime.mutableStateOfNull
import com.dalretec.resine.api.UpdateList
import com.dalretec.resine.api.requesting
import com.dalretec.resine.api.sineApi
import com.dalretec.resine.api.unwrap
import com.dalretec.resine.api.interfaces.IUpdateApi
import com.dalretec.resine.data.preferences.UpdateIgnoreList
import kotlinx.coroutines.launch

class MineViewModel : ViewModel() {
    /**
     * Null until a fetch succeeds; a failed request leaves the previous value in place.
     */
    val updateCount = mutableStateOfNull<Int>(null)

    fun fetchUpdateCount(context: Context) {
        viewModelScope.launch {
            // Only a successful result updates the count, so an error never resets it to zero.
            requesting { sineApi.api(IUpdateApi::class).checkUpdate(UpdateList.getBody(context)) }.unwrap()
                .getOrNull()?.let { updateList ->
                    val ignoredPackages =
                        UpdateIgnoreList.get().map { it.packageName }

                    // Counts only updates whose package is absent from the ignore list.
                    updateCount.value = updateList.needUpdate.filter { item ->
                        !ignoredPackages.contains(item.packageName)
                    }.size
                }
        }
    }
}
