/*
 * Holds the recyclerview module's build and publishing settings as compile-time constants in one
 * object with no methods or state. It has the same key set as the extension object, but it carries
 * the newest core version of the three objects and its own recyclerview version. Each value is a
 * const val and is inlined into the code that reads it, so a change needs that code rebuilt.
 * Related values, such as the lint identifier and the core version, are separate literals and must
 * be edited together.
 */
package com.dalretec.hikage.compat.recyclerview.generated

public object HikageRecyclerviewProperties {

    public const val ANDROID_NON_TRANSITIVE_RCLASS: Boolean = true

    public const val ANDROID_USE_ANDROID_X: Boolean = true

    public const val KOTLIN_CODE_STYLE: String = "official"

    public const val KOTLIN_INCREMENTAL_USE_CLASSPATH_SNAPSHOT: Boolean = true

    public const val ORG_GRADLE_JVMARGS: String = "-Xmx2048m -Dfile.encoding=UTF-8"

    /**
     * The value is the text "info", and a reader gets it as a plain string.
     */
    public const val ORG_GRADLE_LOGGING_LEVEL: String = "info"

    public const val POM_DESCRIPTION: String = "An Android responsive UI building tool. Compatible with SDK 14"

    public const val POM_DEVELOPER_EMAIL: String = "devuser@mail.example"

    public const val POM_DEVELOPER_ID: Int = 0

    public const val POM_DEVELOPER_NAME: String = "devuser"

    public const val POM_DEVELOPER_URL: String = "https://code.example/devuser"

    public const val POM_LICENSE_DIST: String = "repo"

    public const val POM_LICENSE_NAME: String = "Apache License 2.0"

    public const val POM_LICENSE_URL: String = "https://code.example/devgroup/ui-compat/blob/main/LICENSE"

    public const val POM_NAME: String = "HikageCompat"

    /**
     * The SCM and URL values here are the same as in the extension object.
     */
    public const val POM_SCM_CONNECTION: String = "scm:git:git://code.example/devuser/ui-compat.git"

    public const val POM_SCM_DEV_CONNECTION: String = "scm:git:ssh://code.example/devuser/ui-compat.git"

    public const val POM_SCM_URL: String = "https://code.example/devuser/ui-compat"

    public const val POM_URL: String = "https://code.example/devuser/ui-compat"

    public const val PROJECT_ANDROID_COMPILE_SDK: Int = 36

    public const val PROJECT_ANDROID_COMPOSE_MIN_SDK: Int = 21

    public const val PROJECT_ANDROID_MIN_SDK: Int = 14

    public const val PROJECT_ANDROID_TARGET_SDK: Int = 36

    /**
     * The Maven Group name of this project.
     */
    public const val PROJECT_GROUP_NAME: String = "com.dalretec.hikage.compat"

    public const val PROJECT_HIKAGE_COMPILER_NAMESPACE: String = "com.dalretec.hikage.compat.compiler"

    public const val PROJECT_HIKAGE_COMPILER_VERSION: String = "1.0.1"

    /**
     * The identifier's version part, 1.0.5-alpha02, must match PROJECT_HIKAGE_CORE_VERSION below,
     * since the two are not linked.
     */
    public const val PROJECT_HIKAGE_CORE_LINT_IDENTIFIER: String = "com.dalretec.hikage.compat:hikage-core:1.0.5-alpha02"

    public const val PROJECT_HIKAGE_CORE_LINT_MIN_API: Int = 9

    public const val PROJECT_HIKAGE_CORE_LINT_NAMESPACE: String = "com.dalretec.hikage.compat.core.lint"

    public const val PROJECT_HIKAGE_CORE_LINT_REGISTRY_V2_CLASS: String = "com.dalretec.hikage.compat.core.lint.HikageIssueRegistry"

    public const val PROJECT_HIKAGE_CORE_NAMESPACE: String = "com.dalretec.hikage.compat.core"

    /**
     * This object carries alpha02 while the extension object carries alpha01, so reading the core
     * version gives different values depending on which object is used.
     */
    public const val PROJECT_HIKAGE_CORE_VERSION: String = "1.0.5-alpha02"

    public const val PROJECT_HIKAGE_EXTENSION_BETTERANDROID_NAMESPACE: String = "com.dalretec.hikage.compat.extension.betterandroid"

    public const val PROJECT_HIKAGE_EXTENSION_BETTERANDROID_VERSION: String = "1.0.1"

    public const val PROJECT_HIKAGE_EXTENSION_COMPOSE_NAMESPACE: String = "com.dalretec.hikage.compat.extension.androidx.compose"

    public const val PROJECT_HIKAGE_EXTENSION_COMPOSE_VERSION: String = "1.0.1"

    public const val PROJECT_HIKAGE_EXTENSION_NAMESPACE: String = "com.dalretec.hikage.compat.extension"

    public const val PROJECT_HIKAGE_EXTENSION_VERSION: String = "1.0.3-alpha01"

    /**
     * This is PROJECT_GROUP_NAME followed by ".recyclerview", the same pattern the other module
     * namespaces use.
     */
    public const val PROJECT_HIKAGE_RECYCLERVIEW_NAMESPACE: String = "com.dalretec.hikage.compat.recyclerview"

    /**
     * The core object holds the same value; the extension object still holds 1.0.1 for the same
     * key.
     */
    public const val PROJECT_HIKAGE_RECYCLERVIEW_VERSION: String = "1.0.2-alpha01"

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
     * This is the same in all three objects: version code 1 with the version name "universal".
     */
    public const val PROJECT_SAMPLES_APP_VERSION_CODE: Int = 1

    public const val PROJECT_SAMPLES_APP_VERSION_NAME: String = "universal"

    /**
     * The repository address of this project.
     */
    public const val PROJECT_URL: String = "https://code.example/devuser/ui-compat"

    /**
     * This flag is true in every Hikage properties object.
     */
    public const val RELEASE_SIGNING_ENABLED: Boolean = true

    /**
     * The value is a plain string constant that is the same in all three objects.
     */
    public const val SONATYPE_HOST: String = "CENTRAL_PORTAL"
}
