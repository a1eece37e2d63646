/*
 * Three named loading indicator styles, declared as enum constants.
 */
package io.modifier.core.ui.widget

enum class LoadingIndicatorTypes{
    Pulsing,
    Flashing,
    Bouncing,
}
