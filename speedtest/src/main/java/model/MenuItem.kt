package model

/**
 * One toolbar item: its icon and what a tap on it does.
 */
class MenuItem(val icon: Int, val action: () -> Unit)
