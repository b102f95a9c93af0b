package unnamed;

import com.qk.freshsound.bean.UserBean;
import com.qk.lib.common.base.BaseActivity;

/**
 * The friends a program can be sent to: head and name (the rows of ListenerAdapter). Tapping one
 * sends the program to that friend as a chat line (its title, with its cover and audio url), then
 * closes the screen.
 */
public class ShareListAdapter extends ListenerAdapter {
    public ProgramInfo program;

    public ShareListAdapter(BaseActivity activity, ProgramInfo program) {
        super(activity);
        this.program = program;
    }

    @Override
    public void onUserClick(UserBean friend) {
        PrivateChatMessage message = new PrivateChatMessage(friend.uid, 0, 0, TimeUtil.now(), 1, 0, true,
                "《" + program.title + "》", program.pic, program.url, 0, "", "");
        MessageLogic.getInstance().sendMessage(message);
        ToastUtil.show("已发送给" + friend.name);
        activity.finish();
    }
}
