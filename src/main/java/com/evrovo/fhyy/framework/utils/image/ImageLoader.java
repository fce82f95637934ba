/*
 * Static helpers that put a URL, file or resource id into a view. ImageViews get the image itself,
 * and any other view gets it as its background. URL and file loads go through Glide and are
 * skipped for an empty URL, a null context or a destroyed activity. Resource ids are set directly
 * without Glide.
 */
package com.evrovo.fhyy.framework.utils.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 图片加载（Glide）：网址或资源图，ImageView 之外的控件设为背景
 */
public class ImageLoader {

    /**
     * Static-only helper; no instances.
     */
    private ImageLoader() {
    }

    public static void loadImage(ImageView view, String url) {
        if (view == null) {
            return;
        }
        loadImage(view.getContext(), view, url);
    }

    public static void loadImage(Context context, final View view, String url) {
        if (view == null || TextUtils.isEmpty(url) || !canLoad(context)) {
            return;
        }
        if (view instanceof ImageView) {
            // DiskCacheStrategy.ALL caches both source and transformed results; the background
            // path below uses Glide's default.
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) view);
        } else {
            Glide.with(context).load(url).into(new SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                @Override
                public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
                                            GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> animation) {
                    setBackground(view, resource);
                }
            });
        }
    }

    /**
     * Goes through the URL overload with the absolute path, so the same null and lifecycle checks
     * apply.
     */
    public static void loadImage(Context context, View view, java.io.File file) {
        if (file == null) {
            return;
        }
        loadImage(context, view, file.getAbsolutePath());
    }

    public static void loadImage(Context context, View view, int resId) {
        // 0 is not a valid resource id, so it is treated as nothing to show.
        if (view == null || resId == 0) {
            return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        } else {
            view.setBackgroundResource(resId);
        }
    }

    private static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    private static boolean canLoad(Context context) {
        if (context == null) {
            return false;
        }
        // Contexts that are not activities, such as the application context, always pass; Glide
        // refuses loads for a destroyed activity.
        return !(context instanceof Activity) || !((Activity) context).isDestroyed();
    }
}
