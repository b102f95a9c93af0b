/*
 * Dialog that hosts a ChatFragment for one user. newInstance packs type, uid, name and head into
 * the arguments bundle, and onCreate copies them back into fields. initView passes those fields to
 * a new ChatFragment or, after recreation, reuses the one already in detail_container. Any string
 * result from the fragment dismisses the dialog.
 */
package com.qk.freshsound.module.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.qk.freshsound.R;
import com.qk.freshsound.databinding.DialogChatBinding;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.base.BaseDialogFragment;

import unnamed.StringCallback;

public class ChatDialog extends BaseDialogFragment {
    public int type;
    public long uid;

    public String name;
    public String head;

    public DialogChatBinding binding;

    /**
     * Fragments are recreated through a public no-argument constructor, which here passes a null
     * activity to the base.
     */
    public ChatDialog() {
        this(null);
    }

    public ChatDialog(@Nullable BaseActivity context) {
        super(context);
    }

    /**
     * Values go through arguments rather than fields so the framework restores them when it
     * recreates the dialog.
     */
    public static ChatDialog newInstance(BaseActivity context, long uid, String name, String head, int type) {
        ChatDialog dialog = new ChatDialog(context);
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        arguments.putLong("uid", uid);
        arguments.putString("name", name);
        arguments.putString("head", head);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public void initData() {

    }

    @Override
    public View createView() {
        binding = DialogChatBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        ChatFragment fragment;
        // A saved state means the fragment manager already restored the child, so adding another
        // would put a second one in the container.
        if (savedInstanceState == null) {
            fragment = ChatFragment.newInstance(uid, name, head, type);
            // commitAllowingStateLoss does not throw if state was already saved, but the add may
            // then be lost.
            getChildFragmentManager().beginTransaction().add(R.id.detail_container, fragment).commitAllowingStateLoss();
        } else {
            fragment = (ChatFragment) getChildFragmentManager().findFragmentById(R.id.detail_container);
        }
        if (fragment != null) {
            fragment.setListener(new StringCallback() {
                @Override
                public void onResult(String data) {
                    dismiss();
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments the fields keep their defaults: 0 for type and uid, null for name and
        // head.
        if (arguments != null) {
            type = arguments.getInt("type");
            uid = arguments.getLong("uid");
            name = arguments.getString("name");
            head = arguments.getString("head");
        }
    }

}
