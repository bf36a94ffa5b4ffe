package com.wellatro.ydstore.utils.http;

import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 版本更新的下载，供更新弹框使用
 */
public class UpdateAppHttpUtil implements HttpManager {

    private static OkHttpClient mClient;

    private static OkHttpClient client() {
        if (mClient == null) {
            synchronized (UpdateAppHttpUtil.class) {
                if (mClient == null) {
                    mClient = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return mClient;
    }

    /**
     * 下载文件到 path/fileName，回调进度
     */
    @Override
    public void download(String url, final String path, final String fileName, final FileCallback callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            callback.onError("下载地址错误");
            return;
        }
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e.getMessage() == null ? "网络异常" : e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful() || response.body() == null) {
                    callback.onError("下载失败(" + response.code() + ")");
                    response.close();
                    return;
                }
                File dir = new File(path);
                if (!dir.exists() && !dir.mkdirs()) {
                    callback.onError("无法创建目录");
                    response.close();
                    return;
                }
                File file = new File(dir, fileName);
                ResponseBody body = response.body();
                long total = body.contentLength();
                InputStream is = null;
                OutputStream os = null;
                try {
                    is = body.byteStream();
                    os = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    long sum = 0;
                    int len;
                    int lastPercent = -1;
                    while ((len = is.read(buf)) != -1) {
                        os.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            //进度变化1%才回调
                            int percent = (int) (sum * 100 / total);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                callback.onProgress(sum * 1.0f / total, total);
                            }
                        }
                    }
                    os.flush();
                    if (total <= 0) {
                        callback.onProgress(1f, -1);
                    }
                } catch (IOException e) {
                    file.delete();
                    callback.onError(e.getMessage() == null ? "下载失败" : e.getMessage());
                    return;
                } finally {
                    closeQuietly(is);
                    closeQuietly(os);
                    response.close();
                }
                callback.onResponse(file);
            }
        });
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
