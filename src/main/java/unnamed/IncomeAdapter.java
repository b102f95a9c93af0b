/*
 * Lists JSONObject records in Android's built-in two-line item layout and reuses convertView when
 * one is passed. getView reads each item only through title and detail, so a subclass changes what
 * its rows show by overriding those two.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The share income's records, one two-line row each (what, and the amount with its time). The
 * other income lists extend it and say what their rows show.
 */
public class IncomeAdapter extends BaseAdapter {
    public final Context context;
    /**
     * The list starts empty and setList swaps a null for an empty list, so getCount and getItem
     * work before any data arrives.
     */
    public List list = new ArrayList();

    public IncomeAdapter(Context context) {
        this.context = context;
    }

    public void setList(List list) {
        this.list = list == null ? new ArrayList() : list;
        notifyDataSetChanged();
    }

    public List getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : View.inflate(context, android.R.layout.simple_list_item_2, null);
        Object item = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(title(item));
        ((TextView) row.findViewById(android.R.id.text2)).setText(detail(item));
        return row;
    }

    public String title(Object item) {
        return ((JSONObject) item).optString("title");
    }

    public String detail(Object item) {
        JSONObject o = (JSONObject) item;
        // Only a positive amount gets a "+"; zero or a negative amount shows just as formatMoney
        // gives it. The money text is followed by 元 and the time from "tms".
        long amount = o.optLong("amount");
        return (amount > 0 ? "+" : "") + CommonUtil.formatMoney(amount, false, false) + "元  "
                + TimeUtil.formatDateTime(o.optLong("tms"));
    }
}
