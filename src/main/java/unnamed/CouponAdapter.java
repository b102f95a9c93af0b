/*
 * Lists the pay dialog's coupons in the platform's two-line row, name above description;
 * setCoupons swaps the list and redraws.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.bean.CouponBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The coupons to choose from in the pay dialog: each row shows the coupon's name and its
 * description.
 */
public class CouponAdapter extends BaseListAdapter {
    /**
     * Never null: it starts empty and setCoupons swaps a null list for an empty one, so getCount
     * needs no check.
     */
    public List<CouponBean> coupons = new ArrayList<>();

    public CouponAdapter(MyActivity activity) {
        this.activity = activity;
        this.context = activity;
    }

    public void setCoupons(List<CouponBean> coupons) {
        // A null argument empties the list and hides every row.
        this.coupons = coupons == null ? new ArrayList<CouponBean>() : coupons;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public CouponBean getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; both texts are set again below, so no old coupon text stays
        // shown.
        View row = convertView != null ? convertView : activity.getLayoutInflater()
                .inflate(android.R.layout.simple_list_item_2, parent, false);
        CouponBean coupon = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(coupon.name);
        ((TextView) row.findViewById(android.R.id.text2)).setText(coupon.desc);
        return row;
    }
}
