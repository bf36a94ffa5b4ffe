/*
 * Downloads an update file for the update dialog's HttpManager contract. An invalid URL fails at
 * once; otherwise the request runs on OkHttp's background thread, the body is streamed to
 * path/fileName, and progress is reported after each chunk. The callback gets onError on a network
 * failure, a non-2xx status or an IO error, and onResponse only after the whole file has been
 * written.
 */
package com.wellatro.ydstore.utils.http;

import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 版本更新的下载，供更新弹框使用
 */
public class UpdateAppHttpUtil implements HttpManager {
    /**
     * One shared client across all downloads, so its connection pool is reused.
     */
    private static final OkHttpClient mClient = new OkHttpClient();

    /**
     * 下载文件到 path/fileName，回调进度
     */
    @Override
    public void download(String url, final String path, final String fileName, final FileCallback callback) {
        // HttpUrl.parse returns null for a malformed URL instead of throwing.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            callback.onError("下载地址错误");
            return;
        }
        // enqueue runs both callbacks on an OkHttp worker thread, so FileCallback methods are not
        // called on the main thread.
        mClient.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError("网络异常");
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(path, fileName);
                // Try-with-resources closes the body on every path, including the early return for
                // a failed status.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        callback.onError("下载失败(" + response.code() + ")");
                        return;
                    }
                    // contentLength is -1 when the server sends no length, and progress then stays
                    // at 0.
                    long total = body.contentLength();
                    try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        long sum = 0;
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            os.write(buf, 0, len);
                            sum += len;
                            // Progress is a 0 to 1 fraction: 250,000 bytes of 1,000,000 gives
                            // 0.25.
                            callback.onProgress(total > 0 ? sum * 1f / total : 0, total);
                        }
                    }
                } catch (IOException e) {
                    callback.onError("下载失败");
                    return;
                }
                callback.onResponse(file);
            }
        });
    }
}
