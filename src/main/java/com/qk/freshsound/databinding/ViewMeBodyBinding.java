/*
 * Holds typed references to the views of a ScrollView-rooted layout, so callers can reach them
 * without repeated lookups. bind is the entry point. It searches the given root for each required
 * child id in a fixed order, stops at the first one that is absent and throws with that id's
 * resource name; otherwise it passes every found view to the constructor. The root itself is cast
 * to ScrollView and serves as both rootView and contentScrollView. One looked-up TextView is
 * checked for presence only, and the constructor then drops it.
 */
package com.qk.freshsound.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;

public final class ViewMeBodyBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ScrollView. getRoot returns it, and contentScrollView refers
   * to this same object.
   */
  @NonNull
  public final ScrollView rootView;

  /**
   * Filled from the iconImage id, not from an id that matches the field name.
   */
  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final RecyclerView recyclerView1;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final RecyclerView recyclerView3;

  /**
   * Not looked up by id: bind assigns the root itself here, so this field always holds the same
   * object as rootView.
   */
  @NonNull
  public final ScrollView contentScrollView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  /**
   * Filled from the titleText id, whereas textView1 to textView7 and textView9 each use an id of
   * their own name.
   */
  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final LinearLayout layout3;

  @NonNull
  public final LinearLayout layout4;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * Filled from the frame_layout id.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout layout5;

  @NonNull
  public final ImageView imageView;

  /**
   * Typed as a plain View, so the layout may use any view class under the divider id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout layout6;

  @NonNull
  public final LinearLayout layout7;

  @NonNull
  public final LinearLayout layout8;

  // extraTextView is required to be present but is not kept as a field.
  public ViewMeBodyBinding(@NonNull ScrollView rootView, @NonNull SimpleDraweeView avatarView,
      @NonNull RecyclerView recyclerView1, @NonNull RecyclerView recyclerView2,
      @NonNull RecyclerView recyclerView3, @NonNull ScrollView contentScrollView,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull TextView textView7, @NonNull TextView textView8, @NonNull TextView extraTextView,
      @NonNull TextView textView9,
      @NonNull LinearLayout layout1, @NonNull LinearLayout layout2, @NonNull LinearLayout layout3,
      @NonNull LinearLayout layout4, @NonNull RelativeLayout relativeLayout,
      @NonNull FrameLayout frameLayout, @NonNull LinearLayout layout5,
      @NonNull ImageView imageView, @NonNull View divider, @NonNull LinearLayout layout6,
      @NonNull LinearLayout layout7, @NonNull LinearLayout layout8) {
    // Each argument except extraTextView goes into the field of the same name. The argument order
    // must match the call in bind, because many parameters share a type and a swapped pair would
    // still compile.
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.recyclerView1 = recyclerView1;
    this.recyclerView2 = recyclerView2;
    this.recyclerView3 = recyclerView3;
    this.contentScrollView = contentScrollView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.layout4 = layout4;
    this.relativeLayout = relativeLayout;
    this.frameLayout = frameLayout;
    this.layout5 = layout5;
    this.imageView = imageView;
    this.divider = divider;
    this.layout6 = layout6;
    this.layout7 = layout7;
    this.layout8 = layout8;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException when a required child is absent. Throws ClassCastException when
   * the root is not a ScrollView, or when a found view is not of the type its local variable
   * declares.
   */
  @NonNull
  public static ViewMeBodyBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it identifies the view that was
    // missing.
    int id;
    // Every break leaves this block and falls through to the throw below; only a complete set of
    // views reaches the return inside it.
    missingId: {
      id = R.id.iconImage;
      SimpleDraweeView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.recyclerView1;
      RecyclerView recyclerView1 = rootView.findViewById(id);
      if (recyclerView1 == null) {
        break missingId;
      }

      id = R.id.recyclerView2;
      RecyclerView recyclerView2 = rootView.findViewById(id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = R.id.recyclerView3;
      RecyclerView recyclerView3 = rootView.findViewById(id);
      if (recyclerView3 == null) {
        break missingId;
      }

      // The root is cast here rather than found by id, because it doubles as the content scroll
      // view. The cast runs after four lookups, so a layout that lacks iconImage reports that id
      // before a non-ScrollView root can cause a ClassCastException.
      ScrollView contentScrollView = (ScrollView) rootView;

      id = R.id.textView1;
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView textView8 = rootView.findViewById(id);
      if (textView8 == null) {
        break missingId;
      }

      // Checked so that bind fails when this view is absent, even though the constructor does not
      // keep it.
      id = R.id.extraTextView;
      TextView extraTextView = rootView.findViewById(id);
      if (extraTextView == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = rootView.findViewById(id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = rootView.findViewById(id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      LinearLayout layout2 = rootView.findViewById(id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout3;
      LinearLayout layout3 = rootView.findViewById(id);
      if (layout3 == null) {
        break missingId;
      }

      id = R.id.layout4;
      LinearLayout layout4 = rootView.findViewById(id);
      if (layout4 == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.layout5;
      LinearLayout layout5 = rootView.findViewById(id);
      if (layout5 == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.layout6;
      LinearLayout layout6 = rootView.findViewById(id);
      if (layout6 == null) {
        break missingId;
      }

      id = R.id.layout7;
      LinearLayout layout7 = rootView.findViewById(id);
      if (layout7 == null) {
        break missingId;
      }

      id = R.id.layout8;
      LinearLayout layout8 = rootView.findViewById(id);
      if (layout8 == null) {
        break missingId;
      }

      // The root is cast a second time here and is the same object as contentScrollView. The
      // arguments follow the constructor's parameter order exactly.
      return new ViewMeBodyBinding((ScrollView) rootView, avatarView, recyclerView1, recyclerView2,
          recyclerView3, contentScrollView, textView1, textView2, textView3, textView4, textView5,
          textView6, textView7, textView8, extraTextView, textView9, layout1, layout2, layout3,
          layout4, relativeLayout, frameLayout, layout5, imageView, divider, layout6, layout7,
          layout8);
    }
    // getResourceName turns the stored int id into its full name, of the form package:type/entry,
    // for the message. Example: if both recyclerView2 and layout8 are absent, the lookups stop at
    // recyclerView2, so only that id's name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
