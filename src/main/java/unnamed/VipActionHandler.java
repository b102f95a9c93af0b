package unnamed;

import com.qk.lib.common.base.BaseDialogFragment;
import com.qk.lib.common.base.BaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user actions and dialogs that the live module asks the app for through MessageFactory,
 * under the names the app implements them (ModuleBridges).
 */
public interface VipActionHandler {

    int fetchRewardStatus(long uid, boolean follow, int from);

    boolean submitBatch(JSONArray uids, boolean follow, int from);

    boolean submitVote(long uid, int voteType, int likes, String receiver, int voteOption, long timestamp);

    BaseDialogFragment createDialog(BaseActivity activity, boolean first);

    boolean isBothSides();

    boolean submitJson(JSONObject info, boolean once);

    BaseDialogFragment createConversationDialog(BaseActivity activity, long uid, String name, String head);

    boolean checkToday();
}
