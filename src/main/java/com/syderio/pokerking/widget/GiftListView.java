/*
 * Shows a gift shop: a category list, a grid of the chosen category's gifts, and the player's chip
 * balance. Building the view inflates the layout and requests the catalogue, with this view as the
 * reply handler. The reply is sorted into per-category lists and then handed to both adapters on
 * the UI thread. Tapping a category swaps which list the grid shows. Tapping a gift opens a buy
 * dialog that reports either the purchase or a shortfall to the observer and then runs the close
 * callback. A separate request refreshes the balance text whenever the view is built or given a
 * user id.
 */
package com.syderio.pokerking.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syderio.common.PKApplication;
import com.syderio.common.http.QAsyncHandler;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerking.util.Utils;
import com.syderio.pokerkingprovip.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftListView extends FrameLayout implements QAsyncHandler<JSONObject>,AdapterView.OnItemClickListener,Loadingable {
    /**
     * Receives the outcome of a buy tap. It is dereferenced without a null check, so it must be
     * set before any gift can be bought.
     */
    private BuyGiftObserver observer;
    /**
     * Passed unchanged to onBuyGift; stays 0 until setUserId is called.
     */
    private long userId;
    private TextView yourChipsTv;

    public void setCloseFunc(Runnable closeFunc) {
        this.closeFunc = closeFunc;
    }

    /**
     * Run after every buy tap, whether or not the purchase went through. Like observer it has no
     * null check, so it must be set first. The dialog's close button does not run it.
     */
    private Runnable closeFunc;

    public interface BuyGiftObserver{
        void onBuyGift(long userId, int pid);
        void coinNotEnough();
    }

    private Loadingable.LoadingListener loadingListener;

    public void setObserver(BuyGiftObserver observer) {
        this.observer = observer;
    }

    /**
     * Also re-requests the balance, so the chip label shows the latest server value each time a
     * user id is given.
     */
    public void setUserId(long userid){
        this.userId = userid;
        getMyCoin();
    }

    /**
     * True from construction until the catalogue reply or its error arrives; callers read it
     * through isInLoading.
     */
    private Boolean isLoading = false;

    private View upView;
    public GiftListView(Context context) {
        super(context);
        init();
    }
    public GiftListView(Context context, AttributeSet attrs){
        super(context,attrs);
        init();
    }

    /**
     * Both adapters start with empty lists, so the category list and the grid stay blank until the
     * update posted by fillCate runs.
     */
    private GiftCateAdapter cateAdapter;
    private GiftAdapter giftAdapter;
    private void init(){
        // Inflated without a parent and then added as this FrameLayout's only child.
        upView = LayoutInflater.from(getContext()).inflate(R.layout.gift_list,null);
        addView(upView);
        ListView gftCateList = (ListView) upView.findViewById(R.id.giftListView);
        cateAdapter = new GiftCateAdapter();
        gftCateList.setAdapter(cateAdapter);
        gftCateList.setOnItemClickListener(this);

        GridView giftList = (GridView) upView.findViewById(R.id.gridview);
        giftAdapter = new GiftAdapter();
        giftList.setAdapter(giftAdapter);

        yourChipsTv = (TextView) upView.findViewById(R.id.yourChips);
        // Shows the cached balance at once. getMyCoin below replaces it when the server answers;
        // if that request fails, this cached figure stays.
        yourChipsTv.setText(Utils.getString(R.string.your_chips) + "$" + Utils.formatCoinAll(HoldemServerApi.getInstance().getUserData().getCoin()));

        // Set before the request is sent, so isInLoading already reports true while the request is
        // outstanding.
        isLoading = true;
        if (loadingListener != null){
            loadingListener.onLoadStart();
        }

        // Passes this view as the handler, so the reply arrives in onCompleted or onThrowable
        // below.
        HoldemServerApi.getInstance().getGiftList(this);

        getMyCoin();

        giftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap builds a new dialog whose content size comes from two dimension
                // resources; nothing is kept between taps.
                final Dialog dialog = new Dialog(getContext(), R.style.dialog);
                LinearLayout mContent = new LinearLayout(dialog.getContext());
                mContent.setOrientation(LinearLayout.VERTICAL);

                int width = (int)getContext().getResources().getDimension(R.dimen.layx500);
                int height = (int)getContext().getResources().getDimension(R.dimen.layx350);
                dialog.addContentView(mContent, new LinearLayout.LayoutParams(width, height));
                View buyView = LayoutInflater.from(getContext()).inflate(R.layout.gift_item_buy, null);
                buyView.setLayoutParams(PKDialog.FILL);
                mContent.addView(buyView);

                ImageView giftIv = (ImageView)buyView.findViewById(R.id.giftImage);
                giftIv.setImageResource(R.drawable.loading);
                // position indexes the grid's current list, which is whichever list onItemClick or
                // fillCate last assigned.
                JSONObject data = giftAdapter.list.get(position);
                final String pid = data.getString("id");
                giftIv.setTag(pid);                //loading动画
                ((AnimationDrawable)giftIv.getDrawable()).start();
                // The URL is the gift image server prefix plus the gift id and .png. The same id
                // is used as the cache key and the view tag, e.g. id 105 loads prefix + 105.png.
                PKApplication.app.getImageManager().loadImage(giftIv, HoldemServerApi.getInstance().getUserData().getGiftImageServer() + pid + ".png", pid, true);

                TextView giftTv = (TextView)buyView.findViewById(R.id.giftName);
                giftTv.setText(data.getString("name"));

                Button buyBtn = (Button) buyView.findViewById(R.id.buyBtn);
                // getIntValue yields 0 when the price field is missing, and a price of 0 passes
                // the balance check below.
                final int price = data.getIntValue("price");
                buyBtn.setText(Utils.getString(R.string.buy_) + "$" + price);
                dialog.show();

                buyBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Compared against the balance cached in user data, not the figure
                        // getMyCoin wrote into the label. Example: price 500 with a cached balance
                        // of 300 calls coinNotEnough, while a balance of 500 or more calls
                        // onBuyGift. That call sends pid through Integer.parseInt, so a
                        // non-numeric id throws here.
                        if (price > HoldemServerApi.getInstance().getUserData().getCoin()){
                            observer.coinNotEnough();
                        } else {
                            observer.onBuyGift(userId,Integer.parseInt(pid));
                        }
                        // Both branches dismiss the dialog and then run closeFunc, so closeFunc
                        // runs even on a shortfall.
                        dialog.dismiss();
                        closeFunc.run();
                    }
                });

                Button closeBtn = (Button) buyView.findViewById(R.id.closeBtn);
                closeBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only dismisses the dialog; closeFunc is not run, so the gift view stays
                        // up.
                        dialog.dismiss();
                    }
                });
            }
        });

    }

    /**
     * Errors are dropped, which leaves the label as it was. A successful reply updates the label
     * on the UI thread through Utils.post.
     */
    private void getMyCoin(){
        HoldemServerApi.getInstance().getMyCoin(new QAsyncHandler<Long>(){

            @Override
            public void onThrowable(Throwable t, Object cookie) {

            }
            @Override
            public void onCompleted(int statusCode, final Long Content, Object cookie) {
                Utils.post(new Runnable() {
                    @Override
                    public void run() {
                        // Unboxes Content, so a null reply body throws inside the posted runnable.
                        yourChipsTv.setText(Utils.getString(R.string.your_chips)+"$"+Utils.formatCoinAll(Content.longValue()));
                    }
                });

            }
        });
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // selectIndex drives the highlight in GiftCateAdapter.getView, so both adapters are
        // notified: the grid for its new list and the category list to move the highlight.
        // Example: tapping row 2 shows the gifts keyed by the third category's id.
        cateAdapter.selectIndex = position;
        giftAdapter.list = cateAdapter.cateMap.get(cateAdapter.list.get(position).getString("id"));
        giftAdapter.notifyDataSetChanged();
        cateAdapter.notifyDataSetChanged();

    }

    /**
     * Backs the category list. list holds the categories in server order, and cateMap maps each
     * category id to its gifts. fillCate's posted update replaces both together. cateMap is null
     * until then, but list is empty, so no row can be tapped before that.
     */
    private class GiftCateAdapter extends BaseAdapter{
        Map<String, List<JSONObject>> cateMap;
        /**
         * Starts at 0, which matches fillCate showing the first category's gifts.
         */
        private int selectIndex = 0;

        private List<JSONObject> list = new ArrayList<>();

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
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row keeps its holder in the tag. Only new rows are inflated and have
            // their child views looked up.
            View v = view;
            if(v == null){
                v = LayoutInflater.from(getContext()).inflate(R.layout.gift_cate_item, null);
                GftCateHold gh = new GftCateHold();
                gh.imageView = (ImageView) v.findViewById(R.id.imageView1);
                gh.textView = (TextView) v.findViewById(R.id.textView1);
                gh.tagView = (TextView) v.findViewById(R.id.selected_tag);
                v.setTag(gh);
            }
            JSONObject data = list.get(position);
            GftCateHold gh =(GftCateHold)v.getTag();
            // Reset to the loading drawable before each load, so a recycled row does not keep the
            // previous category's icon while the new one loads.
            gh.imageView.setImageResource(R.drawable.loading);
            String pid = data.getString("pid");
            gh.imageView.setTag(pid);
            PKApplication.app.getImageManager().loadImage(gh.imageView,HoldemServerApi.getInstance().getUserData().getGiftImageServer() + pid + ".png",pid,true);
            gh.textView.setText(data.getString("name"));

            // Only the row at selectIndex gets the selection colour. Every other row has its
            // background cleared, which also undoes the highlight on recycled rows.
            if(selectIndex == position){
                v.setBackgroundDrawable(new ColorDrawable(v.getResources().getColor(R.color.friend_select_bg)));
            }
            else{
                v.setBackgroundDrawable(null);
            }

            return v;
        }


    }


    /**
     * Backs the gift grid. list is replaced as a whole by onItemClick and fillCate, and getCount
     * treats a null list as empty.
     */
    private class GiftAdapter extends BaseAdapter{

        private List<JSONObject> list = new ArrayList<>();

        @Override
        public int getCount() {
            if (list == null){
                return 0;
            }else {
                return list.size();
            }

        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View v = view;
            if(v == null){
                v = LayoutInflater.from(getContext()).inflate(R.layout.gift_item, null);
                GftHold gh = new GftHold();
                gh.imageView = (ImageView) v.findViewById(R.id.giftImage);
                gh.giftName = (TextView) v.findViewById(R.id.giftName);
                gh.giftPrice = (TextView) v.findViewById(R.id.giftPrice);
                v.setTag(gh);
            }
            JSONObject data = list.get(position);
            GftHold gh = (GftHold) v.getTag();
            String pid = data.getString("id");
            gh.imageView.setTag(pid);
            // Reset before loading for the same reason as in the category rows: recycled cells
            // would otherwise keep the old image.
            gh.imageView.setImageResource(R.drawable.loading);
            PKApplication.app.getImageManager().loadImage(gh.imageView,HoldemServerApi.getInstance().getUserData().getGiftImageServer() + pid + ".png",pid,true);

            // Price is shown as the raw JSON string with a dollar sign, e.g. 500 becomes $500,
            // without the coin formatting used for the balance.
            gh.giftPrice.setText("$" + data.getString("price"));
            gh.giftName.setText(data.getString("name"));
            return v;
        }

    }
    /**
     * View holders kept in each row's tag so getView does not repeat findViewById calls.
     */
    private class GftCateHold{
        ImageView imageView;
        TextView textView;
        TextView tagView;
    }

    private class GftHold{
        ImageView imageView;
        TextView giftPrice;
        TextView giftName;
    }

    /**
     * Called with the catalogue reply. isLoading is cleared after fillCate, so observers see
     * loading end only once the data has been handed to the UI thread.
     */
    @Override
    public void onCompleted(int statusCode, JSONObject Content, Object cookie) {
        fillCate(Content);
        isLoading = false;
        if(loadingListener != null){
            loadingListener.onLoadComplete();
        }

    }

    @Override
    public void onThrowable(Throwable t, Object cookie) {
        isLoading = false;
        if(loadingListener != null){
            loadingListener.onLoadComplete();
        }

    }

    @Override
    public boolean isInLoading() {
        return isLoading;
    }

    @Override
    public void setLoadingListener(LoadingListener callback) {
        loadingListener = callback;
    }

    /**
     * Builds categories in server order, then buckets gifts by classifyId. A gift whose classifyId
     * names no category makes cateMap.get return null and throws, and a category with no gifts
     * gets no icon id.
     */
    private void fillCate(JSONObject obj){

        // Built in local collections and only published inside the posted runnable, so the
        // adapters never see a half-filled catalogue.
        final List<JSONObject> catelist = new ArrayList<>();
        final Map<String, List<JSONObject>> cateMap = new HashMap<>();
        //加入分类
        JSONArray cateArray = obj.getJSONArray("categorys");
        int len = cateArray.size();

        for(int i = 0; i< len; i++){
            JSONObject cate = cateArray.getJSONObject(i);
            catelist.add(cate);
            String id = cate.getString("id");
            // A repeated category id keeps one shared gift list, though each repeat still gets its
            // own row in catelist.
            if(!cateMap.containsKey(id)){
                cateMap.put(id, new ArrayList<JSONObject>());
            }
        }
        //加入礼品
        JSONArray giftArray = obj.getJSONArray("gifts");
        int gsize = giftArray.size();
        for(int i =0; i< gsize;i++){
            JSONObject gift = giftArray.getJSONObject(i);
            cateMap.get(gift.getString("classifyId")).add(gift);

        }

        //加入分类图片
        for(int i = 0; i< len; i++){
            JSONObject cate = catelist.get(i);
            String id = cate.getString("id");

            // The icon id is the first gift in that category's list, in server order. Example:
            // category 3 holding gifts 101 and 102 gets pid 101.
            if (!cateMap.get(id).isEmpty()) {
                String pid = cateMap.get(id).get(0).getString("id");
                cate.put("pid", pid);
            }
        }
        Utils.post(new Runnable() {
            @Override
            public void run() {
                cateAdapter.list = catelist;
                cateAdapter.cateMap = cateMap;
                // With no categories, the adapters keep their previous lists. Otherwise the grid
                // opens on the first category, which matches selectIndex starting at 0.
                if(cateAdapter.list.size() != 0){
                    giftAdapter.list = cateAdapter.cateMap.get(cateAdapter.list.get(0).getString("id"));
                    cateAdapter.notifyDataSetChanged();
                    giftAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
