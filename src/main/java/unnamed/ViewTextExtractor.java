package unnamed;

import android.annotation.TargetApi;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.embedapplog.R$id;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@TargetApi(12)
public class ViewTextExtractor {

    /**
     * Bounded to 100 classes, with the least recently used entries evicted.
     */
    public static LruCache<Class, String> classNameCache = new LruCache<>(100);

    /**
     * Throws ArithmeticException on an empty list. A negative position stays negative because of
     * Java's %: with size 3, 7 gives 1 and -1 gives -1.
     */
    public static int wrapIndex(@NonNull List list, int position) {
        return position % list.size();
    }

    /**
     * Reads the private mText field by reflection and returns null on any failure.
     */
    public static CharSequence getTextViewText(TextView v) {
        try {
            Field f = TextView.class.getDeclaredField("mText");
            f.setAccessible(true);
            return (CharSequence) f.get(v);
        } catch (Throwable e) {
            TeaLogger.assertFail(e);
            return null;
        }
    }

    public static SparseArray<String> viewIdNames;
    public static Set<Integer> ignoredIds;

    /**
     * An explicit String tag always wins. When firstLevel is true, no resource-name lookup is
     * done.
     */
    public static String getViewKey(View view, boolean firstLevel) {
        Object str = view.getTag(84159242);
        if (str != null && str instanceof String) {
            return (String) str;
        }
        if (firstLevel) {
            return null;
        }
        if (viewIdNames == null) {
            viewIdNames = new SparseArray<>();
        }
        if (ignoredIds == null) {
            ignoredIds = new HashSet<>();
        }
        int id = view.getId();
        // Only ids above 0x7F000000, the app's own resource package range, are resolved. Framework
        // and generated ids return null.
        if (id > 0x7F000000 && !ignoredIds.contains(id)) {
            String name = viewIdNames.get(id);
            if (name != null) {
                return name;
            }
            try {
                String viewKey = view.getResources().getResourceEntryName(id);
                viewIdNames.put(id, viewKey);
                return viewKey;
            } catch (Exception e) {
                // 查找失败的 id 只记录一次, 之后不再重复查找
                ignoredIds.add(id);
            }
        }
        return null;
    }

    /**
     * Anonymous classes have an empty simple name, so "Anonymous" is cached in its place. The
     * listener is notified only on a cache miss.
     */
    public static String getClassName(Class viewcls) {
        String className = classNameCache.get(viewcls);
        if (TextUtils.isEmpty(className)) {
            className = viewcls.getSimpleName();

            if (TextUtils.isEmpty(className)) {
                className = "Anonymous";
            }

            classNameCache.put(viewcls, className);
            ViewUtils.onClassNameCached(viewcls, className);
        }
        return className;
    }

    /**
     * Null becomes "". The 20-character limit counts UTF-16 units.
     */
    public static String truncate(String text) {
        if (text == null) {
            return "";
        }

        // 保存文本内容不超过20字
        if (!TextUtils.isEmpty(text) && text.length() > 20) {
            text = text.substring(0, 20);
        }
        return passThrough(text);
    }

    public static ArrayList<String> collectValues(View v, String defaultValue) {
        ArrayList<String> valuesFromLabeledChildren = null;
        String vstring = null;
        // A tag here overrides every other source, including children.
        Object tag = v.getTag(84159244);
        if (tag != null) {
            vstring = String.valueOf(tag);
        } else if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            int count = vg.getChildCount();
            valuesFromLabeledChildren = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                // 遇到第一个不可见的子 View 即停止收集
                if (vg.getChildAt(i).getVisibility() != View.VISIBLE) {
                    break;
                }
                valuesFromLabeledChildren.addAll(collectValues(vg.getChildAt(i), null));
            }
        } else if (v instanceof EditText) {
            // EditText content is only collected when tagged and not a password field.
            EditText et = (EditText) v;
            Object flag = v.getTag(84159251);
            if (flag != null && !isPasswordInputType(et.getInputType())) {
                CharSequence text = getTextViewText(et);
                vstring = text == null ? "" : text.toString();
            } else {
                vstring = null;
            }
        } else if (v instanceof RatingBar) {
            vstring = String.valueOf(((RatingBar) v).getRating());
        } else if (v instanceof Spinner) {
            Spinner s = (Spinner) v;
            Object obj = s.getSelectedItem();
            if (obj instanceof String) {
                vstring = (String) obj;
            } else {
                View selectedView = s.getSelectedView();
                if (selectedView instanceof TextView) {
                    TextView tv = (TextView) selectedView;
                    if (tv.getText() != null) {
                        vstring = tv.getText().toString();
                    }
                }
            }
        } else if (v instanceof SeekBar) {
            vstring = String.valueOf(((SeekBar) v).getProgress());
        } else if (v instanceof RadioGroup) {
            RadioGroup radioGroup = (RadioGroup) v;
            View radioBtn = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
            if (radioBtn != null && radioBtn instanceof RadioButton) {
                RadioButton r = (RadioButton) radioBtn;
                if (r.getText() != null) {
                    vstring = r.getText().toString();
                }
            }
        } else if (v instanceof TextView) {
            TextView tv = (TextView) v;
            if (tv.getText() != null) {
                vstring = tv.getText().toString();
            }
        } else if (v instanceof ImageView) {
            if (!TextUtils.isEmpty(defaultValue)) {
                vstring = defaultValue;
            }
        } else if (v instanceof WebView && !WebViewUtils.isDestroyed((WebView) v)) {
            vstring = ((WebView) v).getUrl();
            if (vstring == null) {
                vstring = null;
            }
        } else if (ViewUtils.isX5WebView(v)) {
            vstring = ((com.tencent.smtt.sdk.WebView) v).getUrl();
        }
        // The fallback applies only to non-group views. The default or the content description is
        // truncated, but a directly read value is not. With neither available the list is empty.
        if (valuesFromLabeledChildren == null) {
            if (TextUtils.isEmpty(vstring)) {
                if (defaultValue == null) {
                    if (v.getContentDescription() != null) {
                        defaultValue = v.getContentDescription().toString();
                    } else {
                        defaultValue = vstring;
                    }
                }

                vstring = truncate(defaultValue);
            }
            valuesFromLabeledChildren = new ArrayList<>(1);
            if (!TextUtils.isEmpty(vstring)) {
                valuesFromLabeledChildren.add(vstring);
            }
        }
        return valuesFromLabeledChildren;
    }

    public static boolean shouldIgnore(View v) {
        return v instanceof AdapterView || ViewUtils.isRecyclerView(v)
                || ViewUtils.isViewPager(v) || ViewUtils.isSupportRecyclerView(v)
                || ViewUtils.isSupportViewPager(v);
    }

    /**
     * A null view counts as ignored.
     */
    public static boolean isIgnored(View v) {
        return v == null || v.getTag(R$id.tag_ignore) != null;
    }

    @TargetApi(11)
    public static boolean isPasswordInputType(int inputType) {
        // Masking with 0xfff keeps the input class and variation and drops flags. 129, 225 and 145
        // are text with password, web password and visible password; 18 is a number password.
        inputType = inputType & 0xfff;
        return inputType == 129 || inputType == 225 || inputType == 18 || inputType == 145;
    }

    public static String passThrough(String s) {
        return s;
    }
}
