package com.dalretec.resine.ui.dialog.app

import com.dalretec.resine.ui.fragment.app.AppVersionsViewModel

/**
 * The dialog lists a package's versions as the versions page does, from the same "packageName"
 * argument, so it takes that page's view model.
 */
typealias AppVersionsDialogViewModel = AppVersionsViewModel
