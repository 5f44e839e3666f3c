package com.mivorio.dev649829.app746106;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.lang.reflect.Field;

/**
 * The application under Robolectric (robolectric.properties): each test starts with a new Glide.
 * Robolectric drops the main-thread posts of loads that an earlier test left running, and Glide's
 * one instance would make later loads of the same photo wait on those forever.
 */
public class TestMivorioApplication extends MivorioApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // A null instance sets the static field.
            clear(Glide.class, null, "glide");
            // The retriever's application-wide manager is cleared too, so it is built again rather
            // than kept from before.
            clear(RequestManagerRetriever.class, RequestManagerRetriever.get(), "applicationManager");
        } catch (ReflectiveOperationException e) {
            // A missing field fails the run at startup rather than leaving Glide shared.
            throw new AssertionError(e);
        }
    }

    private static void clear(Class<?> owner, Object instance, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(instance, null);
    }
}
