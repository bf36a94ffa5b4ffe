// Part of the store server stand-in (see StoreServer): customers and dormitories.
package storeserver;

class CustomerApi {

    static void register(StoreServer s) {
    }
}
