/*
 * Shows a web page inside this screen, with a title from the launching intent and a loading card
 * that reports progress and then hides itself. onCreate builds the view binding, which every later
 * callback reads. It then loads the "web_link" URL and attaches a progress-reporting
 * WebChromeClient and a WebViewClient that keeps navigation in place. The system back button and
 * the close icon both go through goBackOrFinish, so browsing history is unwound before the
 * activity closes.
 */
package com.bridaren.shared.views

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import app.ui.StringIds
import databinding.WebPageBinding

class WebViewActivity : AppCompatActivity() {
    private lateinit var binding: WebPageBinding
    companion object {
        /**
         * Invoked by backCallback, so system back follows the same history-first rule as the close
         * icon.
         */
        private fun handleBack(webPageActivity: WebViewActivity) {
            webPageActivity.goBackOrFinish()
        }

        private fun onCloseClicked(webPageActivity: WebViewActivity, view: View) {
            webPageActivity.goBackOrFinish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and before any callback fires, because all
        // of them read it.
        this.binding = WebPageBinding.inflate(getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        setContentView(this.binding.rootLayout)
        // If "web_title" is missing, the subtitle is given null text.
        val stringExtra = getIntent().getStringExtra("web_title")
        val subtitle = this.binding.subtitle
        subtitle.text = stringExtra

        // JavaScript and DOM storage are turned on, and UTF-8 is the fallback encoding for pages
        // that declare none.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.defaultTextEncodingName = "UTF-8"
        binding.webView.settings.domStorageEnabled = true

        val stringExtra2 =
            getIntent().getStringExtra("web_link")
        // Without a "web_link" extra, nothing is loaded, no clients are attached, and this code
        // never hides the loading card.
        if (stringExtra2 != null) {
            binding.webView.loadUrl(stringExtra2)
            this.binding.webView.webChromeClient = object : WebChromeClient() {
                private fun hideLoadingOverlay(webViewActivity: WebViewActivity) {
                    webViewActivity.binding.card.rootLayout.visibility = View.GONE
                }

                // WebChromeClient reports progress as 0 to 100, and it is shown through a format
                // string, e.g. 42 fills in 42.
                override fun onProgressChanged(webView: WebView, i: Int) {
                    this@WebViewActivity.binding.card.message.text =
                        getString(StringIds.loadingProgress, i)
                    // Once fully loaded, the overlay is hidden after a short delay.
                    if (i == 100) {
                        // The post runs on the UI thread 200 ms later; if 100 is reported more
                        // than once, setting GONE again has no further effect.
                        this@WebViewActivity.binding.card.progress.postDelayed(Runnable {
                            hideLoadingOverlay(this@WebViewActivity)
                        }, 200L)
                    }
                }
            }
            // Returning false lets the WebView load every link itself, which builds the history
            // that goGoBackOrFinish walks back through.
            binding.webView.webViewClient = WebViewActivity.PageWebViewClient()
        }

        binding.icon.setOnClickListener {onCloseClicked(this, it)}
        // This activity is the lifecycle owner, so the callback only receives back presses while
        // the activity is started.
        onBackPressedDispatcher.addCallback(this, this.backCallback)
    }

    /**
     * The constructor argument true means the callback is enabled from the start; it reads the
     * binding only when a back press happens.
     */
    private val backCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBack(this@WebViewActivity)
        }
    }

    /**
     * Given the history A then B, the first back press returns to A, and a second one on A
     * finishes the activity.
     */
    private fun goBackOrFinish() {
        if (this.binding.webView.canGoBack()) {
            this.binding.webView.goBack()
        } else {
            finish()
        }
    }

    class PageWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return false
        }
    }
}
