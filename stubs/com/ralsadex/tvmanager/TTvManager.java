package com.ralsadex.tvmanager;

import android.content.Context;
import android.os.Handler;
import android.os.IInterface;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the TV set's firmware entry point TTvManager (TV device API). There is no TV set here:
 * the service it hands out is a plain device that keeps each value set through its proxies
 * (setX/getX/isX, keyed by the arguments that select it, e.g. the white balance type) and returns it,
 * keeps the callbacks registered with it, and answers other calls with a default. Handlers are kept by
 * index for the notices of the device.
 */
public class TTvManager {
    private static TTvManager sInstance;
    private static ITclTvService sTvService;
    private static final Map<String, Object> sState = new HashMap<String, Object>();
    private static final Map<Class<?>, Object> sProxies = new HashMap<Class<?>, Object>();
    private final Map<Integer, Handler> mHandlers = new HashMap<Integer, Handler>();

    private TTvManager() {
    }

    public static synchronized TTvManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TTvManager();
        }
        return sInstance;
    }

    public static synchronized ITclTvService getTvService() {
        if (sTvService == null) {
            sTvService = (ITclTvService) proxy(ITclTvService.class);
        }
        return sTvService;
    }

    public synchronized Handler getHandler(int index) {
        return mHandlers.get(index);
    }

    public synchronized void setHandler(Handler handler, int index) {
        mHandlers.put(index, handler);
    }

    public synchronized void releaseHandler(int index) {
        mHandlers.remove(index);
    }

    private static synchronized Object proxy(Class<?> type) {
        Object proxy = sProxies.get(type);
        if (proxy == null) {
            proxy = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new Device());
            sProxies.put(type, proxy);
        }
        return proxy;
    }

    private static class Device implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String name = method.getName();
            Class<?> type = method.getReturnType();
            int count = args == null ? 0 : args.length;
            if (method.getDeclaringClass() == Object.class) {
                if (name.equals("equals")) {
                    return proxy == args[0];
                }
                return name.equals("hashCode") ? System.identityHashCode(proxy) : type.getName();
            }
            if (count == 0 && IInterface.class.isAssignableFrom(type)) {
                return proxy(type);
            }
            String verb = name.replaceFirst("^(unregister|register|set|get|is|check).*", "$1");
            String key = name.substring(verb.length());
            boolean setter = verb.equals("set") || verb.equals("register");
            for (int i = 0; i < count - (setter || verb.equals("check") ? 1 : 0); i++) {
                key += "/" + args[i];
            }
            synchronized (sState) {
                if (setter && count > 0) {
                    sState.put(key, args[count - 1]);
                    return type == boolean.class ? Boolean.TRUE : defaultValue(type);
                }
                if (verb.equals("unregister")) {
                    sState.remove(key);
                } else if (verb.equals("check") && count == 1) {
                    return args[0].equals(sState.get(key));
                }
                Object value = sState.get(key);
                if ((verb.equals("get") || verb.equals("is")) && value != null && wrapper(type).isInstance(value)) {
                    return value;
                }
            }
            // an action the device has done, or a value never set
            return type == boolean.class && !verb.equals("is") && !verb.equals("get") ? Boolean.TRUE : defaultValue(type);
        }

        private static Class<?> wrapper(Class<?> type) {
            if (type == int.class) {
                return Integer.class;
            } else if (type == boolean.class) {
                return Boolean.class;
            } else if (type == long.class) {
                return Long.class;
            }
            return type;
        }

        private static Object defaultValue(Class<?> type) throws Exception {
            if (type == List.class) {
                return new ArrayList<Object>();
            } else if (type == void.class || type == String.class || type.isInterface()) {
                return null;
            } else if (type == int.class) {
                return 0;
            } else if (type == long.class) {
                return 0L;
            } else if (type == boolean.class) {
                return Boolean.FALSE;
            } else if (type.isEnum()) {
                return type.getEnumConstants()[0];
            }
            return type.getConstructor().newInstance();
        }
    }
}
