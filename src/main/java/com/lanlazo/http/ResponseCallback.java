/*
 * Abstract callback whose subclasses fix T, which is recorded as mType for Gson parsing before
 * onSuccess or onFailure is invoked.
 */
package com.lanlazo.http;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 描述：自定义请求回调
 */

public abstract class ResponseCallback<T> {
    Type mType;

    public ResponseCallback() {
        Type superType = getClass().getGenericSuperclass();
        // For new ResponseCallback<InitResult>(){} the superclass is parameterized and mType
        // becomes InitResult; a raw subclass leaves mType null.
        mType = superType instanceof Class ? null : $Gson$Types.canonicalize(((ParameterizedType) superType).getActualTypeArguments()[0]);
    }

    public abstract void onSuccess(T responseObj);

    public abstract void onFailure(OkHttpException reasonObj);
}
