/*
 * Sends the fragment's view model events to AppInfoEventCollector, and collectEvents suspends
 * while the flow is being collected.
 */
package com.dalretec.resine.ui.fragment.app

internal class AppInfoEventsCollector(
    private val appInfoFragment: AppInfoFragment
) {
    suspend fun collectEvents() {
        appInfoFragment.viewModel.events.collect(AppInfoEventCollector)
    }
}
