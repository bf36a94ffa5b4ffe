// Part of the store server stand-in (see StoreServer): the store's goods and categories.
package storeserver;

class GoodsApi {

    static void register(StoreServer s) {
    }
}
