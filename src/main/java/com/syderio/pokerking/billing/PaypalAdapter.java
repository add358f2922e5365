/*
 * Renders each PayPal package row with a buy button as the click target, not the row itself. It
 * reuses the item list and purchase listener inherited from BuyChipsAdapter. The package JSON is
 * stored as the button's tag, so the shared listener can tell which package was tapped.
 */
package com.syderio.pokerking.billing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syderio.common.PKApplication;
import com.syderio.pokerking.buy.BuyChipsAdapter;
import com.syderio.pokerking.util.Utils;
import com.syderio.pokerkingprovip.R;

public class PaypalAdapter extends BuyChipsAdapter
{
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = convertView;
        if (v == null) {
            LayoutInflater mInflater = LayoutInflater.from(PKApplication.app);
            v = mInflater.inflate(R.layout.paypal_item, null);
        }

        JSONObject data = (JSONObject) getItem(position);

        TextView chipsTv = (TextView) v.findViewById(R.id.chipsTv);
        TextView bonusTv = (TextView) v.findViewById(R.id.bonusTv);
        Button btn = (Button) v.findViewById(R.id.buyBtn);

        btn.setTag(data);

        btn.setText(Utils.getString(R.string.pay_buy, data.getString("money")));
        btn.setText("Buy $"+ data.getString("money"));
        int bonus = data.getIntValue("bonus");
        // INVISIBLE rather than GONE keeps the row height the same with or without a bonus.
        if (bonus == 0) {
            bonusTv.setVisibility(View.INVISIBLE);
        }
        else {
            bonusTv.setVisibility(View.VISIBLE);
        }
        int coin = data.getIntValue("coin");
        // The chips shown exclude the bonus: coin 12000 with bonus 2000 shows 10000 here and 2000
        // in bonusTv.
        chipsTv.setText(Utils.getString(R.string.pay_chips, Utils.formatCoinAll(coin - bonus)));
        bonusTv.setText(Utils.getString(R.string.pay_bonus, Utils.formatCoin(bonus)));
        btn.setOnClickListener(getBuyListener());

        return v;
    }
}
