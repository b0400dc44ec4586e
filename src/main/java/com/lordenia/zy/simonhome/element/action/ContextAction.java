/*
 * Default helpers that derive resources, strings, drawables, colors, system services and activity
 * launches from the single getContext() an implementer provides. Every helper calls getContext()
 * again on each use, so they follow whatever context it currently returns.
 */
package com.lordenia.zy.simonhome.element.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

public interface ContextAction {

    /**
     * 获取上下文对象
     */
    Context getContext();

    /**
     * 获取资源对象
     */
    default Resources getResources() {
        return getContext().getResources();
    }

    /**
     * 获取字符串
     */
    default String getString(@StringRes int id) {
        return getContext().getString(id);
    }

    /**
     * 获取字符串
     */
    default String getString(@StringRes int id, Object... args) {
        // Goes through Resources so the varargs are applied as format arguments to the string
        // resource.
        return getResources().getString(id, args);
    }

    /**
     * 获取 Drawable
     */
    default Drawable getDrawable(@DrawableRes int id) {
        // ContextCompat hides the API-level differences in loading drawables and colors.
        return ContextCompat.getDrawable(getContext(), id);
    }

    /**
     * 获取颜色
     */
    @ColorInt
    default int getColor(@ColorRes int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    /**
     * 获取系统服务
     */
    default <S> S getSystemService(Class<S> serviceClass) {
        return ContextCompat.getSystemService(getContext(), serviceClass);
    }

    /**
     * 跳转到一个新的意图
     */
    default void startActivity(Class<? extends Activity> clazz) {
        // Builds an explicit intent for the class and passes it to the Intent overload, which adds
        // the task flag when needed.
        startActivity(new Intent(getContext(), clazz));
    }

    default void startActivity(Intent intent) {
        // Android refuses to start an activity from a non-Activity context unless
        // FLAG_ACTIVITY_NEW_TASK is set, so that flag is added for application or service
        // contexts.
        if (!(getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(intent);
    }
}
