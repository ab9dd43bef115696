package addworkout.listeners

import app.resource.StringDecoder
import com.chad.library.adapter.base.entity.MultiItemEntity
import trackmodel.ActivityType

class TypedEntry(val item: ActivityType? = null, val label: String = "", private val type: Int = 0) :
    MultiItemEntity {
    override fun getItemType(): Int {
        return type
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypedEntry) return false

        if (item != other.item) return false
        if (label != other.label) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = item?.hashCode() ?: 0
        result = 31 * result + label.hashCode()
        result = 31 * result + type
        return result
    }

    override fun toString(): String {
        return StringDecoder.decode("", "") + item +
            StringDecoder.decode("", "") + label +
            StringDecoder.decode("", "") + type + ")"
    }
}
