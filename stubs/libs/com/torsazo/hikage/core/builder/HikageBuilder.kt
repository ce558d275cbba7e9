/* Stand-in for the Hikage view DSL (com.torsazo.hikage.core.builder), which no registry serves. */
package com.torsazo.hikage.core.builder

import com.torsazo.hikage.core.Hikage

/** Something that declares a view tree. */
interface HikageBuilder {
    fun build(): Hikage.Delegate<*>
}
