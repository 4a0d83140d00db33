/*
 * Each category is a test on a File, and one file can pass several. Extensions are compared in
 * lower case, so "A.MP4" counts as VIDEO.
 */
package com.elberia.clearone.base.data

import java.io.File

private fun extension(vararg names: String) = { file: File -> file.extension.lowercase() in names }

enum class FileType(val match: (File) -> Boolean) {
    VIDEO(extension("mp4", "mkv", "avi")),
    AUDIO(extension("mp3", "aac", "wav")),
    DOWNLOAD({ "/Download/" in it.path }),
    DOC(extension("doc", "docx", "pdf", "txt")),
    BIG_FILE({ it.length() > 10 * 1024 * 1024 }),
    SMALL_FILE({ extension("jpg", "png")(it) && it.length() < 100 * 1024 })
}
