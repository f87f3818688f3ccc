/*
 * Shows a local document whose path and title arrive as intent extras, choosing by file extension
 * between an image view filled through Glide and a PDF view. PDFs load from an in-memory byte
 * array. A password error swaps the PDF view for a password form whose submit reloads the file
 * with the typed password, repeating until it opens. The toolbar menu passes the same path and
 * title to the options bottom sheet, and the share result that sheet starts comes back here to
 * delete its cache copy.
 */
package com.bridaren.documents.Views

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.cache.CachePaths
import app.ui.ColorRes
import app.ui.DrawableRes
import app.ui.IdRes
import app.ui.MenuRes
import app.ui2.BaseSessionActivity
import app.databinding.ActivityBinding
import app.providers.ContentStreamProvider
import app.providers.ImageProvider
import logging.Logger2
import com.bumptech.glide.Glide
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.bridaren.shared.MyMobility
import com.shockwave.pdfium.PdfPasswordException
import java.io.File
import app.model.DocumentType

class DocumentViewerActivity: BaseSessionActivity() {

    override val screenName: String
        get() = "Document Viewer"

    private var filePath: String? = null
    private var fileTitle:String? = null
    /**
     * One sheet instance is kept for the activity's life; each menu tap replaces its arguments
     * before showing it.
     */
    private val optionsFragment = DocumentOptionsBottomSheetFragment()
    /**
     * Holding one instance lets onPdfLoadError remove the very object it added earlier.
     */
    private val passwordTextWatcher = PasswordTextWatcher(this)

    ///USED TO CREATE A GOOD UI
    lateinit var binding: ActivityBinding

    ///LIFECYCLE STUFF
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a session token nothing is inflated, and the binding stays
        // uninitialised.
        if(MyMobility.getSession().apiToken.isNotEmpty()) {
            val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            binding = ActivityBinding.inflate(inflater)
            setContentView(binding.root)

            // Kotlin's toString on a null extra gives the text "null", so fileTitle is never null
            // here and the toolbar shows that text when the extra is absent.
            fileTitle = intent.getStringExtra("fileTitle").toString()
            setupToolbar(fileTitle)

            filePath = intent.getStringExtra("absoluteFilePath")
            filePath?.let {
                (showDocument(it))
            } ?: run {
                // With no path there is nothing to show, so the activity closes.
                onBackPressedFinish()
            }
        }
    }

    ///DOCUMENT PRESENTATION STUFF/////
    private fun showDocument(filePath: String) {
        // The extension is the text after the last dot, e.g. scan.jpeg gives jpeg; types other
        // than the listed image types and PDF fall to the empty branch and leave the views as
        // inflated.
        val type = DocumentType.fromExtension(filePath.substringAfterLast("."))
        val file = File(filePath)

        try {
            when(type) {
                DocumentType.JPEG, DocumentType.JPG, DocumentType.PNG -> {
                    binding.pdfView.visibility = View.GONE
                    binding.imageView.visibility = View.VISIBLE
                    binding.passwordLayout.visibility = View.GONE
                    // The bitmap is read through ImageProvider first, and Glide is given that
                    // bitmap rather than the file.
                    Glide.with(this).load(ImageProvider.getShared().readBitmap(Uri.fromFile(file))).into(binding.imageView)
                }
                DocumentType.PDF -> {
                    // true marks the first attempt, so a password error shows the form without
                    // error styling.
                    openPdf(file, true)
                }
                else -> {}
            }
        } catch (e: Exception) {
            Logger2.logger.logError("Could not present the document because of the following error:\n${e.toString()}")
        }
    }

    /**
     * password defaults to empty, which is what the first attempt sends.
     */
    private fun openPdf(file: File, isFirstTimeOpening:Boolean, password: String = "") {
        binding.pdfView.visibility = View.VISIBLE
        binding.imageView.visibility = View.GONE
        binding.passwordLayout.visibility = View.GONE
        // The action bar is hidden while a PDF is shown; onPdfLoadError shows it again along with
        // the password form.
        supportActionBar?.let {
            it.hide()
        }
        ///WE CAN PASS A PASSWORD RIGHT HERE IF WE HAVE ONE
        binding.pdfView
            .fromBytes(ContentStreamProvider.getShared().readBytes(Uri.fromFile(file)))
            .onError{ throwable -> onPdfLoadError(isFirstTimeOpening, file, throwable) }
            .password(password)
            .scrollHandle(DefaultScrollHandle(this))
            .load()

    }

    /**
     * Only PdfPasswordException is handled; any other load error leaves the PDF view visible with
     * nothing further done.
     */
    private fun onPdfLoadError(isFirstTimeOpening: Boolean, file: File, throwable: Throwable) {
        if(throwable is PdfPasswordException) {
            // A failure after a submitted password adds error styling, while on the first open the
            // form appears plain.
            if(isFirstTimeOpening == false) {
                //WE TRIED THE OPEN AND IT MEANS PASSWORD WAS INCORRECT
                binding.passwordInput.requestFocus()
                binding.passwordFieldBackground.let {
                    it.background = ResourcesCompat.getDrawable(it.resources, DrawableRes.bg_input_error, null)
                }
                binding.passwordErrorText.visibility = View.VISIBLE
            }
            binding.pdfView.visibility = View.GONE
            binding.imageView.visibility = View.GONE
            binding.passwordLayout.visibility = View.VISIBLE
            supportActionBar?.let {
                it.show()
            }
            // Each password failure replaces the watcher, as click listeners are replaced rather
            // than added.
            binding.passwordInput.removeTextChangedListener(passwordTextWatcher)
            binding.passwordInput.addTextChangedListener(passwordTextWatcher)
            // The listeners capture this file, so each submit retries the same document.
            binding.unlockButton.setOnClickListener { onPasswordSubmit(file, it) }
            binding.passwordVisibilityToggle.setOnClickListener { togglePasswordVisibility(it) }
        }
    }

    private fun onPasswordSubmit(file: File, view: View) {
        // An empty field only refocuses the input; the unlock button stays clickable even when
        // styled disabled, so this check is what blocks an empty try.
        if(binding.passwordInput.text.toString().length > 0) {
            // Passing false makes a wrong password show the error styling in onPdfLoadError.
            openPdf(file, false, binding.passwordInput.text.toString())
        } else {
            binding.passwordInput.requestFocus()
        }
    }

    private fun togglePasswordVisibility(view: View) {
        var imgDrawableResId: Int
        // TYPE_CLASS_TEXT is 1 and TYPE_TEXT_VARIATION_PASSWORD is 128, so a hidden field has
        // inputType 129 and 129 - 1 matches; a visible field is 1 | 144 = 145, which falls to the
        // else branch.
        if(binding.passwordInput.inputType-1 == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            binding.passwordInput.apply {
                this.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                // Changing inputType can move the cursor, so it is put back after the last
                // character.
                setSelection(this.text.length)
            }
            imgDrawableResId = DrawableRes.ic_password_visible
        } else {
            binding.passwordInput.apply {
                this.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                // Restores the sans-serif face after switching back to the password type.
                this.typeface = Typeface.SANS_SERIF
                setSelection(this.text.length)
            }
            imgDrawableResId = DrawableRes.ic_password_hidden
        }
        binding.passwordVisibilityToggle.setImageResource(imgDrawableResId)
    }

    ///TOOL BAR STUFF //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private fun setupToolbar(title: String?) {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = title
        binding.toolbar.setNavigationOnClickListener {
            onBackClicked(it)
        }
    }

    private fun onBackClicked(view: View) {
        onBackPressedFinish()
    }

    ///ACTIVITY RESULT//////////////////////////////
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 8386 is the code the options sheet uses when it starts the share chooser on this
        // activity; the copy is deleted whatever the result code.
        if(requestCode == 8386) {
            //DELETE THE FILE//
            try {
                // Only the shared copy, which the share wrote under the cache root by the file's
                // name; the file cabinet beside it keeps the file being viewed.
                File(CachePaths.INSTANCE.cacheRootPath + filePath!!.substringAfterLast("/")).delete()
            } catch (e: Exception) {
                // A null filePath makes the assertion above throw, and this catch logs it like a
                // failed delete.
                Logger2.logger.logError("Failed to delete the file:\n${e.toString()}")
            }
        }
    }

    ///OPTIONS MENU STUFF////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuRes.document_viewer_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            IdRes.document_options -> {
                val bundle = Bundle()
                // These keys are the ones the sheet reads in setupClickListeners.
                bundle.putString("absoluteFilePath", filePath)
                bundle.putString("fileTitle", fileTitle)
                optionsFragment.arguments = bundle
               optionsFragment.show(supportFragmentManager, "DocumentOptionsBottomSheetFragment")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    ////TEXT WATCHER FOR PASSWORD/////////////////////////////////////////////////////////////////////////////////////////////////////////
    private class PasswordTextWatcher(private val activity: DocumentViewerActivity): TextWatcher {
        /**
         * TextWatcher requires these two callbacks; only afterTextChanged does any work.
         */
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        /**
         * Runs after every edit: a non-empty field gets the enabled button look, and any edit
         * clears the error background and message set by onPdfLoadError.
         */
        override fun afterTextChanged(s: Editable?) {
            var bgRes = DrawableRes.bg_button_disabled
            var textColor = ColorRes.button_text_disabled
            if(s.toString().length > 0) {
                bgRes = DrawableRes.bg_button_enabled
                textColor = ColorRes.button_text_enabled
            }
            activity.binding.unlockButton.let {
                it.background = ResourcesCompat.getDrawable(it.resources, bgRes, null)
                it.setTextColor(ResourcesCompat.getColor(it.resources, textColor, null))
            }
            activity.binding.passwordFieldBackground.let {
                it.background = ResourcesCompat.getDrawable(it.resources, DrawableRes.bg_input_normal, null)
            }
            activity.binding.passwordErrorText.visibility = View.GONE
        }
    }
}
