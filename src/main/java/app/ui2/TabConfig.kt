package app.ui2

import android.view.animation.Animation

class TabConfig : Indexed {
    override var rawIndex: Int = 0
    var style: CardType = CardType.DEFAULT
    var mode: ActionType = ActionType.DEFAULT
    var iconSize: Int = 0
    var gravity: Int = 0
    var title: CharSequence? = null
    var subtitle: CharSequence? = null
    var selected: Boolean = false
    var items: Array<String>? = null
    var count: Int = 0
    var enabled: Boolean = false
    private var progress: Int = 0
    var visible: Boolean = false
    var badgeCount: Int = 0
    var animation: Animation? = null
    var iconRes: Int = 0

    var tag: Any? = null
    var position: Int = 0
    var description: CharSequence? = null
    var hint: CharSequence? = null
    var colors: IntArray? = null

    fun getProgress(): Int = progress
}
