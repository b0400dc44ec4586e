/*
 * Declares an empty class with no members or superclass.
 */
package com.lordenia.zy.simonhome.ui.activity.user;

public class UserDetailsActivity {
}
