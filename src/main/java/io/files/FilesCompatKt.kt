/*
 * Declares an empty internal class with no members or behavior.
 */
package io.files

internal class FilesCompatKt {

}
