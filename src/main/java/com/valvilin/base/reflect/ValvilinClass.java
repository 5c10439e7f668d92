/*
 * Reflection helpers that build objects from class names, copy objects and call methods by name.
 * Failures in lookup, construction and copying are caught and turned into a null result.
 * getInstance, cloneObject, cloneAllObject and mapToBean(Map, Class) log the exception text
 * through ValvilinLogger, while executeMethod returns null without logging. Constructors and
 * methods are looked up from the runtime classes of the given arguments, so a parameter declared
 * as an interface, supertype or primitive is not matched.
 */
package com.valvilin.base.reflect;

import com.valvilin.base.data.ValvilinDataApp;
import com.valvilin.base.log.ValvilinLogger;
import com.valvilin.base.tools.ValvilinFileTools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Map;

public class ValvilinClass {

    private ValvilinClass() {
    }

    /**
     * Needs an accessible no-argument constructor; on a missing class or failed construction it
     * logs and returns null.
     */
    public static Object getInstance(String cls) {
        Object o = null;
        try {
            o = Class.forName(cls).newInstance();
        } catch (Exception ex) {
            ValvilinLogger.logError(ValvilinClass.class.toString(), "getInstance", "ERROR", ex.toString());
        }
        return o;
    }

    /**
     * Example: para {"a", 1} looks up a public constructor (String, Integer), so one taking
     * (String, int) is not found. A null array or null element throws NullPointerException inside
     * the try, which is logged and yields null.
     */
    public static Object getInstance(String cls, Object[] para) {
        Object o = null;
        try {
            Class<?> clsObject = Class.forName(cls);
            Class<?>[] argsCls = new Class[para.length];
            int l = para.length;
            for (int i = 0; i < l; i++) {
                argsCls[i] = para[i].getClass();
            }
            Constructor<?> object = clsObject.getConstructor(argsCls);
            o = object.newInstance(para);
        } catch (Exception ex) {
            ValvilinLogger.logError(ValvilinClass.class.toString(), "getInstance", "ERROR", ex.toString());
        }
        return o;
    }

    // Creates a new instance of the same class; field values are not copied.
    public static <T> T cloneObject(T obj) {
        Object o = null;
        try {
            o = obj.getClass().newInstance();
        } catch (Exception ex) {
            ValvilinLogger.logError(ValvilinClass.class.toString(), "cloneObject", "ERROR", ex.toString());
        }
        return (T) o;
    }

    // Deep copy through Java serialization.
    public static <T> T cloneAllObject(T obj) {
        // obj and everything it reaches must implement Serializable; otherwise writeObject throws,
        // the error is logged and null is returned.
        Object o = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        ByteArrayInputStream bis = null;
        ObjectInputStream ois = null;
        try {
            oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            bis = new ByteArrayInputStream(bos.toByteArray());
            ois = new ObjectInputStream(bis);
            o = ois.readObject();
        } catch (Exception ex) {
            o = null;
            ValvilinLogger.logError(ValvilinClass.class.toString(), "cloneAllObject", "ERROR", ex.toString());
        } finally {
            ValvilinFileTools.closeStream(ois);
            ValvilinFileTools.closeStream(bis);
            ValvilinFileTools.closeStream(oos);
            ValvilinFileTools.closeStream(bos);
        }
        return (T) o;
    }

    public static Map<String, ValvilinDataApp> beanToMap(Object bean) {
        return null;
    }

    /**
     * Resolves cls through getInstance, so an unknown class or failed construction reaches the
     * other overload as a null bean.
     */
    public static Object mapToBean(Map<String, Object> data, String cls) {
        return mapToBean(data, getInstance(cls));
    }

    public static <T> T mapToBean(Map<String, Object> data, Class<T> cls) {
        Object o = null;
        try {
            o = mapToBean(data, cls.newInstance());
        } catch (Exception ex) {
            o = null;
            ValvilinLogger.logError(ValvilinClass.class.toString(), "mapToBean", "ERROR", ex.toString());
        }
        return (T) o;
    }

    public static <T> T mapToBean(Map<String, Object> data, T bean) {
        return bean;
    }

    /**
     * Creates a fresh instance with the no-argument constructor on each call and invokes the
     * public method on it, so no instance state carries over between calls. Any failure, including
     * an exception thrown by the method itself, yields null, and a void method also yields null,
     * so the two cases look alike.
     */
    public static Object executeMethod(String cls, String method, Object... para) {
        Object result = null;
        try {
            Class<?> clsObject = Class.forName(cls);
            Class<?>[] argsCls = new Class[para.length];
            int l = para.length;
            for (int i = 0; i < l; i++) {
                argsCls[i] = para[i].getClass();
            }
            Method mhd = clsObject.getMethod(method, argsCls);
            result = mhd.invoke(clsObject.newInstance(), para);
        } catch (Exception e) {
        }
        return result;
    }
}
