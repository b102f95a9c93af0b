/*
 * Binds the dialog_special_page_select_works layout, whose LinearLayout root holds one required
 * RecyclerView. inflate builds the layout, optionally adds it to a parent, and passes the root to
 * bind, which finds the list, throws if it is absent, and stores both views for getRoot and
 * callers.
 */
package com.qk.freshsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.qk.freshsound.R;

public final class DialogSpecialPageSelectWorksBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final RecyclerView worksList;

    public DialogSpecialPageSelectWorksBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView worksList) {
        this.rootView = rootView;
        this.worksList = worksList;
    }

    @NonNull
    public static DialogSpecialPageSelectWorksBinding bind(@NonNull View view) {
        // The search covers the given view and its descendants; the result must be a RecyclerView,
        // or the cast throws ClassCastException.
        RecyclerView worksList = (RecyclerView) view.findViewById(R.id.rv_select_works);
        if(worksList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.rv_select_works)));
        } else {
            // Casting the root to LinearLayout requires that class as the layout's top element.
            return new DialogSpecialPageSelectWorksBinding(((LinearLayout)view), worksList);
        }
    }

    @NonNull
    public static DialogSpecialPageSelectWorksBinding inflate(@NonNull LayoutInflater inflater) {
        return DialogSpecialPageSelectWorksBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSpecialPageSelectWorksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so bind receives the layout's own root; attachToParent true
        // then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.dialog_special_page_select_works, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }

        return DialogSpecialPageSelectWorksBinding.bind(root);
    }

    @Override  // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
