/*
 * Gives typed access to the views of the alert_dialog_elevator_setting layout. inflate builds the
 * view tree from that resource and hands its root to bind. bind looks up each required child by id
 * and stores them, with the root, in final fields. The root is used twice, as getRoot's value and
 * as layoutAlertElevator. A missing child stops binding with a NullPointerException naming that
 * id's resource, so callers get either a fully populated binding or an exception.
 */
package com.nordenor.evelity.coreui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.nordenor.evelity.coreui.R;

public final class AlertDialogElevatorSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonCompris;

  @NonNull
  public final ImageView imageView;

  /**
   * Same object as rootView, because bind casts the root itself instead of looking up a child for
   * it.
   */
  @NonNull
  public final ConstraintLayout layoutAlertElevator;

  @NonNull
  public final TextView textViewInformationDialogTitle;

  private AlertDialogElevatorSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonCompris, @NonNull ImageView imageView,
      @NonNull ConstraintLayout layoutAlertElevator,
      @NonNull TextView textViewInformationDialogTitle) {
    this.rootView = rootView;
    this.buttonCompris = buttonCompris;
    this.imageView = imageView;
    this.layoutAlertElevator = layoutAlertElevator;
    this.textViewInformationDialogTitle = textViewInformationDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogElevatorSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the returned root is detached and the caller must
    // add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogElevatorSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root rather than the parent;
    // attaching is done by hand below, which keeps bind receiving the layout root.
    View root = inflater.inflate(R.layout.alert_dialog_elevator_setting, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogElevatorSettingBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its id still in "id".
    int id;
    missingId: {
      // id is reassigned before each lookup so that a break reports the view that was just
      // searched for.
      id = R.id.button_compris;
      MaterialButton buttonCompris = ViewBindings.findChildViewById(rootView, id);
      if (buttonCompris == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Assumes the layout root is a ConstraintLayout; any other root type fails here with
      // ClassCastException, not with the missing-view error.
      ConstraintLayout layoutAlertElevator = (ConstraintLayout) rootView;

      id = R.id.textView_informationDialog_title;
      TextView textViewInformationDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewInformationDialogTitle == null) {
        break missingId;
      }

      return new AlertDialogElevatorSettingBinding((ConstraintLayout) rootView, buttonCompris,
          imageView, layoutAlertElevator, textViewInformationDialogTitle);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message names the
    // view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
