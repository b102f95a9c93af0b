/*
 * Binds the activity_publish layout to typed references for its text input, cover frame and
 * images, two progress indicators, send and count labels, and two XRecyclerView lists. inflate
 * follows the usual path: it inflates without attaching, adds the root to the parent only when
 * asked, and then calls bind. bind checks thirteen child ids in order and throws naming the first
 * absent one. The root must be a RootLinearLayout and is exposed both as rootView and as
 * bottomLayout.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.audiotool.CustomCircleProgressBar;
import com.qk.freshsound.R;
import com.qk.lib.common.view.RootLinearLayout;
import com.qk.lib.common.view.rv.XRecyclerView;

public final class ActivityPublishBinding implements ViewBinding {
  @NonNull
  public final RootLinearLayout rootView;

  @NonNull
  public final EditText contentEdit;

  /**
   * Set from fl_cover; coverView comes from iv_cover, previewView from iv_play, cameraView from
   * iv_cover_edit and audioView from iv_play_anim.
   */
  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final ImageView previewView;

  @NonNull
  public final ImageView cameraView;

  @NonNull
  public final ImageView audioView;

  /**
   * Not looked up by id: bind assigns the root itself here, so this field and rootView are the
   * same object.
   */
  @NonNull
  public final RootLinearLayout bottomLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Must be the CustomCircleProgressBar class from com.qk.audiotool, found at circle_progress_bar.
   */
  @NonNull
  public final CustomCircleProgressBar circleProgressBar;

  @NonNull
  public final TextView sendText;

  /**
   * Set from the view with id count_text_095b.
   */
  @NonNull
  public final TextView countText;

  @NonNull
  public final XRecyclerView imageList;

  @NonNull
  public final XRecyclerView topicList;

  /**
   * Receives the NestedScrollView found at sv_body among the other views but keeps no field for
   * it. The arguments must match bind's order.
   */
  public ActivityPublishBinding(@NonNull RootLinearLayout rootView, @NonNull EditText contentEdit,
      @NonNull FrameLayout containerLayout, @NonNull SimpleDraweeView coverView,
      @NonNull ImageView previewView, @NonNull ImageView cameraView, @NonNull ImageView audioView,
      @NonNull RootLinearLayout bottomLayout, @NonNull ProgressBar progressBar,
      @NonNull CustomCircleProgressBar circleProgressBar, @NonNull NestedScrollView scrollView,
      @NonNull TextView sendText, @NonNull TextView countText, @NonNull XRecyclerView imageList,
      @NonNull XRecyclerView topicList) {
    this.rootView = rootView;
    this.contentEdit = contentEdit;
    this.containerLayout = containerLayout;
    this.coverView = coverView;
    this.previewView = previewView;
    this.cameraView = cameraView;
    this.audioView = audioView;
    this.bottomLayout = bottomLayout;
    this.progressBar = progressBar;
    this.circleProgressBar = circleProgressBar;
    this.sendText = sendText;
    this.countText = countText;
    this.imageList = imageList;
    this.topicList = topicList;
  }

  @Override
  @NonNull
  public RootLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublishBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attaching under the explicit check below, while a non-null parent still
    // shapes layout parameters.
    View root = inflater.inflate(R.layout.activity_publish, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind runs, so a bind failure leaves it in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPublishBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // For example, if iv_play is missing, the three lookups before it succeed, id is left holding
    // R.id.iv_play, and the break leads to the exception naming it.
    missingId: {
      id = R.id.content_edit;
      EditText contentEdit = (EditText) rootView.findViewById(id);
      if (contentEdit == null) {
        break missingId;
      }

      id = R.id.fl_cover;
      FrameLayout containerLayout = (FrameLayout) rootView.findViewById(id);
      if (containerLayout == null) {
        break missingId;
      }

      // The iv_cover id must be a SimpleDraweeView, which is the Fresco drawee type.
      id = R.id.iv_cover;
      SimpleDraweeView coverView = (SimpleDraweeView) rootView.findViewById(id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView previewView = (ImageView) rootView.findViewById(id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.iv_cover_edit;
      ImageView cameraView = (ImageView) rootView.findViewById(id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.iv_play_anim;
      ImageView audioView = (ImageView) rootView.findViewById(id);
      if (audioView == null) {
        break missingId;
      }

      // There is no id lookup or null check here: the root itself becomes bottomLayout. If the
      // root is not a RootLinearLayout, this cast throws ClassCastException before any later
      // lookup runs.
      RootLinearLayout bottomLayout = (RootLinearLayout) rootView;

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.circle_progress_bar;
      CustomCircleProgressBar circleProgressBar = (CustomCircleProgressBar) rootView.findViewById(id);
      if (circleProgressBar == null) {
        break missingId;
      }

      // The id sv_body is a ScrollView in the fans-club layout, but in this layout it must be a
      // NestedScrollView or the cast fails.
      id = R.id.sv_body;
      NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.send_text;
      TextView sendText = (TextView) rootView.findViewById(id);
      if (sendText == null) {
        break missingId;
      }

      id = R.id.count_text_095b;
      TextView countText = (TextView) rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.image_list;
      // Both lists must be XRecyclerView, not a plain RecyclerView, for these casts to succeed.
      XRecyclerView imageList = (XRecyclerView) rootView.findViewById(id);
      if (imageList == null) {
        break missingId;
      }

      id = R.id.topic_list;
      XRecyclerView topicList = (XRecyclerView) rootView.findViewById(id);
      if (topicList == null) {
        break missingId;
      }

      // The root cast repeats the one done for bottomLayout. The arguments follow the
      // constructor's order, including scrollView between circleProgressBar and sendText.
      return new ActivityPublishBinding((RootLinearLayout) rootView, contentEdit, containerLayout,
          coverView, previewView, cameraView, audioView, bottomLayout, progressBar,
          circleProgressBar, scrollView, sendText, countText, imageList, topicList);
    }
    // Reached only by a break. getResourceName resolves id to its full name and throws
    // Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view stops binding here with its resource name, before any field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
