package com.wellatro.ydstore.utils.http;

import com.vector.update_app.HttpManager;

public class UpdateAppHttpUtil implements HttpManager {
}
