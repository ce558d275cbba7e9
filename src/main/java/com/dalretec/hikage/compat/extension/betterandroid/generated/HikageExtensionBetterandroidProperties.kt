/*
 * Holds one module's build and publishing settings as compile-time constants in a single object
 * with no methods or state, so callers read each value directly by name. The values cover Android
 * SDK levels, Gradle and Kotlin build flags, Maven POM metadata, and a namespace and version for
 * each Hikage module. Every entry is a const val, so its value is inlined into the code that reads
 * it, and an edit here reaches that code only once it is rebuilt. Unlike the other two objects,
 * this one has no logging level and no recyclerview keys.
 */
package com.dalretec.hikage.compat.extension.betterandroid.generated

public object HikageExtensionBetterandroidProperties {

    public const val ANDROID_NON_TRANSITIVE_RCLASS: Boolean = true

    public const val ANDROID_USE_ANDROID_X: Boolean = true

    public const val KOTLIN_CODE_STYLE: String = "official"

    public const val KOTLIN_INCREMENTAL_USE_CLASSPATH_SNAPSHOT: Boolean = true

    /**
     * Two JVM flags are kept in one space-separated string: -Xmx2048m caps the build JVM heap at
     * 2048 MB, and -Dfile.encoding=UTF-8 fixes the default charset.
     */
    public const val ORG_GRADLE_JVMARGS: String = "-Xmx2048m -Dfile.encoding=UTF-8"

    /**
     * The SDK level in this text is a literal and is not read from PROJECT_ANDROID_MIN_SDK, so a
     * change to one must be made to the other by hand.
     */
    public const val POM_DESCRIPTION: String = "An Android responsive UI building tool. Compatible with SDK 14"

    public const val POM_DEVELOPER_EMAIL: String = "otherdev@mail.example"

    public const val POM_DEVELOPER_ID: Int = 0

    public const val POM_DEVELOPER_NAME: String = "otherdev"

    public const val POM_DEVELOPER_URL: String = "https://code.example/otherdev"

    public const val POM_LICENSE_DIST: String = "repo"

    public const val POM_LICENSE_NAME: String = "Apache License 2.0"

    public const val POM_LICENSE_URL: String = "https://code.example/devgroup/ui-compat/blob/main/LICENSE"

    public const val POM_NAME: String = "HikageCompat"

    /**
     * Maven SCM form: the prefix scm:git: is followed by a plain git URL, and the developer
     * connection below uses the ssh scheme for the same repository.
     */
    public const val POM_SCM_CONNECTION: String = "scm:git:git://code.example/devuser/ui-compat.git"

    public const val POM_SCM_DEV_CONNECTION: String = "scm:git:ssh://code.example/devuser/ui-compat.git"

    public const val POM_SCM_URL: String = "https://code.example/devuser/ui-compat"

    public const val POM_URL: String = "https://code.example/devuser/ui-compat"

    public const val PROJECT_ANDROID_COMPILE_SDK: Int = 36

    /**
     * This is 21, above PROJECT_ANDROID_MIN_SDK of 14, so Compose modules accept a narrower range
     * of devices than the rest.
     */
    public const val PROJECT_ANDROID_COMPOSE_MIN_SDK: Int = 21

    public const val PROJECT_ANDROID_MIN_SDK: Int = 14

    /**
     * This is kept equal to PROJECT_ANDROID_COMPILE_SDK; both are 36.
     */
    public const val PROJECT_ANDROID_TARGET_SDK: Int = 36

    /**
     * The Maven Group name of this project.
     */
    public const val PROJECT_GROUP_NAME: String = "com.dalretec.hikage.compat"

    public const val PROJECT_HIKAGE_COMPILER_NAMESPACE: String = "com.dalretec.hikage.compat.compiler"

    public const val PROJECT_HIKAGE_COMPILER_VERSION: String = "1.0.1"

    /**
     * This is built by hand as group:artifact:version, for example PROJECT_GROUP_NAME plus
     * ":hikage-core:" plus PROJECT_HIKAGE_CORE_VERSION gives the value here, so a core version
     * bump must be repeated in this string.
     */
    public const val PROJECT_HIKAGE_CORE_LINT_IDENTIFIER: String = "com.dalretec.hikage.compat:hikage-core:1.0.3"

    public const val PROJECT_HIKAGE_CORE_LINT_MIN_API: Int = 9

    public const val PROJECT_HIKAGE_CORE_LINT_NAMESPACE: String = "com.dalretec.hikage.compat.core.lint"

    /**
     * This is PROJECT_HIKAGE_CORE_LINT_NAMESPACE followed by ".HikageIssueRegistry", so a change
     * to the namespace must be repeated in this string.
     */
    public const val PROJECT_HIKAGE_CORE_LINT_REGISTRY_V2_CLASS: String = "com.dalretec.hikage.compat.core.lint.HikageIssueRegistry"

    public const val PROJECT_HIKAGE_CORE_NAMESPACE: String = "com.dalretec.hikage.compat.core"

    public const val PROJECT_HIKAGE_CORE_VERSION: String = "1.0.3"

    /**
     * Each module namespace is PROJECT_GROUP_NAME plus a suffix; here the suffix is
     * ".extension.betterandroid".
     */
    public const val PROJECT_HIKAGE_EXTENSION_BETTERANDROID_NAMESPACE: String = "com.dalretec.hikage.compat.extension.betterandroid"

    public const val PROJECT_HIKAGE_EXTENSION_BETTERANDROID_VERSION: String = "1.0.1"

    public const val PROJECT_HIKAGE_EXTENSION_COMPOSE_NAMESPACE: String = "com.dalretec.hikage.compat.extension.androidx.compose"

    public const val PROJECT_HIKAGE_EXTENSION_COMPOSE_VERSION: String = "1.0.1"

    public const val PROJECT_HIKAGE_EXTENSION_NAMESPACE: String = "com.dalretec.hikage.compat.extension"

    /**
     * This object records the extension version as 1.0.2, while the extension and recyclerview
     * objects record 1.0.3-alpha01 for the same key.
     */
    public const val PROJECT_HIKAGE_EXTENSION_VERSION: String = "1.0.2"

    public const val PROJECT_HIKAGE_WIDGET_ANDROIDX_NAMESPACE: String = "com.dalretec.hikage.compat.widget.androidx"

    public const val PROJECT_HIKAGE_WIDGET_ANDROIDX_VERSION: String = "1.0.1"

    public const val PROJECT_HIKAGE_WIDGET_MATERIAL_NAMESPACE: String = "com.dalretec.hikage.compat.widget.google.material"

    public const val PROJECT_HIKAGE_WIDGET_MATERIAL_VERSION: String = "1.0.1"

    /**
     * The name of this project.
     */
    public const val PROJECT_NAME: String = "Hikage"

    public const val PROJECT_SAMPLES_APP_PACKAGE_NAME: String = "com.torsazo.hikage.demo"

    /**
     * An Android versionCode must rise with each release, while the version name below is free
     * text and is not a number.
     */
    public const val PROJECT_SAMPLES_APP_VERSION_CODE: Int = 1

    public const val PROJECT_SAMPLES_APP_VERSION_NAME: String = "universal"

    /**
     * The repository address of this project.
     */
    public const val PROJECT_URL: String = "https://code.example/devgroup/ui-kit"

    public const val RELEASE_SIGNING_ENABLED: Boolean = true

    public const val SONATYPE_HOST: String = "CENTRAL_PORTAL"
}
