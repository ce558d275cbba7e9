/* Stand-in for the Hikage view DSL's tab init types, which no registry serves. */
package com.torsazo.hikage.widget.com.google.android.material.tabs

import com.google.android.material.tabs.TabItem
import com.google.android.material.tabs.TabLayout

typealias TabItemProvider = TabItem.() -> Unit
typealias TabLayoutProvider = TabLayout.() -> Unit
