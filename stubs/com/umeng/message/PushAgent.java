// Stand-in for the Umeng push SDK's com.umeng.message.PushAgent (members the app calls; no push server here).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The app's side of the push service. Keeps what it is told (device registration, one alias per
 * alias type, push on/off) and hands a message that arrives to the message handler, a clicked one to
 * the notification click handler.
 * Callbacks are answered at once, on the calling thread.
 */
public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private final Map<String, String> aliases = new HashMap<>();
    private boolean enabled = true;
    private String deviceToken;
    private UmengNotificationClickHandler notificationClickHandler;
    private UmengMessageHandler messageHandler;

    private PushAgent(Context context) {
        this.context = context;
    }

    /** The agent of the running application (a new application, as in a new process, gets a new agent). */
    public static synchronized PushAgent getInstance(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        if (instance == null || (app != null && instance.context != app)) {
            instance = new PushAgent(app);
        }
        return instance;
    }

    /** Registers this device: makes its token once and answers it. */
    public void register(IUmengRegisterCallback callback) {
        String token;
        synchronized (this) {
            if (deviceToken == null) {
                // The token is made here at random, and the callback runs at once; the SDK gets
                // the token from the push server and answers later.
                deviceToken = UUID.randomUUID().toString().replace("-", "");
            }
            token = deviceToken;
        }
        if (callback != null) {
            callback.onSuccess(token);
        }
    }

    public synchronized void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    public synchronized void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    /** Binds {@code alias} as this device's alias of {@code aliasType} (replacing the one before). */
    public void setAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        boolean ok = alias != null && !alias.isEmpty() && aliasType != null && !aliasType.isEmpty();
        if (ok) {
            synchronized (this) {
                aliases.put(aliasType, alias);
            }
        }
        answer(callback, ok, ok ? "alias set" : "alias and alias type must not be empty");
    }

    /** Unbinds {@code alias} of {@code aliasType}; fails if that alias is not the bound one. */
    public void deleteAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        boolean ok;
        synchronized (this) {
            ok = alias != null && alias.equals(aliases.get(aliasType));
            if (ok) {
                aliases.remove(aliasType);
            }
        }
        answer(callback, ok, ok ? "alias deleted" : "alias not bound");
    }

    /** The alias bound for {@code aliasType}, or null. */
    public synchronized String getAlias(String aliasType) {
        return aliases.get(aliasType);
    }

    public void enable(IUmengCallback callback) {
        synchronized (this) {
            enabled = true;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void disable(IUmengCallback callback) {
        synchronized (this) {
            enabled = false;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public synchronized boolean isPushEnabled() {
        return enabled;
    }

    /**
     * Delivers a clicked notification: hands it to the click handler, unless push is disabled or
     * no handler is set. Returns whether it was handed on.
     */
    public boolean deliverNotificationClick(UMessage msg) {
        UmengNotificationClickHandler handler;
        synchronized (this) {
            if (!enabled || notificationClickHandler == null) {
                return false;
            }
            handler = notificationClickHandler;
        }
        handler.handleMessage(context, msg);
        return true;
    }

    /**
     * Delivers a message that arrives: hands it to the message handler, unless push is disabled or
     * no handler is set. Returns whether it was handed on.
     */
    public boolean deliverMessage(UMessage msg) {
        UmengMessageHandler handler;
        synchronized (this) {
            if (!enabled || messageHandler == null) {
                return false;
            }
            handler = messageHandler;
        }
        handler.dealWithNotificationMessage(context, msg);
        return true;
    }

    private static void answer(UTrack.ICallBack callback, boolean ok, String message) {
        if (callback != null) {
            callback.onMessage(ok, message);
        }
    }
}
