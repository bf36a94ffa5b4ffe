// Part of the store server stand-in (see StoreServer): the account: balance, cash records, WeChat binding, withdrawal.
package storeserver;

class AccountApi {

    static void register(StoreServer s) {
    }
}
