// Stand-in for the Aiyingli IBX module's main screen (a third-party task module): the module is
// not in this build, so the screen only says so.
package com.aiyingli.ibxmodule;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class IBXMainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("该功能暂不可用");
        setContentView(text);
    }
}
