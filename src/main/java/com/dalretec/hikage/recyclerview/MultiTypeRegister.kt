package com.dalretec.hikage.recyclerview

import com.drakeet.multitype.MultiTypeAdapter

/**
 * Holds the [adapter] whose item types the caller registers, each with its delegate.
 */
class MultiTypeRegister(val adapter: MultiTypeAdapter)
