/*
 * Declares only an empty private object with no members, which is visible solely inside this file.
 */
package com.torsazo.hikage.widget.androidx.viewpager

private object ViewPagerDeclaration
