/*
 * Shows the outcome of an account-unregister request carried in the "unregister" intent extra. It
 * picks the icon and headline from the bean's is_unregister flag and shows its content text. The
 * base activity's hooks fill the state: isIntentValid reads the bean and onCreate inflates the
 * binding, and onInitData then uses both. The confirm button and onFinishRequest both leave the
 * page through exitAfterUnregister.
 */
package com.qk.freshsound.module.unregister;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.UnregisterResultBean;
import com.qk.freshsound.databinding.ActivityUnregisterResultBinding;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.ActivityStack;
import unnamed.ProgramDownloader;
import unnamed.ApiConnection;

/**
 * 注销结果页面
 */
public class UnregisterResultActivity extends MyActivity {
    public ActivityUnregisterResultBinding binding;
    public UnregisterResultBean result;


    @Override
    public boolean isIntentValid(Intent intent){
        // Always returns true, so the page opens whether or not the extra is present; the bean is
        // read from getIntent() rather than the intent parameter.
        result = (UnregisterResultBean)getIntent().getSerializableExtra("unregister");
        return true;
    }
    @Override
    public void onInitData() {
        setTitleBarText("账号注销");

        if (result.is_unregister) {
            binding.ivResult.setImageResource(R.drawable.account_noti_yes);
            binding.tvResult.setText("注销完成");
            // On success the saved account is replaced with an empty string before the user
            // leaves.
            ApiConnection.saveAccount("");
        } else {
            binding.ivResult.setImageResource(R.drawable.account_noti_no);
            binding.tvResult.setText("抱歉，无法注销");
        }
        binding.tvContent.setText(result.content);

        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitAfterUnregister();
            }
        });
    }

    /**
     * The is_finish value is ignored; this route ends the same way as the confirm button.
     */
    @Override
    public void onFinishRequest(boolean is_finish){
        exitAfterUnregister();
    }
    /**
     * A completed unregister leaves through ProgramDownloader.logout; otherwise
     * ActivityStack.popAll is called instead.
     */
    public final void exitAfterUnregister(){
        if (result.is_unregister)
            ProgramDownloader.logout(self);
        else
            ActivityStack.popAll();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUnregisterResultBinding.inflate(getLayoutInflater());
        initBindingView(binding);
    }
}
