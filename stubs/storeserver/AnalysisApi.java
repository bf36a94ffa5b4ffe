// Part of the store server stand-in (see StoreServer): sales analysis.
package storeserver;

class AnalysisApi {

    static void register(StoreServer s) {
    }
}
