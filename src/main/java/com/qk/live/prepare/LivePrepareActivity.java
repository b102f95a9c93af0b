/*
 * Runs the screen where a host sets a cover, title, tag, contribution-board honor and share target
 * before starting a live broadcast, with an optional switch between normal and party mode.
 * isIntentValid loads the prepare data from the Intent, onInitData and onInitListener wire the
 * views and restore defaults, and refreshViews swaps the cover, title draft, visible rows and
 * share choice whenever the mode changes. Cover selection is a chain of activity results: pick an
 * image, copy it to a temp file, crop it into a second temp file, then check its size and upload
 * it. Starting goes through onClickStart's checks, a background create-live call, an optional
 * share, and finally startLiveFlow, which enters the room and finishes this screen.
 */
package com.qk.live.prepare;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.image.select.ImageSelectActivity;
import com.qk.lib.common.view.HorizontalMenuView;
import com.qk.live.R;
import com.qk.live.bean.LiveCreateLiveBean;
import com.qk.live.bean.LivePrepareH5EnterBean;
import com.qk.live.bean.LivePrepareTagTypeBean;
import com.qk.live.databinding.LiveActivityPrepareBinding;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AsyncLoadTask;
import unnamed.Analytics;
import unnamed.BooleanCallback;
import unnamed.CommonDialog;
import unnamed.ConfirmDialog;
import unnamed.DensityUtil;
import unnamed.ImagePicker;
import unnamed.ImageUtils;
import unnamed.KeyboardHelper;
import unnamed.KeyboardUtil;
import unnamed.ListDialog;
import unnamed.LiveRoomNavigator;
import unnamed.LiveRoomRepository;
import unnamed.LuckManager;
import unnamed.LogUtil;
import unnamed.PermissionUtils;
import unnamed.PrefsUtil;
import unnamed.ProgressListener;
import unnamed.ShareDispatcher;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.UrlBuilder;
import unnamed.UserManager;
import unnamed.LivePageNavigator;

public class LivePrepareActivity
  extends BaseActivity
{
  /**
   * Built on the first tag-row tap and then reused, so tag lists read later from prepareBean do
   * not change its contents.
   */
  public CommonDialog tagDialog;
  /**
   * Shown when album permission is denied without a rationale; onResume cancels it and reopens the
   * picker once permission is present.
   */
  public CommonDialog storageDialog;
  public CommonDialog recordPermissionDialog;
  /**
   * Crop output file: created before cropping, then compressed, size-checked and uploaded, and
   * deleted after upload or rejection.
   */
  public File coverFile;
  /**
   * Private copy of the picked image that the cropper reads from; deleted together with coverFile.
   */
  public File tempFile;
  /**
   * Cover URL sent to the server when the live is created; refreshViews resets it to headUrl or
   * cover2Url by mode, and an upload or the fallback cover overwrites it.
   */
  public String coverUrl;
  public String headUrl;
  public String notice;
  /**
   * Party-mode title draft; saved from the title field when leaving party mode and restored by
   * refreshViews on entering it.
   */
  public String title2Draft;
  /**
   * Normal-mode title draft, saved and restored in the same way as title2Draft.
   */
  public String titleDraft;
  public String cover2Url;
  public boolean partyMode;
  public LiveRoomRepository liveApi = LiveRoomRepository.getInstance();
  public LivePrepareBean prepareBean;
  public View honorView;
  public LivePrepareTagTypeBean.LivePrepareTag selectedTag;
  public LiveActivityPrepareBinding binding;
  /**
   * Passed through unchanged to createLive; 0 when the Intent has no "id" extra.
   */
  public long intentId;
  /**
   * Current share target: 0 none, 1 WeChat, 2 WeChat Moments, 3 Sina, 4 QQ, 5 Qzone, matching the
   * checkbox listeners and the switch in startStreamingSession.
   */
  public int shareType;
  /**
   * Set just before a share is launched, so the room is entered exactly once, by whichever comes
   * first: the share callback or the next onResume.
   */
  public AtomicBoolean pendingStart = new AtomicBoolean(false);
  // Retries the start once real-name verification has finished
  public BooleanCallback startCallback = new BooleanCallback()
  {
    @Override
    public void onCallback(Object result)
    {
      // The reason is cleared first; otherwise the rerun of onClickStart would stop at the same
      // real-name dialog again.
      prepareBean.needRpReason = "";
      LivePrepareActivity.this.onClickStart(null);
    }
  };
  
  @Override
  public boolean isIntentValid(Intent intent)
  {
    // prepareBean must be non-null for every later method, which is why a missing extra makes the
    // Intent invalid.
    prepareBean = ((LivePrepareBean)intent.getSerializableExtra("info"));
    intentId = intent.getLongExtra("id", 0L);
    if (prepareBean == null)
    {
      ToastUtil.show("未获取到开播数据");
      return false;
    }
    // The per-mode values are copied into fields so that edits in one mode survive a switch to the
    // other and back.
    headUrl = prepareBean.head;
    titleDraft = prepareBean.title;
    notice = prepareBean.notice;
    cover2Url = prepareBean.cover2;
    title2Draft = prepareBean.title2;
    return true;
  }
  
  @Override
  public void onInitData()
  {
    binding.vClose.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        Analytics.trackEvent("live_prepare_close_btn");
        LivePrepareActivity.this.finish();
      }
    });
    binding.vAddCoverRule.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        Analytics.trackEvent("live_prepare_cover_rule");
        LivePageNavigator.openUrl(LivePrepareActivity.this, UrlBuilder.build("app/qk_protocol/cover_rules.html"));
      }
    });
    binding.etTitle.setOnEditorActionListener(new TextView.OnEditorActionListener()
    {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
      {
        // Consumes only Enter key events (keycode 66), so Enter never acts on the single-line
        // title; actions with no key event return false and get default handling.
        return (event != null) && (event.getKeyCode() == 66);
      }
    });
    binding.etTitle.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        Analytics.trackEvent("live_prepare_input_title");
      }
    });
    binding.etTitle.addTextChangedListener(new TextWatcher()
    {
      @Override
      public void afterTextChanged(Editable editable) {}
      
      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
      
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count)
      {
        // Caps the title at 16 characters: pasting 20 keeps the first 16. The setText call fires
        // this watcher again with length 16, which does nothing, so it cannot loop.
        if (text.length() > 16)
        {
          ToastUtil.show("最多可写16个字噢");
          binding.etTitle.setText(text.toString().substring(0, 16));
          // setText moves the cursor to the start, so it is put back at the end.
          binding.etTitle.setSelection(binding.etTitle.length());
        }
      }
    });
    binding.tvShareHeat.setText(TextUtils.isEmpty(prepareBean.shareHeatText) ? "呼唤小伙伴来听，获得热度加成" : prepareBean.shareHeatText);
    bindTitleBoldWatcher(binding.etTitle);
    honorView = findViewById(R.id.v_honor);
    binding.tvTag.setText("直播标签");
    binding.tvTag.setTextColor(-5066062);
    binding.vTagRight.setBackgroundResource(R.drawable.common_ic_arrow_right);
    binding.tvHonor.setText("贡献榜称号");
    binding.tvHonor.setTextColor(-5066062);
    binding.vHonorRight.setBackgroundResource(R.drawable.common_ic_arrow_right);
    LivePrepareH5EnterBean liveMethod = prepareBean.live_method;
    if (liveMethod != null)
    {
      binding.vTips.setText(liveMethod.title);
      binding.vTips.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          Analytics.trackEvent("live_prepare_mystical_book_btn");
          LivePageNavigator.openUrl(activity, prepareBean.live_method.url);
        }
      });
    }
    else
    {
      // Without live_method there is no tips link, so the whole bottom area is hidden.
      binding.vBottom.setVisibility(View.GONE);
    }
    // The mode tabs replace the single-mode view only when the account may host parties; otherwise
    // partyMode stays false for the whole screen.
    if (prepareBean.isParty)
    {
      binding.tbPartyMode.setTabPadding(25);
      binding.tbPartyMode.setTabConfig(Arrays.asList(new String[] { "普通模式", "派对模式" }), -2130706433, -1, 16, 16, -2, -2, null, -2, -2, -2, -2);
      binding.tbPartyMode.setSelectPosition(0);
      binding.tbPartyMode.setOnTabClickListener(new HorizontalMenuView.TabClickListener()
      {
        @Override
        public void onTabClick(int position, boolean reselected)
        {
          if (reselected) {
            return;
          }
          // With no share box ticked, the mode being left (partyMode still holds the old value
          // here) has its remembered share type cleared, so switching back shows nothing ticked.
          if ((!binding.cbWechat.isChecked()) && (!binding.cbWechatCircle.isChecked()) && (!binding.cbQq.isChecked()) && (!binding.cbQzone.isChecked()) && (!binding.cbSina.isChecked())) {
            if (partyMode)
            {
              prepareBean.partyShareType = 0;
            }
            else
            {
              prepareBean.shareType = 0;
            }
          }
          boolean party = false;
          if (position == 1) {
            party = true;
          }
          partyMode = party;
          // The text in the field still belongs to the old mode: entering party mode saves it as
          // the normal draft, and leaving party mode saves it as the party draft.
          if (partyMode) {
            titleDraft = binding.etTitle.getText().toString();
          } else {
            title2Draft = binding.etTitle.getText().toString();
          }
          refreshViews();
        }
      });
      binding.tbPartyMode.setVisibility(View.VISIBLE);
      binding.vPersonMode.setVisibility(View.GONE);
    }
    if (!TextUtils.isEmpty(prepareBean.normal_des))
    {
      binding.tvOpenLiveRewardTips.setText(prepareBean.normal_des);
      binding.tvOpenLiveRewardTips.setVisibility(View.VISIBLE);
    }
    // Starts on the normal cover; refreshViews in onInitListener sets it again by mode.
    coverUrl = headUrl;
    // The five share boxes act as one radio group. Ticking one stores its code for the current
    // mode and unticks the others. Unticking fires those listeners with false, which do nothing,
    // so unticking leaves shareType unchanged until onClickStart zeroes it.
    binding.cbWechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked)
      {
        if (isChecked)
        {
          shareType = 1;
          if (partyMode) {
            prepareBean.partyShareType = shareType;
          } else {
            prepareBean.shareType = shareType;
          }
          binding.cbWechatCircle.setChecked(false);
          binding.cbQq.setChecked(false);
          binding.cbQzone.setChecked(false);
          binding.cbSina.setChecked(false);
          Analytics.trackEventWithParam("live_prepare_share_btn", "source", String.valueOf(1));
        }
      }
    });
    binding.cbWechatCircle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked)
      {
        if (isChecked)
        {
          shareType = 2;
          if (partyMode) {
            prepareBean.partyShareType = shareType;
          } else {
            prepareBean.shareType = shareType;
          }
          binding.cbWechat.setChecked(false);
          binding.cbQq.setChecked(false);
          binding.cbQzone.setChecked(false);
          binding.cbSina.setChecked(false);
          Analytics.trackEventWithParam("live_prepare_share_btn", "source", String.valueOf(2));
        }
      }
    });
    binding.cbQq.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked)
      {
        if (isChecked)
        {
          shareType = 4;
          if (partyMode) {
            prepareBean.partyShareType = shareType;
          } else {
            prepareBean.shareType = shareType;
          }
          binding.cbWechat.setChecked(false);
          binding.cbWechatCircle.setChecked(false);
          binding.cbQzone.setChecked(false);
          binding.cbSina.setChecked(false);
          Analytics.trackEventWithParam("live_prepare_share_btn", "source", String.valueOf(4));
        }
      }
    });
    binding.cbQzone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked)
      {
        if (isChecked)
        {
          shareType = 5;
          if (partyMode) {
            prepareBean.partyShareType = shareType;
          } else {
            prepareBean.shareType = shareType;
          }
          binding.cbWechat.setChecked(false);
          binding.cbWechatCircle.setChecked(false);
          binding.cbQq.setChecked(false);
          binding.cbSina.setChecked(false);
          Analytics.trackEventWithParam("live_prepare_share_btn", "source", String.valueOf(5));
        }
      }
    });
    binding.cbSina.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked)
      {
        if (isChecked)
        {
          shareType = 3;
          if (partyMode) {
            prepareBean.partyShareType = shareType;
          } else {
            prepareBean.shareType = shareType;
          }
          binding.cbWechat.setChecked(false);
          binding.cbWechatCircle.setChecked(false);
          binding.cbQq.setChecked(false);
          binding.cbQzone.setChecked(false);
          Analytics.trackEventWithParam("live_prepare_share_btn", "source", String.valueOf(3));
        }
      }
    });
    // The cursor is shown only while the soft keyboard is up.
    KeyboardHelper.register(this, new KeyboardHelper.Listener()
    {
      @Override
      public void onKeyboardHide(int height)
      {
        binding.etTitle.setCursorVisible(false);
      }
      
      @Override
      public void onKeyboardShow(int height)
      {
        binding.etTitle.setCursorVisible(true);
      }
    });
  }
  
  @Override
  public void onInitListener()
  {
    List<LivePrepareTagTypeBean> tagTypeList = prepareBean.tagTypeList;
    if ((tagTypeList != null) && (tagTypeList.size() > 0))
    {
      // Fills prepareBean.lastTagList, which is read right below and again when the tag dialog is
      // built.
      prepareBean.getLastTagList();
      List<LivePrepareTagTypeBean.LivePrepareTag> lastTagList = prepareBean.lastTagList;
      if ((lastTagList != null) && (lastTagList.size() > 0))
      {
        // Preselects the most recent tag, so a returning host can start without opening the tag
        // dialog.
        selectedTag = prepareBean.lastTagList.get(0);
        binding.tvTag.setText(selectedTag.name);
        binding.tvTag.setTextColor(-1);
        binding.vTagRight.setBackgroundResource(R.drawable.common_ic_arrow_right_white);
      }
      binding.vTag.setVisibility(View.VISIBLE);
    }
    else
    {
      binding.tvTag.setText("直播标签");
      binding.tvTag.setTextColor(-5066062);
      binding.vTagRight.setBackgroundResource(R.drawable.common_ic_arrow_right);
    }
    List<LiveHonorBean> honorList = liveApi.honorList;
    if ((honorList != null) && (honorList.size() > 0))
    {
      LiveHonorBean honor = liveApi.oldHonor;
      // The honor label changes only when a previous honor with a name exists; otherwise the
      // placeholder set in onInitData stays.
      if ((honor != null) && (!TextUtils.isEmpty(honor.name)))
      {
        binding.tvHonor.setText(liveApi.oldHonor.name);
        binding.tvHonor.setTextColor(-1);
        binding.vHonorRight.setBackgroundResource(R.drawable.common_ic_arrow_right_white);
      }
      honorView.setVisibility(View.VISIBLE);
    }
    else
    {
      binding.tvHonor.setText("贡献榜称号");
      binding.tvHonor.setTextColor(-5066062);
      binding.vHonorRight.setBackgroundResource(R.drawable.common_ic_arrow_right);
    }
    // Applies the mode-dependent cover, title and share ticks; partyMode is still false here, so
    // this shows normal mode.
    refreshViews();
    // Pops up the keyboard the first time this screen is ever shown, and afterwards only when the
    // title is empty.
    if (!LuckManager.isPrepareShown())
    {
      LuckManager.setPrepareShown();
      KeyboardUtil.showKeyboard(binding.etTitle);
    }
    else if (binding.etTitle.length() == 0)
    {
      KeyboardUtil.showKeyboard(binding.etTitle);
    }
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent)
  {
    super.onActivityResult(requestCode, resultCode, intent);
    // Only RESULT_OK (-1) results are handled; cancelled picks, crops and honor screens change
    // nothing.
    if (resultCode != -1) {
      return;
    }
    if (requestCode != 1)
    {
      if (requestCode != 10002)
      {
        // Crop result: compress coverFile, reject images under 500 pixels on either side,
        // otherwise upload it and use the returned URL as the cover.
        if (requestCode == 10003) {
          new AsyncLoadTask(activity, "正在上传封面，请稍候...")
          {
            @Override
            public void loadOK(View view, Object result)
            {
              // The preview loads coverUrl, which holds the uploaded URL only when the upload
              // returned a non-empty one.
              ToastUtil.show("封面上传成功");
              binding.vWaitReview.setVisibility(View.VISIBLE);
              ImageUtils.displayWithRadius(binding.ivCover, coverUrl, DensityUtil.dp(10.0F));
              binding.vCoverAdd.setBackgroundResource(R.drawable.live_ic_prepare_cover_add);
            }
            
            @Override
            public Object loadData()
            {
              // A failed compression leaves coverFile in place and only shows a toast.
              boolean compressed = ImageUtils.compressImageFile(coverFile, 80);
              if (compressed)
              {
                Bitmap bitmap = BitmapFactory.decodeFile(coverFile.getPath());
                LogUtil.debug(LivePrepareActivity.this.tag, "bitmap:" + bitmap.getWidth() + " " + bitmap.getHeight());
                // Either side below 500 fails: for example 480x800 is rejected, while 500x500
                // passes.
                if ((bitmap.getWidth() < 500) || (bitmap.getHeight() < 500)) {
                  try
                  {
                    if (tempFile != null)
                    {
                      tempFile.delete();
                      tempFile = null;
                    }
                    if (coverFile != null)
                    {
                      coverFile.delete();
                      coverFile = null;
                    }
                  }
                  catch (Exception e)
                  {
                    e.printStackTrace();
                  }
                  // Dialog work is posted to the UI thread because loadData is where this check
                  // runs.
                  runOnUiThread(new Runnable()
                  {
                    @Override
                    public void run()
                    {
                      final CommonDialog dialog = new CommonDialog(activity, false, R.layout.live_dialog_prepare_upload_fail);
                      dialog.setContent("直播间封面未达到\n500*500最低分辨率要求");
                      dialog.setDes("点击自动选取可为你重新上传\n一张官方精品封面～");
                      dialog.findViewById(R.id.v_close).setOnClickListener(new View.OnClickListener()
                      {
                        @Override
                        public void onClick(View view)
                        {
                          Analytics.trackEventWithParam("click_live_prepare_cover_upload_failure_btn", "type", "0");
                          dialog.dismiss();
                        }
                      });
                      dialog.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener()
                      {
                        @Override
                        public void onClick(View view)
                        {
                          Analytics.trackEventWithParam("click_live_prepare_cover_upload_failure_btn", "type", "1");
                          // Restarts the whole pick, copy and crop chain for a new image.
                          LivePrepareActivity.this.onClickCoverAdd(view);
                          dialog.dismiss();
                        }
                      });
                      dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener()
                      {
                        @Override
                        public void onClick(View view)
                        {
                          Analytics.trackEventWithParam("click_live_prepare_cover_upload_failure_btn", "type", "2");
                          binding.vWaitReview.setVisibility(View.GONE);
                          // Falls back to the server's cover3 image, which needs no upload and so
                          // hides the waiting-review badge.
                          coverUrl = prepareBean.cover3;
                          ImageUtils.displayWithRadius(binding.ivCover, coverUrl, DensityUtil.dp(10.0F));
                          dialog.dismiss();
                        }
                      });
                      dialog.show();
                      Analytics.trackEvent("live_prepare_cover_upload_failure");
                    }
                  });
                }
                else
                {
                  String uploadedUrl = null;
                  try
                  {
                    uploadedUrl = liveApi.uploadCover(coverFile);
                    // The cover changes only on a non-empty URL; an exception leaves the previous
                    // coverUrl.
                    if (uploadedUrl.length() > 0) {
                      coverUrl = uploadedUrl;
                    }
                  }
                  catch (Exception e)
                  {
                    e.printStackTrace();
                  }
                  finally
                  {
                    // Both temp files are deleted whether the upload worked or threw, since the
                    // upload is their last use.
                    try
                    {
                      if (tempFile != null)
                      {
                        tempFile.delete();
                        tempFile = null;
                      }
                      if (coverFile != null)
                      {
                        coverFile.delete();
                        coverFile = null;
                      }
                    }
                    catch (Exception e)
                    {
                      e.printStackTrace();
                    }
                  }
                  // TRUE only for a non-empty uploaded URL; every other path returns null.
                  if ((uploadedUrl != null) && (uploadedUrl.length() != 0)) {
                    return Boolean.TRUE;
                  }
                  return null;
                }
              }
              else
              {
                ToastUtil.show("获取图片失败，请重试");
              }
              return null;
            }
          };
        }
      }
      else
      {
        // Picker result: the chosen image path arrives as the "url" extra.
        String url;
        if (intent == null) {
          url = null;
        } else {
          url = intent.getStringExtra("url");
        }
        if (TextUtils.isEmpty(url)) {
          ToastUtil.show("获取图片失败，请重试");
        } else {
          new AsyncLoadTask(activity, "请稍候...")
          {
            @Override
            public void loadOK(View view, Object result)
            {
              // Cropping starts only when both files exist, so it reads the copied image and
              // writes into a fresh output file.
              if ((tempFile != null) && (coverFile != null)) {
                ImagePicker.startCrop(activity, 10003, tempFile, coverFile);
              } else {
                ToastUtil.show("获取图片失败，请重试");
              }
            }
            
            @Override
            public Object loadData()
            {
              // Files left from an earlier pick are removed first, so each pick starts with new
              // ones.
              if (coverFile != null)
              {
                coverFile.delete();
                coverFile = null;
              }
              if (tempFile != null)
              {
                tempFile.delete();
                tempFile = null;
              }
              if (!TextUtils.isEmpty(url)) {
                try
                {
                  tempFile = ImagePicker.createTempFile();
                  // The picked image is copied into the app's temp file, which the cropper then
                  // reads; a failed copy deletes and nulls tempFile, and loadOK then shows a toast
                  // instead of cropping.
                  if (!ImageUtils.copyStreamToFile(tempFile, new FileInputStream(new File(url))))
                  {
                    throw new IOException("copy failed");
                  }
                }
                catch (IOException e)
                {
                  e.printStackTrace();
                  if (tempFile != null)
                  {
                    tempFile.delete();
                    tempFile = null;
                  }
                }
              }
              try
              {
                // The crop target is created even when the copy failed, and TRUE is returned as
                // long as it exists; loadOK also checks tempFile.
                coverFile = ImagePicker.createTempFile();
                return Boolean.TRUE;
              }
              catch (IOException e)
              {
                e.printStackTrace();
                ToastUtil.show("无法创建文件，请检查SD卡");
              }
              return null;
            }
          };
        }
      }
    }
    else
    {
      // Honor screen result: the label mirrors whatever liveApi.oldHonor now holds, or the
      // placeholder when there is none.
      LiveHonorBean honor = liveApi.oldHonor;
      if (honor == null)
      {
        binding.tvHonor.setText("贡献榜称号");
        binding.tvHonor.setTextColor(-5066062);
        binding.vHonorRight.setBackgroundResource(R.drawable.common_ic_arrow_right);
      }
      else
      {
        binding.tvHonor.setText(honor.name);
        binding.tvHonor.setTextColor(-1);
        binding.vHonorRight.setBackgroundResource(R.drawable.common_ic_arrow_right_white);
      }
    }
  }
  
  public void onClickCoverAdd(View view)
  {
    Analytics.trackEvent("live_prepare_select_cover");
    // Request code 10002 routes the picked image into the copy branch of onActivityResult.
    ImagePicker.startPicker(activity, 10002, ImageSelectActivity.class);
  }
  
  public void onClickHonor(View view)
  {
    Analytics.trackEvent("live_prepare_live_honor");
    Intent honorIntent = new Intent(activity, LiveHonorActivity.class);
    // Request code 1 makes onActivityResult refresh the honor label on return.
    startActivityForResult(honorIntent, 1);
  }
  
  /**
   * Checks run in order: permissions, cover, title, tag, then real-name. The first one that fails
   * shows a message and returns, and nothing is sent. Passing null as the view lets callbacks
   * retry from the start.
   */
  public void onClickStart(View view)
  {
    if (!PermissionUtils.checkPermissions(activity, 0, true)) {
      return;
    }
    if (TextUtils.isEmpty(coverUrl))
    {
      ToastUtil.show("请设置直播封面");
      return;
    }
    // Title is cleaned first and then written back, so the field shows exactly what is sent; a
    // title that cleans down to empty is rejected.
    final String title = KeyboardUtil.sanitize(binding.etTitle.getText().toString(), true);
    if (TextUtils.isEmpty(title))
    {
      ToastUtil.show("请设置直播话题");
      return;
    }
    binding.etTitle.setText(title);
    binding.etTitle.setSelection(binding.etTitle.length());
    // A tag is required only while the tag row is showing, which is normal mode with a non-empty
    // tag list.
    if ((binding.vTag.getVisibility() == View.VISIBLE) && (selectedTag == null))
    {
      ToastUtil.show("请选择直播标签");
      return;
    }
    // A non-empty needRpReason means real-name verification is needed first; startCallback clears
    // it and calls this method again.
    if (!TextUtils.isEmpty(prepareBean.needRpReason))
    {
      new ConfirmDialog(activity, false, true, "提示", prepareBean.needRpReason, "确认", new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          LivePageNavigator.openRealNameAuth(activity, prepareBean.realName, prepareBean.idNumber, prepareBean.phone, startCallback);
        }
      }, true).show();
      return;
    }
    // Unticked boxes do not clear shareType, so it is zeroed here when nothing is ticked.
    if ((!binding.cbWechat.isChecked()) && (!binding.cbWechatCircle.isChecked()) && (!binding.cbQq.isChecked()) && (!binding.cbQzone.isChecked()) && (!binding.cbSina.isChecked())) {
      shareType = 0;
    }
    new AsyncLoadTask(activity, "直播创建中...")
    {
      @Override
      public void loadOK(View view, Object result)
      {
        LiveCreateLiveBean bean = (LiveCreateLiveBean)result;
        // When isOK is false nothing is shown here. In party mode the id is not checked and mode
        // is forced to 3; in normal mode a positive id is required.
        if (bean.isOK()) {
          if (partyMode)
          {
            prepareBean.mode = 3;
            if (shareType > 0) {
              startStreamingSession(bean.id, title, bean.share_url);
            } else {
              startLiveFlow();
            }
          }
          else if (bean.id > 0L)
          {
            prepareBean.mode = bean.mode;
            if (selectedTag != null)
            {
              if (prepareBean.lastTagIdList == null) {
                prepareBean.lastTagIdList = new ArrayList<>();
              }
              // Moves the chosen tag id to the front of the recent list. Example: [5,7,9] choosing
              // 9 gives [9,5,7]; choosing 2 gives [2,5,7,9], which the loop trims to [2,5,7].
              prepareBean.lastTagIdList.remove(Long.valueOf(selectedTag.id));
              prepareBean.lastTagIdList.add(0, Long.valueOf(selectedTag.id));
              // keep at most three recent tags
              while (prepareBean.lastTagIdList.size() > 3) {
                prepareBean.lastTagIdList.remove(3);
              }
              PrefsUtil.saveLastTagIds(prepareBean.lastTagIdList);
            }
            // With a share target set, entering the room waits for the share to return; without
            // one the room is entered right away.
            if (shareType > 0) {
              startStreamingSession(bean.id, title, bean.share_url);
            } else {
              startLiveFlow();
            }
          }
          else
          {
            ToastUtil.show("创建直播失败 0");
          }
        }
      }
      
      @Override
      public Object loadData()
      {
        // Party mode sends only cover, title and share type. Normal mode adds mode, notice, tag id
        // (0 if none), honor type (0 unless an honor list and a previous honor both exist), price
        // and intentId.
        if (partyMode) {
          return liveApi.createLiveByTitle(coverUrl, title, shareType);
        }
        return liveApi.createLive(prepareBean.mode, coverUrl, title, notice,
            selectedTag != null ? selectedTag.id : 0L,
            (liveApi.honorList != null) && (liveApi.oldHonor != null) ? liveApi.oldHonor.type : 0,
            prepareBean.price, intentId, shareType);
      }
    };
  }
  
  public void onClickTag(View view)
  {
    InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    // Hides the keyboard so the bottom tag dialog is not covered.
    inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    Analytics.trackEvent("live_prepare_select_live_label");
    List<LivePrepareTagTypeBean> tagTypeList = prepareBean.tagTypeList;
    if ((tagTypeList != null) && (tagTypeList.size() != 0))
    {
      if (tagDialog == null)
      {
        tagDialog = new CommonDialog(activity, true, R.layout.live_dialog_prepare_tag);
        tagDialog.setBottom();
        LinearLayout listLayout = (LinearLayout)tagDialog.findViewById(R.id.v_list);
        final List<View> tagViews = new ArrayList<>();
        View typeView;
        // A "recently used" section comes first when there are recent tags, followed by one
        // section per tag type. Every section's views go into the same tagViews list.
        if ((prepareBean.lastTagList != null) && (prepareBean.lastTagList.size() > 0))
        {
          typeView = View.inflate(activity, R.layout.live_item_prepare_tag_type, null);
          typeView.findViewById(R.id.iv_vip_type).setVisibility(View.GONE);
          ((TextView)typeView.findViewById(R.id.tv_type)).setText("最近使用");
          addTagViews(tagViews, (RelativeLayout)typeView.findViewById(R.id.v_tag_list), prepareBean.lastTagList);
          listLayout.addView(typeView);
        }
        for (int i = 0; i < prepareBean.tagTypeList.size(); i++)
        {
          LivePrepareTagTypeBean tagType = prepareBean.tagTypeList.get(i);
          typeView = View.inflate(activity, R.layout.live_item_prepare_tag_type, null);
          ((TextView)typeView.findViewById(R.id.tv_type)).setText(tagType.name);
          addTagViews(tagViews, (RelativeLayout)typeView.findViewById(R.id.v_tag_list), tagType.list);
          listLayout.addView(typeView);
        }
        tagDialog.findViewById(R.id.v_ok).setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View view)
          {
            // The first selected view decides the tag. Tapping OK with nothing selected keeps the
            // dialog open and shows a toast.
            for (View tagView : tagViews)
            {
              if (tagView.isSelected())
              {
                selectedTag = ((LivePrepareTagTypeBean.LivePrepareTag)tagView.getTag());
                if (selectedTag != null)
                {
                  Analytics.trackEventWithParam("live_prepare_select_click_live_label_comfirm_btn", "type", selectedTag.name);
                  binding.tvTag.setText(selectedTag.name);
                  binding.tvTag.setTextColor(-1);
                  binding.vTagRight.setBackgroundResource(R.drawable.common_ic_arrow_right_white);
                }
                tagDialog.cancel();
                return;
              }
            }
            Analytics.trackEventWithParam("live_prepare_select_click_live_label_comfirm_btn", "type", "");
            ToastUtil.show("请选择直播标签");
          }
        });
        // When a tag is already chosen, the first tag view in the dialog is marked selected.
        if (selectedTag != null) {
          tagViews.get(0).setSelected(true);
        }
      }
      tagDialog.show();
    }
    else
    {
      ToastUtil.show("没有当前版本支持的标签");
    }
  }
  
  /**
   * Lays the tags out in a four-column grid using absolute margins inside a RelativeLayout, and
   * adds each view to tagViews for single selection.
   */
  public final void addTagViews(final List<View> tagViews, RelativeLayout tagLayout, List<LivePrepareTagTypeBean.LivePrepareTag> tags)
  {
    int gap = DensityUtil.dp(15.0F);
    int rowGap = DensityUtil.dp(10.0F);
    // Four items plus five equal gaps fill the screen width. Example: width 1080 px at density 3
    // gives gap 45 and itemWidth (1080 - 225) / 4 = 213.
    int itemWidth = (DensityUtil.screenWidth - gap * 5) / 4;
    int itemHeight = DensityUtil.dp(30.0F);
    for (int n = 0; n < tags.size(); n++)
    {
      final LivePrepareTagTypeBean.LivePrepareTag tagBean = tags.get(n);
      View itemView = View.inflate(activity, R.layout.live_item_tag_list, null);
      TextView tagText = (TextView)itemView.findViewById(R.id.tv_tag);
      tagText.setText(tagBean.name);
      int[][] states = new int[][] { { -16842913 }, { 16842913 } };
      // The two entries follow Android's state_selected attribute: the first color when not
      // selected, the second when selected.
      tagText.setTextColor(new ColorStateList(states, new int[] { -10066330, -14540254 }));
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
      // Row n/4 and column n%4. Example at density 3: n = 5 gives row 1 and column 1, so topMargin
      // 1*(30+90) = 120 and leftMargin 1*(45+213) = 258.
      params.topMargin = (n / 4 * (rowGap + itemHeight));
      params.leftMargin = (n % 4 * (gap + itemWidth));
      itemView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          // tagViews is shared by every section, so a tap clears selection across the whole
          // dialog, not only in one section.
          for (View tagView : tagViews) {
            tagView.setSelected(false);
          }
          view.setSelected(true);
          Analytics.trackEventWithParam("live_prepare_select_click_live_label", "type", tagBean.name);
        }
      });
      // The bean rides on the view so the OK handler can read the chosen tag back from the
      // selected view.
      itemView.setTag(tagBean);
      tagViews.add(itemView);
      tagLayout.addView(itemView, params);
    }
  }
  
  @Override
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    // The binding must exist before the base class receives it, because every listener and refresh
    // method reaches views through it.
    binding = LiveActivityPrepareBinding.inflate(getLayoutInflater());
    initBindingView(binding);
    StatusBarHelper.apply(this);
    setupStatusBar();
  }
  
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    // Request code 3 is the album permission and 5 is the record and storage permission; each,
    // once granted, reruns the action that asked for it.
    if (requestCode != 3)
    {
      if (requestCode == 5) {
        if (PermissionUtils.isAllGranted(grantResults))
        {
          LogUtil.debug(tag, "REQ_PERMISSION_RECORD YES");
          onClickStart(null);
        }
        else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]))
        {
          LogUtil.debug(tag, "REQ_PERMISSION_RECORD NO PROMPT");
          recordPermissionDialog = ListDialog.create(activity, "录音、读写手机存储", false);
          recordPermissionDialog.show();
        }
        else
        {
          LogUtil.debug(tag, "REQ_PERMISSION_RECORD NO");
        }
      }
    }
    else if (PermissionUtils.isAllGranted(grantResults))
    {
      LogUtil.debug(tag, "REQ_PERMISSION_ALBUM YES");
      ImagePicker.startPicker(activity, 10002, ImageSelectActivity.class);
    }
    else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]))
    {
      LogUtil.debug(tag, "REQ_PERMISSION_ALBUM NO PROMPT");
      storageDialog = ListDialog.create(activity, "读写手机存储", false);
      storageDialog.show();
    }
    else
    {
      LogUtil.debug(tag, "REQ_PERMISSION_ALBUM NO");
    }
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    Dialog dialog = storageDialog;
    // When a permission dialog is still up on return and the permission is now present, for
    // example after a trip to system settings, the dialog is closed and its action resumed.
    if ((dialog != null) && (dialog.isShowing()) && (PermissionUtils.checkPermissions(activity, 0, false)))
    {
      storageDialog.cancel();
      onClickCoverAdd(null);
    }
    dialog = recordPermissionDialog;
    if ((dialog != null) && (dialog.isShowing()) && (PermissionUtils.checkPermissions(activity, 0, false)))
    {
      recordPermissionDialog.cancel();
      onClickStart(null);
    }
    // Returning from a share app counts as finishing the share: compareAndSet makes this fire at
    // most once, even if the share listener fires too.
    if (pendingStart.compareAndSet(true, false)) {
      startLiveFlow();
    }
  }
  
  /**
   * Called only with shareType above 0. It sends the room's share link to the chosen platform, and
   * startLiveFlow runs when the share reports progress or when the activity resumes.
   */
  public void startStreamingSession(long roomId, String title, String shareUrl)
  {
    // Set before sharing so the flag is already up when either exit path checks it; if a share
    // call throws, the flag stays set and the next onResume enters the room.
    pendingStart.set(true);
    Map<String, String> params = new HashMap<>();
    params.put("official", prepareBean.isQK ? "1" : "0");
    params.put("room_id", String.valueOf(roomId));
    String shareTitle;
    // Mode 2 uses fixed share texts. Otherwise the title names the host's nickname, the app and
    // the live title, and the body is the title in party mode or a fixed invitation in normal
    // mode.
    if (prepareBean.mode == 2) {
      shareTitle = "时间有限，话不多说，快来偶遇你心动的歌手";
    } else {
      shareTitle = UserManager.getNickname() + "正在" + getResources().getString(R.string.app) + "直播《" + title + "》";
    }
    String shareContent;
    if (prepareBean.mode == 2) {
      shareContent = "云上歌谣演唱现场";
    } else if (partyMode) {
      shareContent = title;
    } else {
      shareContent = "别见外，过来一起聊！";
    }
    ProgressListener shareListener = new ProgressListener()
    {
      @Override
      public void onProgressChanged(int first, int second)
      {
        if (pendingStart.compareAndSet(true, false)) {
          startLiveFlow();
        }
      }
    };
    try
    {
      switch (shareType)
      {
      case 1: 
        ShareDispatcher.shareWechat(activity, roomId, shareListener, shareUrl, shareTitle, shareContent, coverUrl, false);
        break;
      case 2: 
        // WeChat Moments gets title and body joined into one title with empty content, and the
        // final flag set to true, unlike plain WeChat.
        ShareDispatcher.shareWechat(activity, roomId, shareListener, shareUrl, shareTitle + "，" + shareContent, "", coverUrl, true);
        break;
      case 3: 
        // The Sina text appends the app name between # marks after the joined title and body.
        ShareDispatcher.shareSina(activity, roomId, shareListener, shareUrl, false, shareTitle + "，" + shareContent + "#" + getResources().getString(R.string.app_name) + "#", coverUrl);
        break;
      case 4: 
        ShareDispatcher.shareQq(activity, roomId, shareListener, shareUrl, shareTitle, shareContent, coverUrl, null);
        break;
      case 5: 
        ShareDispatcher.shareQzone(activity, roomId, shareListener, shareUrl, shareTitle, shareContent, coverUrl, null);
        break;
      default: 
        break;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Reports the chosen honor, tag and mode from the current on-screen labels, so placeholders are
   * sent as they stand when nothing was picked.
   */
  public final void startLiveFlow()
  {
    Map<String, String> params = new HashMap<>();
    params.put("type", binding.tvHonor.getText().toString());
    params.put("label", binding.tvTag.getText().toString());
    String source;
    if (partyMode) {
      source = "派对模式";
    } else {
      source = "普通模式";
    }
    params.put("source", source);
    Analytics.trackEventWithMap("live_prepare_start_living_btn", params);
    // Paid lives first show a one-time pay tip when LuckManager allows it. Its button marks the
    // tip shown and calls this method again, which then reaches room entry while the tip stays
    // suppressed.
    if ((prepareBean.price > 0) && (LuckManager.shouldShowPayTip()))
    {
      ConfirmDialog dialog = new ConfirmDialog(activity, true, null, "12小时内开多场付费直播，用户只需付费一次", "知道了", new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          LuckManager.setPayTipShown();
          startLiveFlow();
        }
      }, true);
      dialog.show();
    }
    else
    {
      // The screen closes only when room entry reports success, so the host can retry from here
      // after a failure.
      if (LiveRoomNavigator.enterRoomWithOptions(activity, UserManager.getUserId(), true, false, 0, 0, "10", null)) {
        finish();
      }
    }
  }
  
  /**
   * Applies the current mode to the views: tag, honor and tips rows, cover, title draft and reward
   * text, then restores that mode's share tick. The title drafts must be saved before this runs,
   * because setText here replaces the field's contents.
   */
  public final void refreshViews()
  {
    if (partyMode)
    {
      // Party mode hides tag and honor rows, so onClickStart's tag check is skipped and
      // createLiveByTitle sends neither.
      binding.vTag.setVisibility(View.GONE);
      binding.vHonor.setVisibility(View.GONE);
      // INVISIBLE rather than GONE keeps the tips row's space, so the layout does not shift when
      // switching modes.
      binding.llTips.setVisibility(View.INVISIBLE);
      coverUrl = cover2Url;
      binding.etTitle.setText(title2Draft);
      if (!TextUtils.isEmpty(prepareBean.party_des))
      {
        binding.tvOpenLiveRewardTips.setText(prepareBean.party_des);
        binding.tvOpenLiveRewardTips.setVisibility(View.VISIBLE);
      }
      else
      {
        binding.tvOpenLiveRewardTips.setVisibility(View.GONE);
      }
    }
    else
    {
      // Normal mode shows the tag row only when tag types exist, which also decides whether a tag
      // is required at start.
      binding.vTag.setVisibility((prepareBean.tagTypeList != null) && (prepareBean.tagTypeList.size() > 0) ? View.VISIBLE : View.GONE);
      binding.vHonor.setVisibility(View.VISIBLE);
      if (prepareBean.live_method != null) {
        binding.llTips.setVisibility(View.VISIBLE);
      }
      coverUrl = headUrl;
      binding.etTitle.setText(titleDraft);
      if (!TextUtils.isEmpty(prepareBean.normal_des))
      {
        binding.tvOpenLiveRewardTips.setText(prepareBean.normal_des);
        binding.tvOpenLiveRewardTips.setVisibility(View.VISIBLE);
      }
      else
      {
        binding.tvOpenLiveRewardTips.setVisibility(View.GONE);
      }
    }
    ImageUtils.displayWithRadius(binding.ivCover, coverUrl, DensityUtil.dp(10.0F));
    // Cursor goes to the end of the restored draft; an empty field needs no move.
    if (binding.etTitle.length() > 0) {
      binding.etTitle.setSelection(binding.etTitle.length());
    }
    refreshShareChecks();
  }
  
  public final void refreshShareChecks()
  {
    // Each mode keeps its own remembered share type in prepareBean. Ticking a box fires its
    // listener, which writes the same value back and unticks the rest.
    if (partyMode)
    {
      shareType = prepareBean.partyShareType;
      LogUtil.debug(tag, "partyShareType " + shareType);
    }
    else
    {
      shareType = prepareBean.shareType;
      LogUtil.debug(tag, "shareType " + shareType);
    }
    binding.cbWechat.setChecked(shareType == 1);
    binding.cbWechatCircle.setChecked(shareType == 2);
    binding.cbQq.setChecked(shareType == 4);
    binding.cbQzone.setChecked(shareType == 5);
    binding.cbSina.setChecked(shareType == 3);
  }
  
  /**
   * Draws the title in fake bold only while it contains text, and clears the bold when the field
   * is emptied.
   */
  public final void bindTitleBoldWatcher(final TextView textView)
  {
    textView.addTextChangedListener(new TextWatcher()
    {
      @Override
      public void afterTextChanged(Editable editable)
      {
        boolean bold;
        if ((editable != null) && (editable.length() > 0)) {
          bold = true;
        } else {
          bold = false;
        }
        textView.getPaint().setFakeBoldText(bold);
      }
      
      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
      
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {}
    });
  }
}
