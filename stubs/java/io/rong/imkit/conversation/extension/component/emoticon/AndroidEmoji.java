// Stand-in for RongCloud IMKit 5.x (not served): IMKit's emoji, which swaps emoji characters for
// its own pictures. This stand-in has no emoji pictures; the text keeps the characters.
package io.rong.imkit.conversation.extension.component.emoticon;

public class AndroidEmoji {

    public static CharSequence ensure(String input) {
        return input;
    }
}
