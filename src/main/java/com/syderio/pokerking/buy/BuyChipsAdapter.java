/*
 * Backs a grid of purchasable chip packages, each a JSON object with coin, bonus, money and id.
 * Rows are inflated from paypal_item, tagged with their JSON object and given the shared buy
 * listener, so the listener learns the package from the clicked view's tag. The owner fills the
 * list through clear and add and must then call notifyDataSetChanged itself, because neither
 * method does.
 */
package com.syderio.pokerking.buy;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syderio.common.PKApplication;
import com.syderio.common.PKUtils;
import com.syderio.pokerkingprovip.R;

import java.util.ArrayList;
import java.util.List;

public class BuyChipsAdapter extends BaseAdapter
{
    private List<JSONObject> list;
    private View.OnClickListener buyListener;
    /**
     * Seven chip images, chosen by package id through getImage and loaded once per adapter from
     * the application resources.
     */
    protected Drawable[] chipsDrawables;

    public BuyChipsAdapter() {
        list = new ArrayList<>();
        buyListener = null;
        chipsDrawables = new Drawable[]{
                PKApplication.app.getResources().getDrawable(R.drawable.chips1),
                PKApplication.app.getResources().getDrawable(R.drawable.chips2),
                PKApplication.app.getResources().getDrawable(R.drawable.chips3),
                PKApplication.app.getResources().getDrawable(R.drawable.chips4),
                PKApplication.app.getResources().getDrawable(R.drawable.chips5),
                PKApplication.app.getResources().getDrawable(R.drawable.chips6),
                PKApplication.app.getResources().getDrawable(R.drawable.chips7),
        };
    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so items have no stable ids.
        return position;
    }

    public View.OnClickListener getBuyListener()
    {
        // This is null until setBuyListener is called, so rows built before then get no click
        // listener.
        return buyListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = convertView;
        if (v == null) {
            LayoutInflater mInflater = LayoutInflater.from(PKApplication.app);
            v = mInflater.inflate(R.layout.paypal_item, null);
        }

        JSONObject data = (JSONObject) getItem(position);



        TextView chipTv = (TextView) v.findViewById(R.id.chipsTv);
        TextView bonusTv = (TextView) v.findViewById(R.id.bonusTv);
        TextView moneyTv = (TextView) v.findViewById(R.id.moneyTv);

        ImageView chipsImg = (ImageView) v.findViewById(R.id.chipsIv);


        // The row itself is the click target, and its tag carries the package JSON for the
        // listener.
        v.setClickable(true);

        v.setTag(data);

        int coin = data.getIntValue("coin");
        int bonus = data.getIntValue("bonus");
        String money = data.getString("money");
        int id = data.getIntValue("id");

        Drawable draw = getImage(id);

        if (draw != null) {
            chipsImg.setImageDrawable(draw);
        }

        // Base chips exclude the bonus: coin 5000 with bonus 500 shows 4500 here and 500 in
        // bonusTv.
        chipTv.setText(PKUtils.getString(R.string.pay_chips, PKUtils.formatCoin(coin - bonus)));
        moneyTv.setText("$ " + money);

        if (bonus > 0) {
            bonusTv.setVisibility(View.VISIBLE);
            bonusTv.setText(PKUtils.getString(R.string.pay_chips, PKUtils.formatCoinAll(bonus)));
        }
        else {
            // With no bonus the view still gets placeholder text, but it is hidden with INVISIBLE
            // so every row keeps the same height.
            bonusTv.setText(PKUtils.getString(R.string.pay_chips, PKUtils.formatCoinAll(1L)));
            bonusTv.setVisibility(View.INVISIBLE);
        }

        v.setOnClickListener(getBuyListener());

        return v;
    }

    protected Drawable getImage(int id)
    {
        // Ids are 1-based: id 1 maps to chips1 and id 7 to chips7. Id 0, negative ids and ids
        // above 7 return null, and the image view is left as it was.
        int sid = id - 1;
        if (sid < 0 || sid >= chipsDrawables.length) {
            return null;
        }
        return chipsDrawables[sid];
    }

    public void setBuyListener(View.OnClickListener buyListener)
    {
        this.buyListener = buyListener;
    }

    public void clear()
    {
        list.clear();
    }


    public void add(JSONObject jsonObject)
    {
        list.add(jsonObject);
    }
}
