// Stand-in for the photo plugin's media-store utilities: the shared instance.
package com.fluttercandies.photo_manager.core.utils;

public class e {
    private static final e INSTANCE = new e();

    public static e a() {
        return INSTANCE;
    }
}
