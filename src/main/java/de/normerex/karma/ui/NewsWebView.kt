package de.normerex.karma.ui

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import de.normerex.karma.karma.R

/**
 * Shows an HTML fragment as body text over a transparent background.
 */
class NewsWebView : WebView {

    private val HTML_STYLE_TEXT = "<html><body><font color='black'>%s</font></body></html>"
    private val HTML_STYLE_TEXT_DARK_MODE = "<html><body><font color='white'>%s</font></body></html>"

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        // Single-column layout with overview mode fits wide content to the screen width.
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        // The dimension is in pixels and truncated to an int; defaultFontSize takes it as given.
        val textSize = resources.getDimension(R.dimen.news_web_text_size).toInt()
        settings.defaultFontSize = textSize
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // forces white body text once the page has loaded
                view?.loadUrl("javascript:document.body.style.color=\"white\";")
            }
        }

        // Fully transparent, so the parent's background shows through.
        setBackgroundColor(0x00000000)
        setLayerType(WebView.LAYER_TYPE_SOFTWARE, null)
    }

    fun loadDataUiMode(text: String, darkMode: Boolean) {
        if (darkMode) {
            // The text is inserted as HTML, not escaped, so any markup in it is rendered. Unlike
            // loadData, this call takes the page as it is, not URL-encoded, so "%" and "#" stay.
            val finalData = String.format(HTML_STYLE_TEXT_DARK_MODE, text)
            loadDataWithBaseURL(null, finalData, "text/html", "UTF-8", null)
        } else {
            val finalData = String.format(HTML_STYLE_TEXT, text)
            loadDataWithBaseURL(null, finalData, "text/html", "UTF-8", null)
        }
    }
}
