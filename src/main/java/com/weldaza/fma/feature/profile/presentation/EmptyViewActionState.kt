package com.weldaza.fma.feature.profile.presentation

// What the empty view offers: either an action with a label, or nothing.
sealed class EmptyViewActionState {
    object None : EmptyViewActionState()

    /**
     * As a data class, two actions with the same label are equal.
     */
    data class Action(val label: String) : EmptyViewActionState()
}
