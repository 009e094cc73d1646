/*
 * Stand-in for the Weex engine's bridge that calls a module's or component's methods for a page:
 * finds the @JSMethod (or @WXComponentProp) method by name and turns the page's arguments
 * (strings, numbers, booleans, maps, lists, callbacks) into the parameter types the app's methods
 * take: String (a map or list as its JSON), int, boolean, Map and JSCallback.
 */
package com.taobao.weex.bridge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public final class WXMethodInvoker {

    private WXMethodInvoker() {
    }

    /** The public method of target named name, marked with marker and taking argCount parameters. */
    public static Method find(Object target, Class<? extends Annotation> marker, String name, int argCount) {
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(marker)
                    && method.getParameterTypes().length == argCount) {
                return method;
            }
        }
        return null;
    }

    public static Object invoke(Object target, Method method, Object[] args) {
        Class<?>[] types = method.getParameterTypes();
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            values[i] = convert(args[i], types[i]);
        }
        try {
            return method.invoke(target, values);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    static Object convert(Object value, Class<?> type) {
        if (value == null) {
            if (type == boolean.class) {
                return false;
            }
            return type.isPrimitive() ? convert(0, type) : null;
        }
        if (type.isInstance(value)) {
            return value;
        }
        if (type == String.class) {
            if (value instanceof Map) {
                return new JSONObject((Map<?, ?>) value).toString();
            }
            if (value instanceof List) {
                return new JSONArray((List<?>) value).toString();
            }
            return String.valueOf(value);
        }
        if (type == boolean.class) {
            return Boolean.parseBoolean(String.valueOf(value));
        }
        if (type == int.class) {
            Number number = value instanceof Number ? (Number) value : Double.valueOf(String.valueOf(value).trim());
            return number.intValue();
        }
        return value;
    }
}
