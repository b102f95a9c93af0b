/*
 * A card for one entry of a themed playlist. It inflates ViewThemeItemBinding into itself once,
 * and bindData then fills in the index text, title, formatted play count, rounded cover and head
 * image.
 */
package com.qk.freshsound.module.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.qk.freshsound.databinding.ViewThemeItemBinding;

import unnamed.ImageUtils;
import unnamed.KeyboardUtil;

public class HomeRecommendGridItemView extends ConstraintLayout {
    public ViewThemeItemBinding binding;

    public HomeRecommendGridItemView(Context context) {
        this(context, null);
    }

    public HomeRecommendGridItemView(Context context, @Nullable AttributeSet attr) {
        super(context, attr);
        initLayout(context);
    }

    public final void initLayout(Context context) {
        // The binding is inflated without a parent and then added. Its content layout gets
        // explicit layout params that match the width and wrap the height.
        binding = ViewThemeItemBinding.inflate(LayoutInflater.from(context));
        addView(binding.getRoot());
        LayoutParams rootParams = new LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        binding.contentLayout.setLayoutParams(rootParams);
    }

    public void bindData(String index, String coverUrl, String headUrl, String name, int playNum, boolean isSpecial) {
        binding.countText.setText(index);
        binding.titleText.setText(name);
        // The play count goes through KeyboardUtil.formatNumber with "0" as the second argument.
        binding.subtitleText.setText(KeyboardUtil.formatNumber(playNum, "0"));
        ImageUtils.displayPlaceholderRounded(binding.coverImage, coverUrl);
        ImageUtils.displayHeadPlaceholder(binding.iconImage, headUrl);
    }
}
