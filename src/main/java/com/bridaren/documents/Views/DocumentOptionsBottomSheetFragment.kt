/*
 * Offers share and save actions for a document shown by the host activity, reading the document
 * path and title from the fragment arguments. Both actions first copy the document into the app
 * cache under its own file name through copyToCache. Sharing then hands that copy to a chooser
 * through a FileProvider URI, while saving writes its bytes into the public Downloads folder under
 * the title. The share is started on the host activity with request code 8386, so the host's
 * onActivityResult gets the result and removes the cache copy.
 */
package com.bridaren.documents.Views

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.FileProvider
import app.resources3.ExtraIds
import app.resources3.ViewIds
import app.storage.FileWriter
import app.storage.UriFileReader
import app.cache.CachePaths
import app.providers.ContentStreamProvider
import logging.Logger2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui2.BaseActivity
import com.bridaren.shared.MyMobility
import java.io.File
import java.io.IOException
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DocumentOptionsBottomSheetFragment: BottomSheetDialogFragment() {

    /**
     * Set in onCreate by casting the host activity, so hosting this sheet in anything but a
     * BaseActivity throws there.
     */
    private lateinit var viewContext: BaseActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewContext = activity as BaseActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(ViewIds.document_options_bottom_sheet_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached only when a session token is set; otherwise the
        // sheet shows but its options do nothing.
        if(MyMobility.getSession().apiToken.isNotEmpty()) {
            setupClickListeners(view)
        }
    }

    private fun setupClickListeners(view: View) {
        // The non-null assertions throw if the inflated layout lacks either option view.
        val btnShare: LinearLayout = view.findViewById<LinearLayout>(ExtraIds.shareOption)!!
        val btnSave: LinearLayout = view.findViewById<LinearLayout>(ExtraIds.saveOption)!!

        //Get Sent-over stuff
        arguments?.let {
            // Missing arguments or keys leave both fields at their empty defaults.
            filePath = it.getString("absoluteFilePath") ?: ""
            fileTitle = it.getString("fileTitle") ?: ""
        }

        btnShare.setOnClickListener() {
            onShareClicked(it)
        }

        btnSave.setOnClickListener() {
            onSaveClicked(it)
        }
    }

    ///HANDLERS
    private var filePath = ""
    /**
     * Both fields are filled only in setupClickListeners, which runs only with a session token;
     * fileTitle becomes the file name used in Downloads.
     */
    private var fileTitle = ""

    private fun onShareClicked(v:View) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // The name is the text after the last slash, e.g. /docs/a/report.pdf gives
                // report.pdf; a path without a slash is used whole.
                val fileName = filePath.substringAfterLast("/")

                val uri = Uri.fromFile(File(filePath))
                val file = copyToCache(uri, true, fileName)

                // The authority must match the FileProvider declared for the app package;
                // getUriForFile throws if the cache file lies outside that provider's paths, and
                // the catch below logs it.
                val fileToShare = FileProvider.getUriForFile(
                    viewContext,
                    MyMobility.appContext.packageName + ".provider",
                    file
                )

                val intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    // The second assignment ORs in write access, so the receiver gets both read
                    // and write grants on the URI.
                    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    flags = flags or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    putExtra(Intent.EXTRA_STREAM, fileToShare)
                    putExtra(Intent.EXTRA_TITLE, fileName)
                    type = "application/pdf"
                }

                val shareIntent = Intent.createChooser(intent, null)
                // Started on the activity, not this fragment, so 8386 arrives in the host's
                // onActivityResult, which deletes the cache copy.
                requireActivity().startActivityForResult(shareIntent, 8386)
            } catch (e: Exception) {
                Logger2.logger.logError("Could not launch share intent because of the following error:\n${e.toString()}")
            }
        }
    }

    private fun onSaveClicked(v: View) {
        saveToDownloads(filePath)
    }

    private fun saveToDownloads(filePath: String) {
        val fileName = filePath.substringAfterLast("/")

        val uri = Uri.fromFile(File(filePath))
        // The Downloads target is named by fileTitle, not by the file name taken from the path.
        val saveTo = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileTitle)

        try {
            // copyToCache rethrows every failure as IOException, so it reaches the catch below; a
            // null stream from openOutputStream returns with no toast and no log.
            val file = copyToCache(uri, true, fileName)
            val outputStream: OutputStream = viewContext.contentResolver.openOutputStream(Uri.fromFile(saveTo)) ?: return
            // The whole cache copy is read into memory and written in one call; use closes the
            // stream even when the write throws.
            outputStream.use { it.write(file.readBytes()) }
            Toast.makeText(viewContext, "File Saved to Downloads", Toast.LENGTH_LONG).show()
        } catch(e: IOException) {
            Logger2.logger.logError("Exception while doing save to Device: ${e.message}")
        }
    }

    //Useful inside the file handling code to create a scoped storage file in our cache directory
    private fun copyToCache(fileUri: Uri, isContentStream: Boolean, cachedFileName: String): File {
        try {
            // Every caller passes true, so reads go through ContentStreamProvider; the other
            // branch uses UriFileReader.
            val stream = if(isContentStream) ContentStreamProvider.getShared().openStream(fileUri) else UriFileReader.getShared().openStream(fileUri)
            // The target is cacheRootPath joined directly with the name, the same path returned
            // below and later deleted by the viewer.
            stream.use { FileWriter.getShared().saveStream(CachePaths.INSTANCE.cacheRootPath + cachedFileName, it) }
        } catch(e: Exception) {
            Logger2.logger.logError("When uploaded newly uploaded document via api it crashed converting to zipped byteArray because of:\n${e.toString()}")
            // Wrapping keeps the original cause while letting callers catch only IOException.
            throw IOException(e)
        }
        return File(CachePaths.INSTANCE.cacheRootPath + cachedFileName)
    }
}
