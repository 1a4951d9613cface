/*
 * Finds the target by walking up from the peer's runtime class through its superclasses. It takes
 * the first declared method whose name and parameter count match, so overloads with the same count
 * are not told apart. The varargs become the call's arguments, with boxed numbers and booleans
 * unboxed by reflection.
 */
package com.renvaren.tgv.app.smartofficelite;

import java.lang.reflect.Method;

/**
 * Plays the engine for the tests: calls a package-private fire method of a library peer as the
 * engine does over JNI, then lets the main looper run what it posted.
 */
final class Engine {

    private Engine() {
    }

    static Object fire(Object peer, String name, Object... args) {
        for (Class<?> type = peer.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                    try {
                        // setAccessible lets the package-private and private fire methods be
                        // invoked from this test package.
                        method.setAccessible(true);
                        Object result = method.invoke(peer, args);
                        // The looper is idled before returning, so effects the call posted have
                        // run by the time a test asserts.
                        ViewerHost.idle();
                        return result;
                    } catch (ReflectiveOperationException e) {
                        // invoke wraps an exception thrown by the method itself, so the cause is
                        // unwrapped to surface the method's own failure.
                        throw new IllegalStateException(e.getCause() == null ? e : e.getCause());
                    }
                }
            }
        }
        // Reached only when no class in the hierarchy declares a method with this name and
        // argument count.
        throw new IllegalArgumentException("No method " + name);
    }
}
