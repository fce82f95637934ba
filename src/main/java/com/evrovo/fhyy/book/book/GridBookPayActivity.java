/*
 * Shows the books on sale in a three-column grid and opens payment for the one tapped. initViews
 * first attaches an adapter over an empty list; initData then shows loading, requests the shop
 * book list, parses the response's obj as a JSON array of ShopBookItem and replaces the adapter's
 * items with it. Tapping a cell passes that book's id, title, price, original price and image to
 * PayActivity.
 */
package com.evrovo.fhyy.book.book;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.adapter.ViewHolder;
import com.evrovo.fhyy.framework.base.BaseActivity;
import com.evrovo.fhyy.framework.server.ApiClient;
import com.evrovo.fhyy.framework.server.BaseCallModel;
import com.evrovo.fhyy.framework.server.HttpCallback;
import com.evrovo.fhyy.framework.utils.image.ImageLoader;
import com.evrovo.fhyy.framework.widget.rview.BaseRecyclerAdapter;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerView;
import com.evrovo.fhyy.pay.PayActivity;

import java.util.ArrayList;

/**
 * 购买教材：列出书城在售的书，点一本进入支付
 */
public class GridBookPayActivity extends BaseActivity {

    private MRecyclerView recyclerView;
    private BaseRecyclerAdapter<ShopBookItem> adapter;

    public static Intent newIntent(Context context) {
        return new Intent(context, GridBookPayActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.grid_book_pay_activity;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("购买教材");
        recyclerView = findRecyclerView(R.id.recyclerview);
        // Three cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter starts empty so it can be attached before the request returns; setItems
        // swaps in the parsed list later.
        adapter = new BaseRecyclerAdapter<ShopBookItem>(this, new ArrayList<ShopBookItem>()) {
            @Override
            protected int getItemLayoutId(int viewType) {
                return R.layout.grid_book_pay_item;
            }

            @Override
            protected void convert(ViewHolder holder, int position, ShopBookItem item) {
                ImageLoader.loadImage(holder.getImageView(R.id.book_iv), item.getImage());
                holder.getTextView(R.id.book_title_tv).setText(item.getTitle());
                // The price String is shown as received, prefixed by the yuan sign, with no number
                // formatting.
                holder.getTextView(R.id.book_price_tv).setText("¥" + item.getPrice());
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item is looked up by the position clicked, so it always matches what the
                // adapter holds at that moment.
                ShopBookItem item = adapter.getItem(position);
                // The image passed on is the URL already resolved by ShopBookItem.setImage.
                startActivity(PayActivity.createIntent(GridBookPayActivity.this, 0, item.getId(), item.getTitle(),
                        item.getPrice(), item.getOriginalPrice(), item.getImage()));
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The loading state ends with refreshComplete on success; the two error paths replace it
        // with a tip instead.
        recyclerView.showLoading();
        ApiClient.getInstance().getApi().getShopBooks(null, null, null, null, null, 30, 1).enqueue(new HttpCallback<org.json.JSONObject>() {
            @Override
            public void onSuccess(BaseCallModel model) {
                recyclerView.refreshComplete();
                // A null obj leaves the items as they were, which on first load is the empty list,
                // so the empty tip below is shown.
                if (model.obj != null) {
                    adapter.setItems(JSON.parseArray(model.obj.toString(), ShopBookItem.class));
                }
                // Checked after parsing, so both a null obj and an empty array end in the empty
                // tip.
                if (adapter.getItemCount() == 0) {
                    recyclerView.showTips(MRecyclerView.getEmptyTip());
                }
            }

            @Override
            public void onError(String msg) {
                recyclerView.showTips(MRecyclerView.getErrorTip());
            }

            @Override
            public void onBusinessError(BaseCallModel model) {
                // Unlike a transport error, a business error shows the server's own message inside
                // the error tip.
                recyclerView.showTips(MRecyclerView.getErrorTip().setTipsText(model.msg));
            }
        });
    }
}
