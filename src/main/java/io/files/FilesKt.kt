/*
 * Whole-file text and byte helpers. closeFinally closes the stream on both paths and attaches a
 * close failure to any write or read error.
 */
package io.files

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

fun File.writeText(text: String, charset: Charset = Charsets.UTF_8) {
    this.writeBytes(text.toByteArray(charset))
}

/**
 * FileOutputStream truncates or creates the file before writing.
 */
fun File.writeBytes(array: ByteArray) {
    val fos = FileOutputStream(this)
    try {
        val fos2 = fos
        fos2.write(array)
    } catch (e: Throwable) {
        closeFinally(fos, e)
        throw e
    }
    closeFinally(fos, null)
}

/**
 * The readText call resolves to the Reader extension in io.files, since same-package declarations
 * outrank Kotlin's default imports.
 */
fun File.readText(charset: Charset = Charsets.UTF_8): String {
    val jvmString = InputStreamReader(FileInputStream(this), charset)
    var string: String
    try {
        val reader = jvmString
        string = reader.readText()
    } catch (e: Throwable) {
        closeFinally(jvmString, e)
        throw e
    }
    closeFinally(jvmString, null)
    return string
}
