package com.dalretec.resine.ui

/**
 * Declares a singleton object whose body is empty, with no behavior.
 */
object MotionLayoutDeclaration
