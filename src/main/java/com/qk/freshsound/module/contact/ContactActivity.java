/*
 * Lists a user's contacts in one of four modes, chosen by the "type" extra, each with its own
 * title. The first page goes from repository.fetchContacts through loadDataInBackground into
 * onDataLoaded. That method keeps followBean and contactList and builds one of two adapters.
 * Load-more then requests further pages with the last entry's tms and the latest followBean's
 * uid_list, and appends them into the same contactList. In mode 2, a tappable banner refreshed in
 * each onStart opens the system notification settings while notifications are off.
 */
package com.qk.freshsound.module.contact;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.base.BaseList;
import com.qk.lib.common.view.xlv.XListView;

import unnamed.ListLoadTask;
import unnamed.ContactAdapter;
import unnamed.ContactRepository;
import unnamed.FollowAdapter;
import unnamed.ToastUtil;

public class ContactActivity extends MyActivity {

  /**
   * Defaults to 1. Mode 2 uses ContactAdapter and all others use FollowAdapter. Mode 3 also gets a
   * top-right action that opens mode 4 for the same user.
   */
  private int contactType;
  public long userId;
  private XListView listView;
  /**
   * Holds the list object from the first response. Later pages are added into it, and then the
   * current adapter is notified.
   */
  private BaseList<ContactBean> contactList;
  /**
   * Replaced by every response. Its uid_list is sent with the next page request.
   */
  private ContactFollowBean followBean;
  private ContactRepository repository = ContactRepository.create();
  private ContactAdapter fansAdapter;
  private FollowAdapter followAdapter;
  private View notificationTipView;
  private TextView tipTextView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initContentView(R.layout.activity_contact);
  }

  @Override
  public void onStart() {
    // Checked again on every start, so coming back from the settings screen with notifications on
    // hides the banner.
    if (contactType == 2 && !isNotificationEnabled(this)) {
      notificationTipView.setVisibility(View.VISIBLE);
    } else {
      notificationTipView.setVisibility(View.GONE);
    }
    super.onStart();
  }


  @Override
  public boolean isIntentValid(Intent intent) {
    contactType = intent.getIntExtra("type", 1);
    userId = intent.getLongExtra("uid", 0);
    // Every intent is accepted. A missing type gives mode 1 and a missing uid gives 0.
    return true;
  }

  @Override
  public void onInitData() {
    // Types outside 1 to 4 leave the title unset.
    switch (contactType) {
      case 1:
        setTitleBarText("相互关注");
        break;
      case 3:
        setTitleBarAction("粉丝", "铁杆粉丝");
        break;
      case 4:
        setTitleBarText("铁杆粉丝");
        break;
      case 2:
        setTitleBarText("全部关注");
        break;
    }

    listView = (XListView) findViewById(R.id.xlv_content);
    // Pull-refresh stays off, since onRefresh does nothing. Load-more stays off until onDataLoaded
    // sees more than five entries.
    listView.setPullRefreshEnable(false);
    listView.setPullLoadEnable(false);
    listView.setXListViewListener(new XListView.XListViewListener() {
      @Override
      public void onRefresh() {
      }

      @Override
      public void onLoadMore() {
        // A last entry with tms 0 marks the end, so no request is sent.
        if (contactList.get(contactList.size() - 1).tms == 0) {
          ToastUtil.show("无更多内容");
          listView.setPullLoadEnable(false);
          return;
        }
        new ListLoadTask(self, listView, false) {
          @Override
          public Object loadData() {
            return repository
                .fetchFollowList(userId, contactType, contactList.get(contactList.size() - 1).tms,
                    followBean.uid_list);
          }

          @Override
          public void onLoaded(Object o) {
            followBean = (ContactFollowBean) o;
            // An empty or missing page ends paging with a toast. stopLoadMore runs in both
            // branches.
            if (followBean.list != null && followBean.list.size() > 0) {
              contactList.addAll(followBean.list);
              if (contactType == 2) {
                fansAdapter.notifyDataSetChanged();
              } else {
                followAdapter.notifyDataSetChanged();
              }
            } else {
              ToastUtil.show("无更多内容");
              listView.setPullLoadEnable(false);
            }
            listView.stopLoadMore();
          }
        };

      }
    });

    notificationTipView = findViewById(R.id.sub_top_bar);
    tipTextView = (TextView) findViewById(R.id.tv_hint_text);

    SpannableString spannableString = new SpannableString(
        "消息推送已被关闭，您将无法收到主播的开播提醒，请在手机的“设置”-“通知”中找到应用程序“鲜声”并开启。去开启推送功能>>");

    // The spans use fixed character offsets into this exact text, so rewording the message means
    // moving every offset.
    spannableString.setSpan(new ForegroundColorSpan(0xFF222222), 29, 31, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(new ForegroundColorSpan(0xFF222222), 34, 36, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(new ForegroundColorSpan(0xFF222222), 45, 47, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(new ForegroundColorSpan(0xFF222222), 52, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

    spannableString.setSpan(new UnderlineSpan(), 29, 31, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(new UnderlineSpan(), 34, 36, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(new UnderlineSpan(), 45, 47, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

    tipTextView.setText(spannableString);
    // The whole text view is clickable, not only the styled parts.
    tipTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onTipClicked();
      }
    });

  }

  @Override
  public void onInitListener() {
    loadDataAsync(null);
  }

  @Override
  public Object loadDataInBackground() {
    return repository.fetchContacts(userId, contactType);
  }

  @Override
  public void onDataLoaded(Object o) {
    followBean = (ContactFollowBean) o;
    // With a null or empty list no adapter is set, contactList stays unassigned and paging stays
    // off.
    if (followBean.list != null && followBean.list.size() > 0) {
      contactList = followBean.list;
      if (contactType == 2) {
        fansAdapter = new ContactAdapter(self);
        fansAdapter.setContacts(contactList);
        listView.setAdapter(fansAdapter);
      } else {
        followAdapter = new FollowAdapter(self);
        followAdapter.setData(contactList);
        listView.setAdapter(followAdapter);
      }
      // Paging is enabled only when the first page has more than five entries; exactly five keeps
      // it off.
      if (contactList.size() > 5) {
        listView.setPullLoadEnable(true);
      }
    }
  }

  @Override
  public void onClickTopRight(View view) {
    // Opens this same screen in mode 4 for the same uid.
    startActivity(new Intent(self, ContactActivity.class)
        .putExtra("type", 4)
        .putExtra("uid", userId));
  }

  private void onTipClicked() {
    Intent localIntent = new Intent();

    //直接跳转到应用通知设置的代码
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // On API 26 and later, the platform's package extra targets this app's notification page.
      localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
      localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
      localIntent.putExtra("app_package", getPackageName());
      localIntent.putExtra("app_uid", getApplicationInfo().uid);
    } else {
      localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      localIntent.setData(Uri.fromParts("package", getPackageName(), null));
    }
    localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(localIntent);
  }

  private boolean isNotificationEnabled(Context context) {
    try {
      // Any exception counts as disabled, so a failed check shows the banner.
      return NotificationManagerCompat.from(context).areNotificationsEnabled();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }


}
