package app.accuracy.model

import android.os.Parcel
import android.os.Parcelable
import app.resource.StringDecoder

class ScoreState() : Parcelable {
    var label: String = ""
    var accurate: Boolean = false
    var stable: Boolean = false
    var enabled: Boolean = true
    private var cancelled: Boolean = false
    var score: Int = 0
    var flagged: Boolean = false

    constructor(parcel: Parcel) : this() {
        label = parcel.readString() ?: ""
        accurate = parcel.readByte().toInt() != 0
        stable = parcel.readByte().toInt() != 0
        enabled = parcel.readByte().toInt() != 0
        cancelled = parcel.readByte().toInt() != 0
        score = parcel.readInt()
        flagged = parcel.readByte().toInt() != 0
    }

    fun copy(): ScoreState {
        val state = ScoreState()
        state.label = label
        state.accurate = accurate
        state.stable = stable
        state.enabled = enabled
        state.cancelled = cancelled
        state.score = score
        state.flagged = flagged
        return state
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeByte(if (accurate) 1.toByte() else 0.toByte())
        parcel.writeByte(if (stable) 1.toByte() else 0.toByte())
        parcel.writeByte(if (enabled) 1.toByte() else 0.toByte())
        parcel.writeByte(if (cancelled) 1.toByte() else 0.toByte())
        parcel.writeInt(score)
        parcel.writeByte(if (flagged) 1.toByte() else 0.toByte())
    }

    override fun describeContents(): Int = 0

    override fun toString(): String {
        return StringDecoder.decode("", "") +
                label +
                StringDecoder.decode("", "") +
                accurate +
                StringDecoder.decode("", "") +
                stable +
                StringDecoder.decode("", "") +
                enabled +
                StringDecoder.decode("", "") +
                cancelled +
                StringDecoder.decode("", "") +
                score +
                StringDecoder.decode("", "") +
                flagged + ")"
    }

    companion object {
        @JvmField
        val CREATOR = StateCreator()
    }

    class StateCreator : Parcelable.Creator<ScoreState> {

        override fun createFromParcel(parcel: Parcel): ScoreState {
            return ScoreState(parcel)
        }

        override fun newArray(size: Int): Array<ScoreState?> = arrayOfNulls(size)
    }
}
