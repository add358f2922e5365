/*
 * Loads the PayPal price list from the server and splits it into chip packages and up to three VIP
 * subscription buttons. Chip packages are shown in a grid through a BuyChipsAdapter. The owner
 * must call the grid and progress bar setters before init, which makes this object the click
 * listener for grid rows and VIP buttons and starts the request. The response arrives in
 * onCompleted or onThrowable, and both hide the progress bar. A click reads the package JSON from
 * the view's tag and passes it to the server API's buyChips.
 */
package com.syderio.pokerking.billing;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syderio.common.StringUtils;
import com.syderio.common.http.QAsyncStringHandler;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerking.buy.BuyChipsAdapter;
import com.syderio.pokerking.util.Utils;
import com.syderio.pokerkingprovip.R;

import java.util.ArrayList;
import java.util.List;

public class PkPaypalBill implements QAsyncStringHandler, View.OnClickListener

{
    protected GridView listView;
    protected BuyChipsAdapter adapter;

    /**
     * Holds packages that have no coins but a non-blank code. onCompleted only appends to it, and
     * the VIP buttons are labelled from it.
     */
    protected List<JSONObject> vipList = new ArrayList<JSONObject>();

    protected ProgressBar paypalBar;

    protected Button buyVip;
    protected Button buyVip2;
    protected Button buyVip3;

    public void setListView(GridView listView)
    {
        this.listView = listView;
    }

    public void setBuyVip(Button buyVip)
    {
        this.buyVip = buyVip;
    }

    public void setBuyVip2(Button buyVip2)
    {
        this.buyVip2 = buyVip2;
    }

    public void setBuyVip3(Button buyVip3)
    {
        this.buyVip3 = buyVip3;
    }

    public void setPaypalBar(ProgressBar paypalBar)
    {
        this.paypalBar = paypalBar;
    }

    @Override
    public void onClick(View v)
    {
        JSONObject data = (JSONObject) v.getTag();
        buyChips(data);
    }

    protected void buyChips(JSONObject data)
    {
        // A purchase starts only while the current context is active; otherwise the click is
        // dropped silently.
        if (Utils.isCurContextActive()) {
            HoldemServerApi.getInstance().buyChips(Utils.getCurrentActivity(), data);
        }
    }

    public void init()
    {
        adapter = new BuyChipsAdapter();
        adapter.setBuyListener(this);
        listView.setAdapter(adapter);

        // The three VIP buttons are wired together: a non-null buyVip is taken to mean buyVip2 and
        // buyVip3 are set too.
        if (buyVip != null) {
            buyVip.setOnClickListener(this);
            buyVip2.setOnClickListener(this);
            buyVip3.setOnClickListener(this);
        }

        HoldemServerApi.getInstance().getPaypalList(this);
    }

    public void initPaymentEnv()
    {

    }

    @Override
    public void onCompleted(int statusCode, String Content, Object cookie)
    {
        Utils.post(new Runnable()
        {
            @Override
            public void run()
            {
                paypalBar.setVisibility(View.GONE);
            }
        });
        if (statusCode == 200) {
            String content = Content;
            // Expects a JSON object with a data array; a parse failure or a missing array throws
            // here.
            JSONArray list = JSONObject.parseObject(content).getJSONArray("data");

            // Only the chip packages are cleared. Each item goes to the grid when coin is
            // positive, to vipList when coin is zero or less and it has a code, and is dropped
            // otherwise.
            adapter.clear();
            int len = list.size();
            for (int i = 0; i < len; i++) {
                JSONObject item = list.getJSONObject(i);
                int coin = item.getIntValue("coin");
                String code = item.getString("code");
                if (coin > 0) {
                    adapter.add(list.getJSONObject(i));
                }
                else {
                    if (StringUtils.isNotBlank(code)) {
                        vipList.add(list.getJSONObject(i));
                    }
                }
            }

            // The adapter refresh and the VIP labels both run inside this posted block, which runs
            // only when VIP buttons were supplied.
            if (buyVip != null) {
                Utils.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        adapter.notifyDataSetChanged();
                        for (JSONObject item : vipList) {
                            // Buttons are matched on code. For example, an item with code 60dayvip
                            // and money 9.99 labels buyVip2 through nDaysvip with 60 and 9.99,
                            // makes it visible and tags it so onClick can buy it. Other codes
                            // leave the buttons untouched.
                            if ("30dayvip".equals(item.getString("code"))) {
                                buyVip.setText(Utils.getString(R.string.nDaysvip, 30, item.getString("money")));
                                buyVip.setVisibility(View.VISIBLE);
                                buyVip.setTag(item);
                            }
                            else if ("60dayvip".equals(item.getString("code"))) {
                                buyVip2.setText(Utils.getString(R.string.nDaysvip, 60, item.getString("money")));
                                buyVip2.setVisibility(View.VISIBLE);
                                buyVip2.setTag(item);
                            }
                            else if ("180dayvip".equals(item.getString("code"))) {
                                buyVip3.setText(Utils.getString(R.string.nDaysvip, 180, item.getString("money")));
                                buyVip3.setVisibility(View.VISIBLE);
                                buyVip3.setTag(item);
                            }
                        }
                    }
                });

            }
        }
    }

    /**
     * On failure only the progress bar is hidden; the grid and buttons keep their previous state.
     */
    @Override
    public void onThrowable(Throwable t, Object cookie)
    {

        Utils.post(new Runnable()
        {
            @Override
            public void run()
            {
                paypalBar.setVisibility(View.GONE);
            }
        });
    }

}
