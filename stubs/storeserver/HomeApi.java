// Part of the store server stand-in (see StoreServer): the home tab: sales figures, notices, business college, web pages.
package storeserver;

class HomeApi {

    static void register(StoreServer s) {
    }
}
