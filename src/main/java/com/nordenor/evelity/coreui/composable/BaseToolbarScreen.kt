/*
 * Wraps screen content in a Scaffold whose top bar is a Toolbar built from the title and
 * navigation arguments. The content goes in a full-size Column padded by the Scaffold's inner
 * padding. A preview and two internal composable lambdas show the wrapper with sample text and
 * with an empty slot.
 */
package com.nordenor.evelity.coreui.composable

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.nordenor.evelity.coreui.R

/**
 * Only title and content are required. toolbarContentDescription defaults to title, so a call with
 * just "Title" passes that text to Toolbar twice, and the default navigation click does nothing.
 */
@Composable
fun BaseToolbarScreen(title: String,
                      hasNavigation: Boolean = true,
                      onNavigationClick: () -> Unit ={},
                      @DrawableRes navigationIcon: Int = R.drawable.ic_back,
                      toolbarContentDescription: String = title,
                      content: @Composable ()->Unit,){

    Scaffold(
        topBar = { Toolbar(title,
            hasNavigation,
            onNavigationClick,
            navigationIcon,
            toolbarContentDescription) }
    ) {
        // Padding by the Scaffold's inner values keeps the content from being drawn under the top
        // bar; without it the two would overlap.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(it),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
           content()
        }
    }

}

@Preview
@Composable
fun BaseToolbarScreenPreview(){
    EvelityThemeLegacy {
        BaseToolbarScreen("Title") {
            Text("awd")
        }
    }
}

internal val toolbarScreenLambda1: @Composable () -> Unit = { }

/**
 * Fixed title; the content slot draws nothing.
 */
internal val toolbarScreenLambda2: @Composable () -> Unit = { BaseToolbarScreen(
    title = "Toolbar Title",
    content = toolbarScreenLambda1
) }
