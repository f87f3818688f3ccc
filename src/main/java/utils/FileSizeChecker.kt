package utils

import android.net.Uri
import com.bridaren.shared.MyMobility

/** Sizes a picked file before it is imported. */
object FileSizeChecker {
    /** The size in bytes of the file behind the uri; 0 when there is none or it cannot be read. */
    @JvmStatic
    fun getFileSize(uri: Uri?): Long {
        if (uri == null) return 0L
        return try {
            val resolver = MyMobility.appContext.contentResolver
            val length = resolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: 0L
            if (length >= 0L) length else resolver.openInputStream(uri)?.use { it.readBytes().size.toLong() } ?: 0L
        } catch (e: Exception) {
            0L
        }
    }
}
