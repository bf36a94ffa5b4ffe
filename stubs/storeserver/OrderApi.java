// Part of the store server stand-in (see StoreServer): orders: store and box orders, stock (purchase) and return orders.
package storeserver;

class OrderApi {

    static void register(StoreServer s) {
    }
}
