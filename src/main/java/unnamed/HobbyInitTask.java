/*
 * Fetches the suggested hobbies for the current user's uid, copies the "list" array into strings
 * on the calling thread, then posts to the UI thread to store them on the activity and fill its
 * six suggestion slots. The activity's suggestTexts, selectedHobbies and suggestLayout must be set
 * up before the posted step runs.
 */
package unnamed;

import android.view.View;

import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.module.profile.ProfileHobbiesActivity;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the server for suggested hobbies, then shows up to six of them, the chosen ones marked.
 */
public class HobbyInitTask implements Runnable {
    public final ProfileHobbiesActivity activity;

    public HobbyInitTask(ProfileHobbiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String url = UrlBuilder.buildUrl("app/getHobbySuggest", "uid", MyInfo.getUid());
        // When the request fails, the method returns and the activity keeps its earlier
        // suggestions and views.
        if (!UrlBuilder.isSuccess(url, false)) {
            return;
        }
        JSONArray array = UrlBuilder.parseJson(url).optJSONArray("list");
        final List<String> list = new ArrayList<>();
        // A missing "list" leaves the list empty, which later hides the whole suggestion row.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.suggestions = list;
                int count = Math.min(6, list.size());
                // All six slots are visited, not just count, so slots left from an earlier, longer
                // list get hidden: 4 suggestions show slots 0-3 and hide 4 and 5. suggestTexts
                // needs at least six entries.
                for (int i = 0; i < 6; i++) {
                    activity.suggestTexts.get(i).setVisibility(i < count ? View.VISIBLE : View.GONE);
                    if (i < count) {
                        activity.suggestTexts.get(i).setText(list.get(i));
                        // A slot shows as selected when its text is already in selectedHobbies.
                        activity.suggestTexts.get(i).setSelected(activity.selectedHobbies.contains(list.get(i)));
                    }
                }
                activity.suggestLayout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
