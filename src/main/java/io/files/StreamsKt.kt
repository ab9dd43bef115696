/*
 * Drains a Reader into a Writer in chunks; readText collects all chars into a StringWriter.
 */
package io.files

import java.io.Reader
import java.io.StringWriter
import java.io.Writer

fun Reader.readText(): String {
    val buffer: StringWriter = StringWriter()
    this.copyTo(buffer)
    return buffer.toString()
}

/**
 * Loops until read returns -1 and returns the number of chars copied; neither stream is closed.
 */
fun Reader.copyTo(out: Writer, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    var charsCopied: Long = 0
    val buffer = CharArray(bufferSize)
    var chars = this.read(buffer)
    while (chars >= 0) {
        out.write(buffer, 0, chars)
        charsCopied += chars.toLong()
        chars = this.read(buffer)
    }
    return charsCopied
}
