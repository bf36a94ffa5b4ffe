// Part of the store server stand-in (see StoreServer): stock purchase from the warehouse, payment and returns.
package storeserver;

class PurchaseApi {

    static void register(StoreServer s) {
    }
}
