/*
 * View binding for the activity_feedback layout, whose root is a LinearLayout, with eight child
 * views held as public fields. inflate loads the layout, optionally adds it to a parent, and hands
 * the root to bind. bind looks up each child by id in a fixed order and builds the binding only
 * when all eight are found. Otherwise it throws a NullPointerException naming the first id that
 * was not found.
 */
package com.lornera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornera.app.R;
import com.lornera.common.views.components.CommonActionBar;

import soup.neumorphism.NeumorphButton;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnContactClear;

  @NonNull
  public final EditText editContact;

  @NonNull
  public final EditText feedbackContent;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final NeumorphButton submitFeedback;

  @NonNull
  public final CommonActionBar titleBar;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtType;

  private ActivityFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnContactClear, @NonNull EditText editContact,
      @NonNull EditText feedbackContent, @NonNull RecyclerView imageList,
      @NonNull NeumorphButton submitFeedback, @NonNull CommonActionBar titleBar,
      @NonNull TextView txtContent, @NonNull TextView txtType) {
    this.rootView = rootView;
    this.btnContactClear = btnContactClear;
    this.editContact = editContact;
    this.feedbackContent = feedbackContent;
    this.imageList = imageList;
    this.submitFeedback = submitFeedback;
    this.titleBar = titleBar;
    this.txtContent = txtContent;
    this.txtType = txtType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the layout's own root rather than parent;
    // attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // id holds the id currently being looked up, so after a break it names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below. For example, if
    // btn_contact_clear is found but edit_contact is not, id equals R.id.edit_contact at the break
    // and the message names that resource.
    missingId: {
      id = R.id.btn_contact_clear;
      // findChildViewById searches the views under rootView, not rootView itself.
      ImageView btnContactClear = ViewBindings.findChildViewById(rootView, id);
      if (btnContactClear == null) {
        break missingId;
      }

      id = R.id.edit_contact;
      EditText editContact = ViewBindings.findChildViewById(rootView, id);
      if (editContact == null) {
        break missingId;
      }

      id = R.id.feedback_content;
      EditText feedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContent == null) {
        break missingId;
      }

      id = R.id.image_list;
      RecyclerView imageList = ViewBindings.findChildViewById(rootView, id);
      if (imageList == null) {
        break missingId;
      }

      id = R.id.submit_feedback;
      NeumorphButton submitFeedback = ViewBindings.findChildViewById(rootView, id);
      if (submitFeedback == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.txt_content;
      TextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txt_type;
      TextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityFeedbackBinding((LinearLayout) rootView, btnContactClear, editContact,
          feedbackContent, imageList, submitFeedback, titleBar, txtContent, txtType);
    }
    // getResourceName returns the full package:type/entry name, which makes the message point at
    // the exact id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
