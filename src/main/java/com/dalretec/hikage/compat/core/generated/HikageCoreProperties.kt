/*
 * Collects the Hikage build settings as compile-time constants in one internal object: Gradle and
 * Kotlin flags, SDK levels, module namespaces and versions, publishing (POM) metadata and the
 * signing switch. The object is read-only and has no initialization order; each entry is a
 * Boolean, Int or String literal that is inlined wherever it is used. No entry refers to another,
 * so related values such as versions and the identifiers that contain them must be kept in step by
 * hand.
 */
package com.dalretec.hikage.compat.core.generated

// GENERATED FILE — DO NOT MODIFY MANUALLY
// Project: Hikage
@Suppress("unused", "Unused", "SpellCheckingInspection", "RedundantSuppression", "ktlint")
internal object HikageCoreProperties {
    const val ANDROID_NON_TRANSITIVE_RCLASS = true
    const val ANDROID_USE_ANDROID_X = true
    const val KOTLIN_CODE_STYLE = "official"
    const val KOTLIN_INCREMENTAL_USE_CLASSPATH_SNAPSHOT = true
    const val SONATYPE_HOST = "CENTRAL_PORTAL"
    /**
     * The Gradle JVM arguments are only stored here as text; this object does not hand them to any
     * process.
     */
    const val ORG_GRADLE_JVMARGS = "-Xmx2048m -Dfile.encoding=UTF-8"
    const val PROJECT_NAME = "Hikage"
    const val PROJECT_GROUP_NAME = "com.dalretec.hikage.compat"
    const val PROJECT_URL = "https://code.example/sample-dev/HikageCompat"
    /**
     * Compose-related modules get a floor of API level 21 while the rest of the project keeps 14,
     * and compile and target SDK are both 36.
     */
    const val PROJECT_ANDROID_COMPOSE_MIN_SDK = 21
    const val PROJECT_ANDROID_COMPILE_SDK = 36
    const val PROJECT_ANDROID_TARGET_SDK = 36
    const val PROJECT_ANDROID_MIN_SDK = 14
    const val PROJECT_SAMPLES_APP_PACKAGE_NAME = "com.torsazo.hikage.demo"
    const val PROJECT_SAMPLES_APP_VERSION_CODE = 1
    const val PROJECT_SAMPLES_APP_VERSION_NAME = "universal"
    const val PROJECT_HIKAGE_CORE_NAMESPACE = "com.dalretec.hikage.compat.core"
    const val PROJECT_HIKAGE_CORE_VERSION = "1.0.6-alpha01"
    const val PROJECT_HIKAGE_CORE_LINT_NAMESPACE = "com.dalretec.hikage.compat.core.lint"
    /**
     * The lint registry class is named by a literal string, so moving or renaming that class is
     * not checked by the compiler; the value currently begins with
     * PROJECT_HIKAGE_CORE_LINT_NAMESPACE followed by the class name.
     */
    const val PROJECT_HIKAGE_CORE_LINT_REGISTRY_V2_CLASS = "com.dalretec.hikage.compat.core.lint.HikageIssueRegistry"
    const val PROJECT_HIKAGE_CORE_LINT_MIN_API = 9
    /**
     * The identifier has the form group:artifact:version, joining PROJECT_GROUP_NAME, the artifact
     * hikage-core and PROJECT_HIKAGE_CORE_VERSION, here com.dalretec.hikage.compat plus
     * hikage-core plus 1.0.6-alpha01. Because it is written out as a literal, changing the core
     * version leaves this string as it is unless it is edited as well.
     */
    const val PROJECT_HIKAGE_CORE_LINT_IDENTIFIER = "com.dalretec.hikage.compat:hikage-core:1.0.6-alpha01"
    const val PROJECT_HIKAGE_EXTENSION_NAMESPACE = "com.dalretec.hikage.compat.extension"
    const val PROJECT_HIKAGE_EXTENSION_VERSION = "1.0.3-alpha01"
    const val PROJECT_HIKAGE_EXTENSION_BETTERANDROID_NAMESPACE = "com.dalretec.hikage.compat.extension.betterandroid"
    const val PROJECT_HIKAGE_EXTENSION_BETTERANDROID_VERSION = "1.0.1"
    const val PROJECT_HIKAGE_EXTENSION_COMPOSE_NAMESPACE = "com.dalretec.hikage.compat.extension.androidx.compose"
    const val PROJECT_HIKAGE_EXTENSION_COMPOSE_VERSION = "1.0.1"
    const val PROJECT_HIKAGE_COMPILER_NAMESPACE = "com.dalretec.hikage.compat.compiler"
    const val PROJECT_HIKAGE_COMPILER_VERSION = "1.0.1"
    const val PROJECT_HIKAGE_RECYCLERVIEW_NAMESPACE = "com.dalretec.hikage.compat.recyclerview"
    const val PROJECT_HIKAGE_RECYCLERVIEW_VERSION = "1.0.2-alpha01"
    const val PROJECT_HIKAGE_WIDGET_MATERIAL_NAMESPACE = "com.dalretec.hikage.compat.widget.google.material"
    const val PROJECT_HIKAGE_WIDGET_MATERIAL_VERSION = "1.0.1"
    const val PROJECT_HIKAGE_WIDGET_ANDROIDX_NAMESPACE = "com.dalretec.hikage.compat.widget.androidx"
    const val PROJECT_HIKAGE_WIDGET_ANDROIDX_VERSION = "1.0.1"
    const val POM_NAME = "HikageCompat"
    /**
     * The developer id is stored as an Int, while every other POM entry in this object is a
     * String.
     */
    const val POM_DEVELOPER_ID = 0
    const val POM_DEVELOPER_NAME = "sample-dev"
    const val POM_DEVELOPER_EMAIL = "sample-dev@mail.example"
    const val POM_DEVELOPER_URL = "https://code.example/sample-dev"
    const val POM_DESCRIPTION = "An Android responsive UI building tool. Compatible with SDK 14"
    const val POM_URL = "https://code.example/sample-dev/HikageCompat"
    const val POM_SCM_URL = "https://code.example/sample-dev/HikageCompat"
    const val POM_SCM_CONNECTION = "scm:git:git://code.example/sample-dev/HikageCompat.git"
    const val POM_SCM_DEV_CONNECTION = "scm:git:ssh://code.example/sample-dev/HikageCompat.git"
    const val POM_LICENSE_NAME = "Apache License 2.0"
    const val POM_LICENSE_URL = "https://code.example/BetterAndroid/HikageCompat/blob/main/LICENSE"
    const val POM_LICENSE_DIST = "repo"
    const val RELEASE_SIGNING_ENABLED = true
}
