// Stand-in for the update-app library's com.vector.update_app.HttpManager (the app's UpdateAppHttpUtil implements it).
package com.vector.update_app;

/** How the update dialog would download the new apk; the stand-in dialog downloads nothing, so it asks for nothing. */
public interface HttpManager {
}
