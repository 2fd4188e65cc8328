/*
 * Parses a JSON response into JsonBean<T> with Gson, taking T from the type argument of an
 * anonymous subclass, as in new ParserUtils<OneLoginBean>(){}.parse(json). A null or empty string,
 * or any parse error, returns null.
 */
package com.velvirio.gamebox.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.network.HttpUrl;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ParserUtils<T>
{
    private final Class<?> mClazz;
    private static final Gson mGson = new GsonBuilder().create();

    public ParserUtils() {
        mClazz = JsonBean.class;
    }

    public com.velvirio.gamebox.bean.JsonBean<T> parse(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            if (HttpUrl.isDebug) {
                LogUtils.e("" + result);
            }
            // Needs an anonymous subclass. On a plain ParserUtils the superclass is Object, the
            // cast throws, and the catch returns null.
            ParameterizedType type = (ParameterizedType) this.getClass().getGenericSuperclass();
            ParameterizedType finalNeedType = buildType(mClazz, type.getActualTypeArguments());
            return mGson.fromJson(result, finalNeedType);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds JsonBean<args> by hand so Gson fills the data field as T. The owner type is null
     * because JsonBean is used as a top-level class.
     */
    private static ParameterizedType buildType(final Class<?> raw, final Type... args) {
        return new ParameterizedType() {
            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return args;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }

}
