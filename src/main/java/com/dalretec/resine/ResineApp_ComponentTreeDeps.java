/*
 * An empty final class with no fields, methods or annotations.
 */
package com.dalretec.resine;

public final class ResineApp_ComponentTreeDeps {
}
