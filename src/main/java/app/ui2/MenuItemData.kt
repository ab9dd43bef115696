package app.ui2

class MenuItemData {
    var label: String? = null
    var hidden: Boolean = false
    var iconUrl: String? = null
    var level: Int = 0
    var checked: Boolean = false
    var summary: CharSequence? = null
    var name: String? = null
    var hint: CharSequence? = null
    var colorHex: String? = null
    var tooltip: String? = null
}
