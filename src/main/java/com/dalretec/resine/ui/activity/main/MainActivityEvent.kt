/*
 * One-shot outcomes for the main screen: open home, or ask for one type of confirmation.
 */
package com.dalretec.resine.ui.activity.main

import com.dalretec.resine.ui.activity.confirm.ConfirmType

interface MainActivityEvent {
    object NavigateToHome : MainActivityEvent
    data class Confirm(val confirmType: ConfirmType) : MainActivityEvent
}
