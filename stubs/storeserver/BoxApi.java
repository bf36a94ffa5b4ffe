// Part of the store server stand-in (see StoreServer): snack boxes.
package storeserver;

class BoxApi {

    static void register(StoreServer s) {
    }
}
