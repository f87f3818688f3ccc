package archive

import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Packs a file into a zip archive for upload. */
object FileArchiver {
    /** Writes a zip at zipPath holding the file at sourcePath under its own name. */
    fun archive(sourcePath: String, zipPath: String) {
        val source = File(sourcePath)
        File(zipPath).parentFile?.mkdirs()
        ZipOutputStream(File(zipPath).outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry(source.name))
            source.inputStream().use { it.copyTo(zip) }
            zip.closeEntry()
        }
    }
}
