package app.ui2

class LabelState {
    val labels: Array<CharSequence> = arrayOf("", "", "")
    var text: CharSequence = ""
}
