// Part of the store server stand-in (see StoreServer): the store's settings.
package storeserver;

class StoreApi {

    static void register(StoreServer s) {
    }
}
