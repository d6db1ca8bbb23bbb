/*
 * Forwards an uncaught throwable to a pre-handler that the Thread class may expose, but only on
 * API levels 26 and 27. The pre-handler getter is looked up once by reflection. The result is
 * cached in a volatile field that starts out holding the instance itself as a "not looked up yet"
 * marker. Later calls reuse the found Method, or the cached null, and invoke it on each call to
 * get the current handler.
 */
package app.crash;

import android.os.Build;

import context.BaseContextElement;
import context.ExceptionHandlerElement;

import coroutine.HandlerKey;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class UncaughtHandler extends BaseContextElement implements ExceptionHandlerElement {

    public UncaughtHandler() {
        super(HandlerKey.INSTANCE);
    }

    public final void handleUncaught(Throwable exception) throws IllegalAccessException, InvocationTargetException {
        // The pre-handler is only looked up on API levels 26 and 27.
        int sdk = Build.VERSION.SDK_INT;
        // Below O, or at P and above, nothing is looked up or called; for example SDK 28 returns
        // on the next line.
        if (sdk < Build.VERSION_CODES.O) return;
        if (sdk >= Build.VERSION_CODES.P) return;
        // A null here means the getter was absent, was not public static, or returned something
        // that is not a handler, and the throwable is then not forwarded.
        Thread.UncaughtExceptionHandler preHandler = this.obtainPreHandler();
        if(preHandler != null){
            preHandler.uncaughtException(Thread.currentThread(), exception);
        }
    }


    // Holds this until the lookup has run, then the found Method or null.
    private volatile Object preHandler = this;
    private Thread.UncaughtExceptionHandler obtainPreHandler() throws IllegalAccessException, InvocationTargetException {
        Object preHandler = this.preHandler;

        Method getHandler;
        // Because the instance serves as the marker, null can mean "looked up and not found", so a
        // failed lookup is cached and never retried.
        if(preHandler == this){
            Method m = null;
            try{
                // Any failure, such as NoSuchMethodException or a SecurityException, is caught
                // below and treated as not found.
                m = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                // The getter is later invoked with a null receiver, so only a public static method
                // is kept.
                if (!Modifier.isPublic(m.getModifiers())) m = null;
                else if (!Modifier.isStatic(m.getModifiers())) m = null;
            }catch (Throwable e){
                m = null;
            }
            this.preHandler = m;
            getHandler = m;
        }else{
            getHandler = (Method) preHandler;
        }

        Object result;
        if (getHandler != null){
            // IllegalAccessException or InvocationTargetException from invoke propagate out
            // through handleUncaught.
            result = getHandler.invoke(null);
        }else result = null;

        // instanceof is false for null, so a null return from the getter also yields null.
        if(result instanceof Thread.UncaughtExceptionHandler) return (Thread.UncaughtExceptionHandler) result;

        return null;
    }
}
