/*
 * Shows a bottom-sheet dialog listing the stock goods already picked, where the user can step each
 * quantity up or down, clear everything or submit. It reads a map of picked goods and a classify
 * record from its arguments, copies the map into its own state, and keeps a parallel key list that
 * gives the rows their order. Every quantity change, clear and submit is first sent as a local
 * broadcast with the StockGoodsFragment.TAG action. Only after that does the dialog update its own
 * map, list and bottom bar.
 */
package com.wellatro.ydstore.ui.fragment.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellatro.ydstore.R;
import com.wellatro.ydstore.model.manager.QueryStockGoodsRes;
import com.wellatro.ydstore.model.manager.StockClassifyRes;
import com.wellatro.ydstore.utils.DataDeal;
import com.wellatro.ydstore.utils.SerializableHashMap;
import com.wellatro.ydstore.utils.StringUtils;
import com.wellatro.ydstore.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class StockGoodsShoppingCart extends DialogFragment {


  @BindView(R.id.listview)
  ListView listview;
  @BindView(R.id.shopping_badge)
  TextView shoppingBadge;
  @BindView(R.id.shopping_cart)
  ImageView shoppingCart;
  @BindView(R.id.shopping_price)
  TextView shoppingPrice;
  @BindView(R.id.tv_min_price)
  transient TextView minShoppingPrice;
  @BindView(R.id.clear_goods)
  TextView clearGoods;
  @BindView(R.id.submit)
  TextView submit;


  private BaseAdapter mAdapter;
  /**
   * Picked goods by string key. Rows are removed by looking up the goods id rendered as a string,
   * so keys are expected to be in that form.
   */
  private HashMap<String, QueryStockGoodsRes> map = new HashMap<>();
  /**
   * Keys of map in row order. The adapter indexes this list and then looks the goods up in map, so
   * both must hold the same keys.
   */
  private ArrayList<String> list = new ArrayList<>();
  private StockClassifyRes mStockClassifyRes;


  public StockGoodsShoppingCart() {
  }


  /**
   * Both values go into the arguments bundle so that initData can read them back through
   * getArguments when the dialog is built.
   */
  public static StockGoodsShoppingCart newInstance(SerializableHashMap map, StockClassifyRes
          stockClassifyRes) {
    StockGoodsShoppingCart fragment = new StockGoodsShoppingCart();

    Bundle bundle = new Bundle();
    bundle.putSerializable("data", map);
    bundle.putSerializable("stockClassifyRes", stockClassifyRes);
    fragment.setArguments(bundle);
    return fragment;
  }


  @Override
  @NonNull
  public Dialog onCreateDialog(Bundle savedInstanceState) {

    final Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.stock_goods_shopping_cart);
    dialog.setCanceledOnTouchOutside(true);
    Window window = dialog.getWindow();
    WindowManager.LayoutParams attributes = window.getAttributes();
    attributes.gravity = Gravity.BOTTOM;
    attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
    window.setAttributes(attributes);
    // Views are bound before the init calls because each of them writes to bound views. initData
    // must run before initViews, which reads mStockClassifyRes and the totals from map.
    // initListView sets mAdapter, which the remove and clear paths call notifyDataSetChanged on.
    ButterKnife.bind(this, dialog);
    initData();
    initViews();
    initListener();
    initListView();

    return dialog;
  }


  private void initData() {

    mStockClassifyRes = (StockClassifyRes) getArguments().getSerializable
            ("stockClassifyRes");
    HashMap<String, QueryStockGoodsRes> map = ((SerializableHashMap) getArguments()
            .getSerializable("data")).getMap();
    // The entries are put into this dialog's own HashMap, so removing keys here does not change
    // the map read from the arguments.
    this.map.putAll(map);
    // Row order follows the map's key iteration order, which a HashMap does not fix.
    Iterator<String> it = this.map.keySet().iterator();
    while (it.hasNext()) {
      list.add(it.next());
    }


  }


  private void initViews() {

    int count = getCount();
    // Unlike updateBottom, this first fill shows the raw count with no 99+ cap.
    shoppingBadge.setText(count + "");
    shoppingBadge.setVisibility(count == 0 ? View.INVISIBLE : View.VISIBLE);
    shoppingPrice.setText(StringUtils.realMoney(getTotalPrice()));
    minShoppingPrice.setText("当前最低采购底价" + StringUtils.realMoneySymbol(mStockClassifyRes.minPrice) +
            "元");
  }

  private void initListener() {
    clearGoods.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        clearGoods();
      }
    });


    submit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        submit();
      }
    });
  }

  private void initListView() {
    listview.setAdapter(createAdapter());
  }

  private BaseAdapter createAdapter() {
    mAdapter = new GoodsShoppingAdapter();

    return mAdapter;
  }


  /**
   * Row positions index list, and each row's goods object is looked up in map by that key.
   */
  class GoodsShoppingAdapter extends BaseAdapter {

    @Override
    public int getCount() {
      return list.size();
    }

    @Override
    public Object getItem(int position) {
      return position;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // Looked up on every call because a row view can be recycled for another position. The
      // listeners below are set again each time so they capture this row's goods and holder.
      final QueryStockGoodsRes res = map.get(list.get(position));
      ViewHolder holder;
      if (convertView == null) {
        convertView = LayoutInflater.from(getContext()).inflate(R.layout
                .stock_goods_shopping_cart_item, null);
        holder = new ViewHolder();
        holder.name = (TextView) convertView.findViewById(R.id.goods_name);
        holder.spec = (TextView) convertView.findViewById(R.id.goods_spec);
        holder.price = (TextView) convertView.findViewById(R.id.goods_price);
        holder.subtract = (ImageView) convertView.findViewById(R.id.goods_subscribe);
        holder.add = (ImageView) convertView.findViewById(R.id.goods_add);
        holder.count = (EditText) convertView.findViewById(R.id.goods_count);
        holder.count.setImeOptions(EditorInfo.IME_ACTION_DONE);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      holder.name.setText(res.getName());
      holder.spec.setText(res.getSpecNames());
      holder.price.setText(StringUtils.realMoney(res.getPrice()));
      holder.subtract.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Steps down by the goods' apply number, clamped at zero. Text 5 with apply number 2
          // gives 3, and text 1 gives 0; a zero count makes updateChoicedStock drop the row.
          int number = Math.max(0, DataDeal.getInstance().parseInt(holder.count.getText()
                  .toString()) - res.getApplyNum());
          // The validation message is only shown: the number is stored whether or not
          // alertChoiceNum returns an error.
          String error = res.alertChoiceNum(number);
          if (error != null) {
            ToastUtils.showToast(error);
          }
          res.setChoiceNum(number);
          // The field is rewritten from getChoiceNum rather than from number, so it shows whatever
          // setChoiceNum kept.
          holder.count.setText(res.getChoiceNum() + "");
          sendData(res);

        }
      });
      holder.add.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Steps up by the apply number with no clamp here. Text 4 with apply number 2 gives 6,
          // and any limit is only reported through alertChoiceNum's message.
          int number = DataDeal.getInstance().parseInt(holder.count.getText().toString()) +
                  res.getApplyNum();
          String error = res.alertChoiceNum(number);
          if (error != null) {
            ToastUtils.showToast(error);
          }
          res.setChoiceNum(number);
          holder.count.setText(res.getChoiceNum() + "");
          sendData(res);
        }
      });
      // The count field is shown read-only, so the add and subtract buttons change the quantity.
      holder.count.setEnabled(false);
      holder.count.setText(res.getChoiceNum() + "");
      holder.count.setOnEditorActionListener(new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
          if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                  || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event
                  .getAction() == KeyEvent.ACTION_DOWN)) {
            if (res.getApplyNum() < 1) {
              ToastUtils.showToast("商品基数异常，请联系库管");
              holder.count.setText("0");
              return false;
            }
            if (holder.count.getText().length() > 0) {
              int number = DataDeal.getInstance().parseInt(holder.count.getText().toString());
              String error = res.alertChoiceNum(number);
              if (error != null) {
                ToastUtils.showToast(error);
              }
              res.setChoiceNum(number);
              holder.count.setText(res.getChoiceNum() + "");
              sendData(res);
              // 隐藏软键盘
              InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService
                      (Context.INPUT_METHOD_SERVICE);
              imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
              holder.count.clearFocus();
              return true;
            } else {
              return false;
            }
          }
          return false;
        }
      });


      return convertView;
    }


  }

  class ViewHolder {
    TextView name, spec, price;
    ImageView subtract, add;
    EditText count;


  }

  /**
   * Sums price times chosen count over every picked goods item. Prices 150 and 200 with counts 2
   * and 1 give 500, and StringUtils.realMoney formats the result.
   */
  private long getTotalPrice() {

    Iterator<String> it = map.keySet().iterator();
    long price = 0;
    while (it.hasNext()) {
      QueryStockGoodsRes res = map.get(it.next());
      price += res.getPrice() * res.getChoiceNum();
    }
    return price;

  }


  /**
   * Total units chosen across all goods, shown on the badge; this is not the number of rows.
   */
  private int getCount() {
    Iterator<String> it = map.keySet().iterator();
    int count = 0;
    while (it.hasNext()) {
      QueryStockGoodsRes res = map.get(it.next());
      count += res.getChoiceNum();
    }
    return count;
  }

  /**
   * The broadcast goes out before local state changes, so the receiver gets the goods object with
   * its new count even when this dialog then drops the row.
   */
  private void sendData(QueryStockGoodsRes res) {


    Intent intent = new Intent(StockGoodsFragment.TAG);
    intent.putExtra("QueryStockGoodsRes", res);
    LocalBroadcastManager.getInstance(getContext()
    ).sendBroadcast(intent);

    updateChoicedStock(res);


  }


  /**
   * Tells the receiver to clear its selection through ClearAction, then empties this dialog's rows
   * and resets the badge and price.
   */
  private void clearGoods() {
    Intent intent = new Intent(StockGoodsFragment.TAG);
    intent.putExtra("ClearAction", true);
    LocalBroadcastManager.getInstance(getContext()
    ).sendBroadcast(intent);

    clearDatas();

  }

  /**
   * Submission is left to whoever receives SubmitAction; this dialog only closes itself
   * afterwards.
   */
  private void submit() {
    Intent intent = new Intent(StockGoodsFragment.TAG);
    intent.putExtra("SubmitAction", true);
    LocalBroadcastManager.getInstance(getContext()
    ).sendBroadcast(intent);

    dismiss();
  }


  /**
   * @param res 已点击的item
   */
  private void updateChoicedStock(QueryStockGoodsRes res) {

    // Null goods are ignored.
    if (res == null) {
      return;
    }
    // A zero count removes the row by its id key from both map and list and refreshes the list.
    // Any other count puts the goods back under that key, which leaves the row count unchanged, so
    // the row text the caller already set is enough.
    if (res.getChoiceNum() == 0) {
      map.remove(res.getId() + "");
      list.remove(res.getId() + "");
      mAdapter.notifyDataSetChanged();
    } else {
      map.put(res.getId() + "", res);
    }
    // Badge and price are recomputed in both cases.
    updateBottom();


  }

  private void updateBottom() {
    int count = getCount();
    shoppingBadge.setVisibility(count == 0 ? View.INVISIBLE : View.VISIBLE);
    // Counts above 99 show as 99+; for example, 120 becomes 99+.
    shoppingBadge.setText(count > 99 ? "99+" : count + "");
    shoppingPrice.setText(StringUtils.realMoney(getTotalPrice()));
  }

  /**
   * map and list are cleared together, so the adapter never indexes a key that is missing from
   * map.
   */
  private void clearDatas() {
    map.clear();
    list.clear();
    mAdapter.notifyDataSetChanged();
    updateBottom();
  }
}
