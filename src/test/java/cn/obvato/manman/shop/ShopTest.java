/*
 * Drives the shop screens under Robolectric as a logged-in user and checks two things: what the
 * screens show, and the records in server.store afterwards. Each test opens an activity with open
 * and clicks its views. It then takes the intent that screen started with next and opens that
 * screen in turn. A child screen's result reaches its parent only through an explicit
 * receiveResult call. The tests share no fields; they rely on the store's starting records, such
 * as zhangsan's 500 gold and address 1 being the default.
 */
package cn.obvato.manman.shop;

import static cn.obvato.manman.MeTest.confirmDialog;
import static cn.obvato.manman.MeTest.next;
import static cn.obvato.manman.MeTest.open;
import static cn.obvato.manman.MeTest.row;
import static cn.obvato.manman.MeTest.text;
import static cn.obvato.manman.MeTest.toast;
import static cn.obvato.manman.MeTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cn.obvato.manman.MeTest;
import cn.obvato.manman.StandInTest;
import cn.obvato.manmanapp.stkt.R;

/** The shop — goods and search, exchange, addresses, orders. */
public class ShopTest extends StandInTest {

    /**
     * Looks up a record in the named store collection by its id. It is compared with null where a
     * deletion is being checked.
     */
    private JSONObject rec(String name, String id) {
        return server.store.find(name, "id", id);
    }

    /**
     * Reads from the window's decor view, so any view of the activity can be found, not just one
     * under a given row.
     */
    private String page(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The goods list's rows once the shop has asked for its list n times and the replies are in. */
    private int goodsRows(AdapterView<?> goods, int n) throws InterruptedException {
        waitFor(() -> server.log.stream().filter(r -> r.contains("/product/list")).count() == n);
        Thread.sleep(300);
        waitFor(() -> true);
        return MeTest.rows(goods).getCount();
    }

    /** Opens a province/city list once its items have come from the server and picks item i. */
    private static void choose(Activity a, int id, int i) {
        // The list is clicked again on each poll because the province or city items arrive
        // asynchronously. A dialog opened too early would be empty, so polling stops only once the
        // latest dialog has items.
        waitFor(() -> {
            a.findViewById(id).performClick();
            return ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount() > 0;
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The index i is zero-based into the dialog's item list. In the address test, province 1
        // followed by city 0 yields 北京市.
        shadowOf(dialog).clickOnItem(i);
    }

    @Test
    public void browseGoodsAndSearch() {
        login("zhangsan", "123456");
        ShopMainList_Activity main = open(ShopMainList_Activity.class, null);
        AdapterView<?> goods = main.findViewById(R.id.xListView);
        // 三件商品都已载入，末尾是"没有更多"提示行
        assertEquals("萌萌熊玩偶", text(row(goods, 4, 0), R.id.shop_mainitem_title));
        assertEquals("库存：10", text(row(goods, 4, 1), R.id.shop_mainitem_kucun));
        // This 500 is the starting gold; the exchange test expects 400 after buying the first
        // good.
        assertEquals("500", page(main, R.id.myriches_goldnum));
        type(main, R.id.shop_search_edit, "笔记"); // the list's own box lists only the matching goods
        ((EditText) main.findViewById(R.id.shop_search_edit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("学霸笔记本", text(row(goods, 2, 0), R.id.shop_mainitem_title));

        // The right button starts a separate search screen, which has its own box, button and
        // empty view.
        main.findViewById(R.id.shopmain_right_btn1).performClick();
        ShopSearchList_Activity search = open(ShopSearchList_Activity.class, next(main, ShopSearchList_Activity.class));
        type(search, R.id.shopsearch_edit, "笔记");
        search.findViewById(R.id.shopsearch_btn).performClick();
        // This list holds one row for one match, with no tip row after it.
        assertEquals("学霸笔记本", text(row(search.findViewById(R.id.shopsearch_list), 1, 0), R.id.shop_mainitem_title));
        type(search, R.id.shopsearch_edit, "飞机");
        search.findViewById(R.id.shopsearch_btn).performClick();
        // A term with no match shows the empty view rather than a list.
        waitFor(() -> search.findViewById(R.id.shopsearch_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void exchangeTakesGoldAndStockAndMakesAnOrder() throws InterruptedException {
        login("zhangsan", "123456");
        ShopMainList_Activity main = open(ShopMainList_Activity.class, null);
        // Row 0 is 萌萌熊玩偶, the good whose stock and price the asserts below track.
        row(main.findViewById(R.id.xListView), 4, 0).performClick();
        Intent toBaby = next(main, ShopBabyContent_Activity.class);
        ShopBabyContent_Activity baby = open(ShopBabyContent_Activity.class, toBaby);
        baby.findViewById(R.id.shopbaby_exchange).performClick();
        // The confirm dialog is ready once its negative button exists. By then the detail page has
        // also filled in the default address checked next.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton) != null);
        assertEquals("广东省广州市天河路1号", page(baby, R.id.shopbaby_address));
        confirmDialog();
        // The detail screen finishes itself once the exchange succeeds, and only after that are
        // the store values checked.
        waitFor(baby::isFinishing);
        // Gold goes from 500 to 400 and goods 1's stock goes to 4.
        assertEquals("400", rec("users", "1").getString("currentGold"));
        assertEquals("4", rec("goods", "1").getString("storeNum"));
        // The detail screen's result is handed to the shop by hand, because Robolectric does not
        // deliver it.
        shadowOf(main).receiveResult(toBaby, shadowOf(baby).getResultCode(), shadowOf(baby).getResultIntent());
        main.onResume(); // back on the shop: each reload replaces the list, three goods and the tip row
        waitFor(() -> page(main, R.id.myriches_goldnum).equals("400"));
        // By the third list request the rows are still 4, which shows that each reload replaces
        // the rows rather than appending to them.
        assertEquals(4, goodsRows(main.findViewById(R.id.xListView), 3));
        ((EditText) main.findViewById(R.id.shop_search_edit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search with the box left as it is makes a fourth request, and the rows still number
        // four.
        assertEquals(4, goodsRows(main.findViewById(R.id.xListView), 4));

        // The new order is the first of two rows, and its status is 待收货.
        ShopOrderList_Activity orders = open(ShopOrderList_Activity.class, null);
        View order = row(orders.findViewById(R.id.xListView), 2, 0);
        assertEquals("萌萌熊玩偶", text(order, R.id.shop_orderlist_title));
        assertEquals("待收货", text(order, R.id.shop_orderlist_status));

        // 金币不够的商品：服务器拒绝，提示原因，不扣金币
        row(main.findViewById(R.id.xListView), 4, 2).performClick();
        // Row 2 is goods 3. Its price is more than the 400 gold left, so the server refuses the
        // exchange.
        ShopBabyContent_Activity watch = open(ShopBabyContent_Activity.class, next(main, ShopBabyContent_Activity.class));
        watch.findViewById(R.id.shopbaby_exchange).performClick();
        waitFor(() -> toast().equals("金币不足，无法兑换"));
        assertEquals("400", rec("users", "1").getString("currentGold"));
        // Goods 3's stock stays at 2 and the user's gold stays at 400, which shows a refused
        // exchange changes neither.
        assertEquals("2", rec("goods", "3").getString("storeNum"));
    }

    @Test
    public void addEditDefaultAndDeleteAddresses() {
        login("zhangsan", "123456");
        // The defaultAddressId extra names address 1, and the single row then shows the 默认地址
        // label.
        Intent toMine = new Intent().putExtra("defaultAddressId", "1");
        ShopMine_Activity mine = open(ShopMine_Activity.class, toMine);
        AdapterView<?> list = mine.findViewById(R.id.shopmine_address_list);
        assertEquals("默认地址", text(row(list, 1, 0), R.id.shopaddr_default));

        mine.findViewById(R.id.shopmine_add).performClick();
        ShopAddAddress_Activity add = open(ShopAddAddress_Activity.class, next(mine, ShopAddAddress_Activity.class));
        // Saving an empty form is refused on the screen with a toast, before any address is
        // stored.
        add.findViewById(R.id.addaddr_save).performClick();
        assertEquals("请填写完整的收货信息", toast());
        type(add, R.id.addaddr_receiver, "张妈妈");
        type(add, R.id.addaddr_phone, "13900000009");
        type(add, R.id.addaddr_detailed, "长安街1号");
        choose(add, R.id.addaddr_sheng, 1);
        choose(add, R.id.addaddr_shi, 0);
        assertEquals("北京市", page(add, R.id.addaddr_shi));
        add.findViewById(R.id.addaddr_save).performClick();
        // The new address gets id 2, and its city is stored as an object with id 21.
        waitFor(() -> rec("addresses", "2") != null);
        assertEquals("21", rec("addresses", "2").getJSONObject("shi").getString("id"));

        // onResume is called by hand so the list reloads and shows both addresses: row 0 is
        // address 1 and row 1 is the new one.
        mine.onResume();
        // The edit button opens the same form, filled in with the saved fields.
        row(list, 2, 1).findViewById(R.id.shopaddr_edit).performClick();
        ShopAddAddress_Activity edit = open(ShopAddAddress_Activity.class, next(mine, ShopAddAddress_Activity.class));
        assertEquals("张妈妈", page(edit, R.id.addaddr_receiver));
        type(edit, R.id.addaddr_detailed, "长安街2号");
        edit.findViewById(R.id.addaddr_save).performClick();
        waitFor(() -> rec("addresses", "2").getString("detailed").equals("长安街2号"));

        // Making address 2 the default clears isDefault on address 1, so only one address is the
        // default.
        row(list, 2, 1).findViewById(R.id.shopaddr_default).performClick();
        waitFor(() -> text(row(list, 2, 1), R.id.shopaddr_default).equals("默认地址"));
        assertEquals("1", rec("addresses", "2").getString("isDefault"));
        assertEquals("0", rec("addresses", "1").getString("isDefault"));
        // Row 0 is address 1. It goes only after the confirmation dialog, and the list then drops
        // to one row.
        row(list, 2, 0).findViewById(R.id.shopaddr_delete).performClick();
        confirmDialog();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(null, rec("addresses", "1"));
    }

    @Test
    public void ordersOpenAndConfirmReceipt() {
        login("zhangsan", "123456");
        ShopMine_Activity mine = open(ShopMine_Activity.class, null);
        mine.findViewById(R.id.shopmine_order).performClick();
        ShopOrderList_Activity orders = open(ShopOrderList_Activity.class, next(mine, ShopOrderList_Activity.class));
        // zhangsan's one order, goods already shipped, opens its detail screen.
        row(orders.findViewById(R.id.xListView), 1, 0).performClick();
        ShopOrderContent_Activity order = open(ShopOrderContent_Activity.class, next(orders, ShopOrderContent_Activity.class));
        assertEquals("已发货", page(order, R.id.shop_ordercontent_status));
        // The spaces between the carrier name and the tracking number are part of the expected
        // text.
        assertEquals("顺丰快递         单号：SF1001", page(order, R.id.shop_ordercontent_express));
        // The exchange button on this screen confirms receipt after a dialog. It sets the order's
        // status to 4, relabels it 已收货 and hides the button.
        order.findViewById(R.id.shop_ordercontent_exchange).performClick();
        confirmDialog();
        waitFor(() -> rec("orders", "1").getString("status").equals("4"));
        assertEquals("已收货", page(order, R.id.shop_ordercontent_status));
        assertEquals(View.GONE, order.findViewById(R.id.shop_ordercontent_exchange).getVisibility());
    }

    @Test
    public void anEmptyOrderTabKeepsTheTabs() {
        login("zhangsan", "123456");
        ShopOrderList_Activity orders = open(ShopOrderList_Activity.class, null);
        AdapterView<?> list = orders.findViewById(R.id.xListView);
        // Waits for the 全部 tab to show its one order before switching tabs.
        row(list, 1, 0);
        orders.findViewById(R.id.shop_orderlist_top2).performClick(); // 待发货: zhangsan has none
        // An empty tab shows restart_textView, while the tab bar layout stays visible so the user
        // can switch back.
        waitFor(() -> orders.findViewById(R.id.restart_textView).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, orders.findViewById(R.id.shop_orderlist_layout).getVisibility());
        orders.findViewById(R.id.shop_orderlist_top1).performClick(); // back to 全部
        assertEquals("学霸笔记本", text(row(list, 1, 0), R.id.shop_orderlist_title));
    }
}
