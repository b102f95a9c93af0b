/*
 * Generates a launch URI that opens the app's launcher activity with a "scheme" extra describing a
 * target page. Tapping text_three shows a list dialog of page titles, and the picked entry goes
 * through selectType, which stores the page type in selectedType and shows only the inputs that
 * type needs. Tapping text_two reads those inputs, formats the scheme string for selectedType,
 * attaches it to an ACTION_VIEW intent and writes the intent's URI form into editFive.
 * selectedType is the only state the two clicks share, so a type must be picked first; otherwise a
 * toast is shown and nothing is built.
 */
package com.qk.freshsound.demo;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.qk.freshsound.R;
import com.qk.freshsound.databinding.ActivityDemoGetGetuiActionBinding;
import com.qk.freshsound.main.activity.MyActivity;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.ItemClickListener;
import unnamed.ListDialog;
import unnamed.LogUtil;
import unnamed.ToastUtil;

//生成个推action的界面
public class DemoGetGetuiActionActivity extends MyActivity implements View.OnClickListener {
    /**
     * Page type from 1 to 9 chosen in the dialog; 0 means nothing has been picked yet and makes
     * the generate click stop with a toast.
     */
    public int selectedType=0;

    public ActivityDemoGetGetuiActionBinding binding;
    public List<String> mTabTitles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivityDemoGetGetuiActionBinding.inflate(getLayoutInflater());
        initBindingView(binding);

        // Order matters: list index n becomes page type n+1 in the dialog callback, so inserting
        // or reordering titles shifts every type. The trailing space in two titles is carried into
        // the label shown in textOne.
        mTabTitles = new ArrayList<>();
        mTabTitles.add("节目播放页");
        mTabTitles.add("专辑页");
        mTabTitles.add("个人资料页");
        mTabTitles.add("直播间");
        mTabTitles.add("消息页");
        mTabTitles.add("web页");
        mTabTitles.add("首页某分页 ");
        mTabTitles.add("主题播单 ");
        mTabTitles.add("每日推荐");

        binding.textTwo.setOnClickListener(this);
        binding.textThree.setOnClickListener(this);
    }

    @Override
    public void onInitData() {
        setTitleBarText("生成个推scheme");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent;

        switch (id){
            case R.id.text_three:
                // The dialog is rebuilt on each click; mTabTitles is only read here.
                ListDialog.create(self, true, 0, mTabTitles, new ItemClickListener() {
                    @Override
                    public void onItemClick(int position, int payload) {
                        // payload is used both as the index into mTabTitles and as the case
                        // selector, so it must stay within 0..8 or get throws
                        // IndexOutOfBoundsException before any type is stored.
                        binding.textOne.setText("选择的页面是："+mTabTitles.get(payload));
                        switch (payload){
                            case 0://节目播放页,fs://?uid=11&type=1&id=22
                                selectType(1);
                                break;
                            case 1://专辑页,fs://?uid=11&type=2&id=22
                                selectType(2);
                                break;
                            case 2://个人资料页,fs://?uid=11&type=3
                                selectType(3);
                                break;
                            case 3://直播间,fs://?uid=11&type=4
                                selectType(4);
                                break;
                            case 4://消息页,fs://type=5
                                selectType(5);
                                break;
                            case 5://web页,fs://?url=https%3a%2f%2fwww.baidu.com%2f&type=6
                                selectType(6);
                                break;
                            case 6://首页某分页 ,fs://?type=7&index=1
                                selectType(7);
                                break;
                            case 7://主题播单 ,fs://?type=8&id=11
                                selectType(8);
                                break;
                            case 8://每日推荐,fs://?type=9&id=11
                                selectType(9);
                                break;
                        }
                    }}).show();
                break;
            case R.id.text_two:
                // Checked before anything is built, so with no type chosen editFive keeps its
                // previous text.
                if(selectedType==0){
                    ToastUtil.show("请选择跳转页面");
                    break;
                }

                intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage(getPackageName());
                // The component pins the target to the launcher activity; the action, package and
                // component all end up in the URI produced below.
                intent.setComponent(new ComponentName("com.qk.freshsound.main","com.qk.freshsound.main.LauncherActivity"));
                // Holds the bare scheme string; each type from 1 to 9 assigns it before the switch
                // ends.
                String s0="";
                switch (selectedType){
                    case 0:
                        ToastUtil.show("请选择跳转页面");
                        break;
                    case 1://节目播放页
                    case 2://专辑页
                        // Types 1 and 2 share one format and both need uid and id; a failed check
                        // returns from onClick, so no URI is produced and editFive is left as it
                        // was.
                        String uid=binding.editThree.getText().toString().trim();
                        if(TextUtils.isEmpty(uid)){
                            ToastUtil.show("请输入uid");
                            return;
                        }
                        String id_var=binding.editOne.getText().toString().trim();
                        if(TextUtils.isEmpty(id_var)){
                            ToastUtil.show("请输入id");
                            return;
                        }
                        String url="fs://?uid={0}&type={1}&id={2}";
                        s0=MessageFormat.format(url, uid,""+selectedType,id_var);

                        intent.putExtra("scheme", s0);
                        break;
                    case 3://个人资料页
                    case 4://直播间
                        String uid2=binding.editThree.getText().toString().trim();
                        if(TextUtils.isEmpty(uid2)){
                            ToastUtil.show("请输入uid");
                            return;
                        }
                        String url2="fs://?uid={0}&type={1}";
                        s0=MessageFormat.format(url2, uid2,""+selectedType);

                        intent.putExtra("scheme", s0);
                        break;
                    case 5://消息页
                        s0="fs://type="+selectedType;

                        intent.putExtra("scheme", s0);
                        break;
                    case 6://web页
                        // The address is used as typed; only emptiness is checked.
                        String web_addr=binding.editFour.getText().toString();
                        if(TextUtils.isEmpty(web_addr)){
                            ToastUtil.show("请输入网页地址");
                            return;
                        }
                        String url4="fs://?url={0}&type={1}";
                        // Uri.encode percent-escapes reserved characters such as ':', '/', '&' and
                        // '=', so the address cannot split the outer query; "a b/c" becomes
                        // "a%20b%2Fc".
                        s0=MessageFormat.format(url4, Uri.encode(web_addr),Integer.toString(selectedType));

                        intent.putExtra("scheme", s0);
                        break;
                    case 7://首页某分页
                        String index=binding.editTwo.getText().toString().trim();
                        if(TextUtils.isEmpty(index)){
                            ToastUtil.show("请输入index");
                            return;
                        }
                        String url5="fs://?type={0}&index={1}";
                        s0=MessageFormat.format(url5, Integer.toString(selectedType),index);

                        intent.putExtra("scheme", s0);
                        break;
                    case 8://主题播单
                    case 9://每日推荐
                        String id_var2=binding.editOne.getText().toString().trim();
                        if(TextUtils.isEmpty(id_var2)){
                            ToastUtil.show("请输入id");
                            return;
                        }
                        String url6="fs://?type={0}&id={1}";
                        s0=MessageFormat.format(url6, Integer.toString(selectedType),id_var2);

                        intent.putExtra("scheme", s0);
                        break;
                }

                // URI_INTENT_SCHEME serializes the action, package, component and the scheme extra
                // into one intent: URI string, which is what the screen shows.
                String s1=intent.toUri(Intent.URI_INTENT_SCHEME);
                LogUtil.e(tag2, "Intent to Uri : " + s1);
                binding.editFive.setText(s1);
                // Logs the bare scheme string under the same label as the full URI above.
                LogUtil.e(tag2, "Intent to Uri : " + s0);

                break;
        }
    }

    //记录所选页面类型，并只显示该类型需要的输入框
    public final void selectType(int selectType) {
        // The dialog callback passes 1 to 9; any other value is stored but changes no visibility.
        // editThree holds uid, editOne id, editFour the web address and editTwo the index,
        // matching what the generate click reads for each type.
        selectedType=selectType;
        switch (selectType){
            case 1://节目播放页
            case 2://专辑页
                binding.editThree.setVisibility(View.VISIBLE);
                binding.editOne.setVisibility(View.VISIBLE);
                binding.editFour.setVisibility(View.GONE);
                binding.editTwo.setVisibility(View.GONE);
                break;
            case 3://个人资料页
            case 4://直播间
                binding.editThree.setVisibility(View.VISIBLE);
                binding.editOne.setVisibility(View.GONE);
                binding.editFour.setVisibility(View.GONE);
                binding.editTwo.setVisibility(View.GONE);
                break;
            case 5://消息页
                binding.editThree.setVisibility(View.GONE);
                binding.editOne.setVisibility(View.GONE);
                binding.editFour.setVisibility(View.GONE);
                binding.editTwo.setVisibility(View.GONE);
                break;
            case 6://web页
                binding.editThree.setVisibility(View.GONE);
                binding.editOne.setVisibility(View.GONE);
                binding.editFour.setVisibility(View.VISIBLE);
                binding.editTwo.setVisibility(View.GONE);
                break;
            case 7://首页分页
                binding.editThree.setVisibility(View.GONE);
                binding.editOne.setVisibility(View.GONE);
                binding.editFour.setVisibility(View.GONE);
                binding.editTwo.setVisibility(View.VISIBLE);
                break;
            case 8://主题播单
            case 9://每日推荐
                binding.editThree.setVisibility(View.GONE);
                binding.editOne.setVisibility(View.VISIBLE);
                binding.editFour.setVisibility(View.GONE);
                binding.editTwo.setVisibility(View.GONE);
                break;
        }
    }
}
