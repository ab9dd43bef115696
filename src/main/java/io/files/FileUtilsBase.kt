/*
 * Empty internal class; FilesKt's explicit java.io.File import takes precedence over it.
 */
package io.files

internal class File {

}
