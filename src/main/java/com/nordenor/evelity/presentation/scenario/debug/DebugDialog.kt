/*
 * Builds an AlertDialog that shows the debug logger's formatted text and keeps it updated as that
 * text changes, with a KML export button visible only when fileInitialized is true. show()
 * redisplays the same dialog, and setDismissListener runs the caller's callback when it closes.
 */
package com.nordenor.evelity.presentation.scenario.debug

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.extensions.hide
import com.nordenor.evelity.coreui.extensions.show
import com.nordenor.evelity.databinding.DialogDebugBinding

class DebugDialog(
  context: Context,
  debugLogger: DebugNavigationLogger,
  exportKml: () -> Unit,
  fileInitialized: Boolean
) {

  private val dialog: Dialog

  init {
    val builder = AlertDialog.Builder(context, R.style.AlertDialogCustom)
    val binding = DialogDebugBinding.inflate(LayoutInflater.from(context))
    builder.setView(binding.root)
    val formattedText = debugLogger.formattedText
    formattedText.observeForever {
        binding.textViewDialogDebug.text = it
      }
    if (fileInitialized) binding.dialogDebugExportKml.show()
    else binding.dialogDebugExportKml.hide()
    binding.dialogDebugExportKml.setOnClickListener {
        exportKml()
      }
    // builder.show() creates and displays the dialog in one step, so constructing a DebugDialog
    // already puts it on screen.
    dialog = builder.show()
  }

  fun show() = dialog.show()

  fun setDismissListener(callback: () -> Unit) {
    dialog.setOnDismissListener {
        callback()
      }
  }
}
