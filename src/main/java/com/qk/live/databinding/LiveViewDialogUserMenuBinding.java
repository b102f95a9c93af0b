/*
 * Binds a ScrollView-rooted user menu that is made of labelled entries, each paired with a
 * separator view. bind needs all twenty-five ids to be present under the root. It looks them up
 * one by one and throws with the resource name of the first one it cannot find. Only after every
 * lookup succeeds does it call the constructor, which fills the final fields that expose the root
 * and the twelve separator views. The class has no inflate method, so it can only wrap a view tree
 * that already exists.
 */
package com.qk.live.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qk.live.R;

public final class LiveViewDialogUserMenuBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * Each separator field is typed as plain View, so any widget carrying the matching id satisfies
   * bind.
   */
  @NonNull
  public final View vAnchorLine;

  @NonNull
  public final View vBlackLine;

  @NonNull
  public final View vCallInLine;

  @NonNull
  public final View vCallOutLine;

  @NonNull
  public final View vEmotionLine;

  @NonNull
  public final View vGiveLine;

  @NonNull
  public final View vKickLine;

  @NonNull
  public final View vManagerLine;

  @NonNull
  public final View vMicLine;

  @NonNull
  public final View vPerformLine;

  @NonNull
  public final View vPointsLine;

  @NonNull
  public final View vRoomLine;

  /**
   * Every argument is a view bind has already confirmed is non-null. Callers building a binding
   * directly must keep the same argument order, because many neighbouring parameters share the
   * same type and would not be caught if swapped.
   */
  public LiveViewDialogUserMenuBinding(@NonNull ScrollView rootView, @NonNull TextView tvAnchor,
      @NonNull TextView tvEmotion, @NonNull TextView tvGag, @NonNull TextView tvManager,
      @NonNull TextView tvMic, @NonNull TextView tvPerform, @NonNull View vAnchorLine,
      @NonNull TextView vBlack, @NonNull View vBlackLine, @NonNull TextView vCallIn,
      @NonNull View vCallInLine, @NonNull TextView vCallOut, @NonNull View vCallOutLine,
      @NonNull View vEmotionLine, @NonNull TextView vGive, @NonNull View vGiveLine,
      @NonNull TextView vKick, @NonNull View vKickLine, @NonNull View vManagerLine,
      @NonNull View vMicLine, @NonNull View vPerformLine, @NonNull TextView vPoints,
      @NonNull View vPointsLine, @NonNull TextView vRoom, @NonNull View vRoomLine) {
    this.rootView = rootView;
    this.vAnchorLine = vAnchorLine;
    this.vBlackLine = vBlackLine;
    this.vCallInLine = vCallInLine;
    this.vCallOutLine = vCallOutLine;
    this.vEmotionLine = vEmotionLine;
    this.vGiveLine = vGiveLine;
    this.vKickLine = vKickLine;
    this.vManagerLine = vManagerLine;
    this.vMicLine = vMicLine;
    this.vPerformLine = vPerformLine;
    this.vPointsLine = vPointsLine;
    this.vRoomLine = vRoomLine;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * The menu is bound to an existing tree, for example one already placed in a dialog.
   * findViewById searches the whole subtree below rootView, so the entries may be nested inside
   * the scroll view's child.
   */
  @NonNull
  public static LiveViewDialogUserMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so it can be reported.
    int id;
    // The six tv_ entries are searched first, and then the v_ ids in alphabetical order. That
    // order decides which id is reported when more than one is missing. If tv_gag and v_kick are
    // both absent, the message names tv_gag.
    missingId: {
      id = R.id.tv_anchor;
      TextView tvAnchor = rootView.findViewById(id);
      if (tvAnchor == null) {
        break missingId;
      }

      id = R.id.tv_emotion;
      TextView tvEmotion = rootView.findViewById(id);
      if (tvEmotion == null) {
        break missingId;
      }

      id = R.id.tv_gag;
      TextView tvGag = rootView.findViewById(id);
      if (tvGag == null) {
        break missingId;
      }

      id = R.id.tv_manager;
      TextView tvManager = rootView.findViewById(id);
      if (tvManager == null) {
        break missingId;
      }

      id = R.id.tv_mic;
      TextView tvMic = rootView.findViewById(id);
      if (tvMic == null) {
        break missingId;
      }

      id = R.id.tv_perform;
      TextView tvPerform = rootView.findViewById(id);
      if (tvPerform == null) {
        break missingId;
      }

      // The separators are fetched as View, so only their presence is checked and not their type.
      id = R.id.v_anchor_line;
      View vAnchorLine = rootView.findViewById(id);
      if (vAnchorLine == null) {
        break missingId;
      }

      // Entries such as v_black are declared as TextView. If the view under that id is some other
      // type, the assignment throws a ClassCastException instead of the missing-view error.
      id = R.id.v_black;
      TextView vBlack = rootView.findViewById(id);
      if (vBlack == null) {
        break missingId;
      }

      id = R.id.v_black_line;
      View vBlackLine = rootView.findViewById(id);
      if (vBlackLine == null) {
        break missingId;
      }

      id = R.id.v_call_in;
      TextView vCallIn = rootView.findViewById(id);
      if (vCallIn == null) {
        break missingId;
      }

      id = R.id.v_call_in_line;
      View vCallInLine = rootView.findViewById(id);
      if (vCallInLine == null) {
        break missingId;
      }

      id = R.id.v_call_out;
      TextView vCallOut = rootView.findViewById(id);
      if (vCallOut == null) {
        break missingId;
      }

      id = R.id.v_call_out_line;
      View vCallOutLine = rootView.findViewById(id);
      if (vCallOutLine == null) {
        break missingId;
      }

      id = R.id.v_emotion_line;
      View vEmotionLine = rootView.findViewById(id);
      if (vEmotionLine == null) {
        break missingId;
      }

      id = R.id.v_give;
      TextView vGive = rootView.findViewById(id);
      if (vGive == null) {
        break missingId;
      }

      id = R.id.v_give_line;
      View vGiveLine = rootView.findViewById(id);
      if (vGiveLine == null) {
        break missingId;
      }

      id = R.id.v_kick;
      TextView vKick = rootView.findViewById(id);
      if (vKick == null) {
        break missingId;
      }

      id = R.id.v_kick_line;
      View vKickLine = rootView.findViewById(id);
      if (vKickLine == null) {
        break missingId;
      }

      id = R.id.v_manager_line;
      View vManagerLine = rootView.findViewById(id);
      if (vManagerLine == null) {
        break missingId;
      }

      id = R.id.v_mic_line;
      View vMicLine = rootView.findViewById(id);
      if (vMicLine == null) {
        break missingId;
      }

      id = R.id.v_perform_line;
      View vPerformLine = rootView.findViewById(id);
      if (vPerformLine == null) {
        break missingId;
      }

      id = R.id.v_points;
      TextView vPoints = rootView.findViewById(id);
      if (vPoints == null) {
        break missingId;
      }

      id = R.id.v_points_line;
      View vPointsLine = rootView.findViewById(id);
      if (vPointsLine == null) {
        break missingId;
      }

      id = R.id.v_room;
      TextView vRoom = rootView.findViewById(id);
      if (vRoom == null) {
        break missingId;
      }

      id = R.id.v_room_line;
      View vRoomLine = rootView.findViewById(id);
      if (vRoomLine == null) {
        break missingId;
      }

      // The root must be a ScrollView; this cast throws a ClassCastException for any other root,
      // after all twenty-five children have been found.
      return new LiveViewDialogUserMenuBinding((ScrollView) rootView, tvAnchor, tvEmotion, tvGag,
          tvManager, tvMic, tvPerform, vAnchorLine, vBlack, vBlackLine, vCallIn, vCallInLine,
          vCallOut, vCallOutLine, vEmotionLine, vGive, vGiveLine, vKick, vKickLine, vManagerLine,
          vMicLine, vPerformLine, vPoints, vPointsLine, vRoom, vRoomLine);
    }
    // getResourceName turns the numeric id into its package-qualified name, so the message shows
    // something like the layout's id name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
