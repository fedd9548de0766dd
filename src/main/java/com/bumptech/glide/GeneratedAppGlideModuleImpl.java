/*
 * Adapts the app's MyGlideModule to Glide's GeneratedAppGlideModule. Options, component
 * registration and the manifest-parsing flag all come from one MyGlideModule instance made in the
 * constructor. No module classes are listed for exclusion. Request managers come from a
 * GeneratedRequestManagerFactory.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.solrafen.eden_app.MyGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Registers {@link MyGlideModule}: Glide finds this class by its name and forwards the module
 * calls to it. Its request manager factory makes {@link com.solrafen.eden_app.GlideRequests}.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Made once per instance and shared by all three delegating calls.
     */
    private final MyGlideModule appGlideModule;

    GeneratedAppGlideModuleImpl() {
        appGlideModule = new MyGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                   @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    @NonNull
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set, so no module class is named for exclusion.
        return Collections.emptySet();
    }

    @Override
    @NonNull
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        // A new factory on each call is harmless because the factory holds no state.
        return new GeneratedRequestManagerFactory();
    }
}
