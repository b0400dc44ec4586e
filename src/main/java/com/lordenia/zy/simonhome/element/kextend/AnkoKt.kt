/*
 * Short helpers that start an activity of type T from an Activity or Fragment, turning each
 * name–value pair into an intent extra through Anko's internals.
 */
package com.lordenia.zy.simonhome.element.kextend

import android.app.Activity
import androidx.fragment.app.Fragment
import org.jetbrains.anko.internals.AnkoInternals

inline fun <reified T : Activity> Fragment.skipActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(requireActivity(), T::class.java, params)

inline fun <reified T : Activity> Activity.skipActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(this, T::class.java, params)

inline fun <reified T : Activity> Activity.skipActivityForResult(
    requestCode: Int,
    vararg params: Pair<String, Any?>
) =
    AnkoInternals.internalStartActivityForResult(this, T::class.java, requestCode, params)

/**
 * Uses the fragment's own startActivityForResult, so the result comes back to this fragment's
 * onActivityResult and not the host activity's.
 */
inline fun <reified T : Activity> Fragment.skipActivityForResult(
    requestCode: Int,
    vararg params: Pair<String, Any?>
) = this.startActivityForResult(
    AnkoInternals.createIntent(requireActivity(), T::class.java, params),
    requestCode
)
