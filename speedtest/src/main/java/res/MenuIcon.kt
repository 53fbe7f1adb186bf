package res

/**
 * Icons that the toolbar items of several screens share.
 */
object MenuIcon {
    const val BACK = R.drawable.ic_menu_back
}
