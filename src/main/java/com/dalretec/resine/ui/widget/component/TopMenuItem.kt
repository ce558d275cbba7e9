/*
 * Names each TopMenu control for onClickOverride and the "fromType" extra.
 */
package com.dalretec.resine.ui.widget.component

enum class TopMenuItem {
    HOME,
    TAGS,
    PERSONAL,
    SEARCH
}
