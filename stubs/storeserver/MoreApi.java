// Part of the store server stand-in (see StoreServer): the more tab: profile, mobile, team, feedback, push switch, sign out.
package storeserver;

class MoreApi {

    static void register(StoreServer s) {
    }
}
