/*
 * Holds the build's configuration as compile-time constants: library and publication metadata,
 * Android SDK levels, and the namespace and version of each Hikage module. Every member is a const
 * val, so Kotlin inlines its value wherever it is used, and callers keep an old value until they
 * are recompiled. Nothing is computed here; each value is a plain literal.
 */
package com.dalretec.hikage.compat.widget.androidx.generated

object HikageWidgetAndroidxProperties {

    const val ANDROID_NON_TRANSITIVE_RCLASS = true

    const val ANDROID_USE_ANDROID_X = true

    const val KOTLIN_CODE_STYLE = "official"

    const val KOTLIN_INCREMENTAL_USE_CLASSPATH_SNAPSHOT = true

    /**
     * Caps the JVM heap at 2048 MB with -Xmx2048m and sets UTF-8 as the default file encoding.
     */
    const val ORG_GRADLE_JVMARGS = "-Xmx2048m -Dfile.encoding=UTF-8"

    const val POM_DESCRIPTION = "An Android responsive UI building tool. Compatible with SDK 14"

    const val POM_DEVELOPER_EMAIL = "developer@mail.example"

    const val POM_DEVELOPER_ID = 0

    const val POM_DEVELOPER_NAME = "Sample Developer"

    const val POM_DEVELOPER_URL = "https://git.example/sample-developer"

    const val POM_LICENSE_DIST = "repo"

    const val POM_LICENSE_NAME = "Apache License 2.0"

    const val POM_LICENSE_URL = "https://git.example/sample-org/HikageCompat/blob/main/LICENSE"

    const val POM_NAME = "HikageCompat"

    const val POM_SCM_CONNECTION = "scm:git:git://git.example/sample-maintainer/HikageCompat.git"

    const val POM_SCM_DEV_CONNECTION = "scm:git:ssh://git.example/sample-maintainer/HikageCompat.git"

    const val POM_SCM_URL = "https://git.example/sample-maintainer/HikageCompat"

    const val POM_URL = "https://git.example/sample-maintainer/HikageCompat"

    const val PROJECT_ANDROID_COMPILE_SDK = 36

    /**
     * API 21 here is above PROJECT_ANDROID_MIN_SDK, which is 14, so the Compose minimum is
     * stricter than the general one.
     */
    const val PROJECT_ANDROID_COMPOSE_MIN_SDK = 21

    const val PROJECT_ANDROID_MIN_SDK = 14

    /**
     * Matches PROJECT_ANDROID_COMPILE_SDK, since both are 36; raising one without the other breaks
     * that match.
     */
    const val PROJECT_ANDROID_TARGET_SDK = 36

    /**
     * Every *_NAMESPACE value below begins with this group name.
     */
    const val PROJECT_GROUP_NAME = "com.dalretec.hikage.compat"

    const val PROJECT_HIKAGE_COMPILER_NAMESPACE = "com.dalretec.hikage.compat.compiler"

    const val PROJECT_HIKAGE_COMPILER_VERSION = "1.0.1"

    /**
     * Repeats PROJECT_GROUP_NAME and PROJECT_HIKAGE_CORE_VERSION as literal text in
     * group:artifact:version form, so changing either constant leaves this string stale.
     */
    const val PROJECT_HIKAGE_CORE_LINT_IDENTIFIER = "com.dalretec.hikage.compat:hikage-core:1.0.3"

    const val PROJECT_HIKAGE_CORE_LINT_MIN_API = 9

    const val PROJECT_HIKAGE_CORE_LINT_NAMESPACE = "com.dalretec.hikage.compat.core.lint"

    /**
     * Its package part equals PROJECT_HIKAGE_CORE_LINT_NAMESPACE, so keep the two in step when
     * either one changes.
     */
    const val PROJECT_HIKAGE_CORE_LINT_REGISTRY_V2_CLASS = "com.dalretec.hikage.compat.core.lint.HikageIssueRegistry"

    const val PROJECT_HIKAGE_CORE_NAMESPACE = "com.dalretec.hikage.compat.core"

    const val PROJECT_HIKAGE_CORE_VERSION = "1.0.3"

    const val PROJECT_HIKAGE_EXTENSION_BETTERANDROID_NAMESPACE = "com.dalretec.hikage.compat.extension.betterandroid"

    const val PROJECT_HIKAGE_EXTENSION_BETTERANDROID_VERSION = "1.0.1"

    const val PROJECT_HIKAGE_EXTENSION_COMPOSE_NAMESPACE = "com.dalretec.hikage.compat.extension.androidx.compose"

    const val PROJECT_HIKAGE_EXTENSION_COMPOSE_VERSION = "1.0.1"

    const val PROJECT_HIKAGE_EXTENSION_NAMESPACE = "com.dalretec.hikage.compat.extension"

    const val PROJECT_HIKAGE_EXTENSION_VERSION = "1.0.2"

    const val PROJECT_HIKAGE_WIDGET_ANDROIDX_NAMESPACE = "com.dalretec.hikage.compat.widget.androidx"

    const val PROJECT_HIKAGE_WIDGET_ANDROIDX_VERSION = "1.0.1"

    const val PROJECT_HIKAGE_WIDGET_MATERIAL_NAMESPACE = "com.dalretec.hikage.compat.widget.google.material"

    const val PROJECT_HIKAGE_WIDGET_MATERIAL_VERSION = "1.0.1"

    const val PROJECT_NAME = "Hikage"

    const val PROJECT_SAMPLES_APP_PACKAGE_NAME = "com.torsazo.hikage.demo"

    const val PROJECT_SAMPLES_APP_VERSION_CODE = 1

    const val PROJECT_SAMPLES_APP_VERSION_NAME = "universal"

    const val PROJECT_URL = "https://git.example/sample-org/Hikage"

    const val RELEASE_SIGNING_ENABLED = true

    const val SONATYPE_HOST = "CENTRAL_PORTAL"

}
