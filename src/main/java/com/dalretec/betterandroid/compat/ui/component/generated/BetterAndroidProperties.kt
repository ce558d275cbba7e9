/*
 * Exposes BetterAndroid project metadata as constants visible only inside this module, through an
 * object with no state and no methods that needs no setup before it is read. Every value is a
 * plain literal and none is computed from another, so the namespace strings repeat the text of
 * PROJECT_GROUP_NAME rather than referring to it, and a renamed group must be edited in each
 * entry.
 */
package com.dalretec.betterandroid.compat.ui.component.generated

// GENERATED FILE — DO NOT MODIFY MANUALLY
// Project: BetterAndroid
@Suppress("unused", "Unused", "SpellCheckingInspection", "RedundantSuppression", "ktlint")
internal object BetterAndroidProperties {
    const val PROJECT_NAME = "BetterAndroid"
    const val PROJECT_GROUP_NAME = "com.dalretec.betterandroid.compat"
    const val PROJECT_URL = "https://code.example/sample-dev/BetterAndroid"
    const val PROJECT_ANDROID_COMPILE_SDK = 35
    const val PROJECT_ANDROID_TARGET_SDK = 35
    const val PROJECT_ANDROID_MIN_SDK = 14
    const val PROJECT_SAMPLES_APP_PACKAGE_NAME = "com.dalretec.betterandroid.compat.demo"
    /**
     * The samples app version code is an Int while the version name is free text, so only the
     * code, here 1 rather than "universal", can be compared numerically.
     */
    const val PROJECT_SAMPLES_APP_VERSION_CODE = 1
    const val PROJECT_SAMPLES_APP_VERSION_NAME = "universal"
    const val PROJECT_UI_EXTENSION_NAMESPACE = "com.dalretec.betterandroid.compat.ui.extension"
    const val PROJECT_UI_EXTENSION_VERSION = "1.0.6.p1"
    const val PROJECT_UI_COMPONENT_NAMESPACE = "com.dalretec.betterandroid.compat.ui.component"
    const val PROJECT_UI_COMPONENT_VERSION = "1.0.7.p1"
    const val PROJECT_SYSTEM_EXTENSION_NAMESPACE = "com.dalretec.betterandroid.compat.system.extension"
    const val PROJECT_SYSTEM_EXTENSION_VERSION = "1.0.2.p1"
    const val PROJECT_COMPOSE_EXTENSION_NAMESPACE = "com.dalretec.betterandroid.compat.compose.extension"
    const val PROJECT_COMPOSE_EXTENSION_VERSION = "1.0.2"
    const val PROJECT_COMPOSE_EXTENSION_IOS_MODULE_NAME = "ComposeExtension"
    const val PROJECT_COMPOSE_MULTIPLATFORM_NAMESPACE = "com.dalretec.betterandroid.compat.compose.multiplatform"
    const val PROJECT_COMPOSE_MULTIPLATFORM_VERSION = "0.1.0"
    const val PROJECT_COMPOSE_MULTIPLATFORM_IOS_MODULE_NAME = "ComposeMultiplatform"
}
