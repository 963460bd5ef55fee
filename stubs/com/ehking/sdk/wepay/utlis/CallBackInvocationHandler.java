// Stand-in for the Ehking wallet SDK's callback proxy handler (com.ehking.sdk.wepay.utlis.CallBackInvocationHandler): passes each call on to the wrapped callback.
package com.ehking.sdk.wepay.utlis;

import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class CallBackInvocationHandler implements InvocationHandler {

    private final Object target;

    public CallBackInvocationHandler(Context context, Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        return method.invoke(target, args);
    }
}
