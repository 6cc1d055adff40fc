/*
 * Shows the end-user license page in a WebView inside a toolbar screen, passing back-navigation
 * clicks to the caller and calling onError when the main page fails to load.
 */
package com.nordenor.evelity.coreui.composable

import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView

import com.nordenor.evelity.coreui.R

@Composable
fun EulaView(
    onNavigationClick: () -> Unit,
    onError: () -> Unit
) {
    val title = stringResource(R.string.eula_viewer_toolbar_title)
    // The URL comes from string resources, so it can differ per resource configuration such as
    // locale.
    val eulaUrl = stringResource(R.string.onboarding_consent_tcu_link_url)

    BaseToolbarScreen(
        title = title,
        onNavigationClick = onNavigationClick
    ) {
        // The factory builds the WebView once when the view enters composition; with no update
        // block, recomposition does not reload the page.
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    // Fill the content area the toolbar screen gives this view.
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )

                    // onReceivedError with a request fires for any failed resource, including
                    // subresources, so only main-frame failures trigger onError.
                    webViewClient = object : WebViewClient() {
                        override fun onReceivedError(
                            view: WebView?,
                            request: WebResourceRequest?,
                            error: WebResourceError?
                        ) {
                            if (request?.isForMainFrame == true) {
                                onError()
                            }
                        }
                    }

                    // Loading only after webViewClient is set means errors from this load reach
                    // the override above.
                    loadUrl(eulaUrl)
                }
            }
        )
    }
}
