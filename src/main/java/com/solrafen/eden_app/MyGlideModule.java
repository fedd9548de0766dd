package com.solrafen.eden_app;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Basic Glide module implementation
 */
public class MyGlideModule extends AppGlideModule {

}
