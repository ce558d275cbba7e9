/*
 * Holds the BetterAndroid project's build settings as compile-time constants in one internal
 * object, so code in this module can read the project name, SDK levels and module namespaces and
 * versions without going through build scripts. Every member is a const val, so each use is
 * inlined into the calling code at compile time, and a changed value reaches callers only after
 * they are recompiled.
 */
package com.dalretec.betterandroid.compat.system.extension.generated

// GENERATED FILE — DO NOT MODIFY MANUALLY
// Project: BetterAndroid
@Suppress("unused", "Unused", "SpellCheckingInspection", "RedundantSuppression", "ktlint")
internal object BetterAndroidProperties {
    const val PROJECT_NAME = "BetterAndroid"
    const val PROJECT_GROUP_NAME = "com.dalretec.betterandroid.compat"
    const val PROJECT_URL = "https://code.example/sample-dev/BetterAndroid"
    /**
     * Compile and target SDK are both 35 while the minimum stays at 14, so any platform API newer
     * than level 14 must be guarded by a runtime version check.
     */
    const val PROJECT_ANDROID_COMPILE_SDK = 35
    const val PROJECT_ANDROID_TARGET_SDK = 35
    const val PROJECT_ANDROID_MIN_SDK = 14
    const val PROJECT_SAMPLES_APP_PACKAGE_NAME = "com.dalretec.betterandroid.compat.demo"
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
