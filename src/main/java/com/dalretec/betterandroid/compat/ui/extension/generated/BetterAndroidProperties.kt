/*
 * Provides BetterAndroid's project name, group, SDK levels and the namespace and version of each
 * module as inlined constants, visible only within this module. The object has no state, methods
 * or initialization order; callers read the fields directly, and since const values are copied
 * into callers when they compile, editing one here does not change code that was already built.
 */
package com.dalretec.betterandroid.compat.ui.extension.generated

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
    const val PROJECT_SAMPLES_APP_VERSION_CODE = 1
    const val PROJECT_SAMPLES_APP_VERSION_NAME = "universal"
    const val PROJECT_UI_EXTENSION_NAMESPACE = "com.dalretec.betterandroid.compat.ui.extension"
    /**
     * Module versions are kept as strings because values such as 1.0.6.p1 carry a non-numeric
     * suffix; compared as plain text they do not order like numbers, since "1.0.10" sorts before
     * "1.0.6".
     */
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
