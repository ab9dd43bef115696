package app.drarevel

import support.optional.d_2
import fl.c_2
import fl.e_2
import fl.o_2

interface MessageApi {
    @e_2
    @o_2("fcmbull/delaymsg")
    fun delayMessage(@c_2("pkg") pkg: String,
        @c_2("data") data: String,
        @c_2("version") version: String,
        @c_2("modetype") modetype: String): d_2<String>

    @e_2
    @o_2("fcmbull/closemsg")
    fun closeMessage(@c_2("pkg") pkg: String,
        @c_2("data") data: String,
        @c_2("version") version: String,
        @c_2("modetype") modetype: String): d_2<String>
}
