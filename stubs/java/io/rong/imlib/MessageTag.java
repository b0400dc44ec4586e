// Stand-in for RongCloud IMLib 5.x (io.rong.imlib, not served): names a message type (its object
// name) and says how the store treats it: ISPERSISTED messages are kept in their conversation,
// ISCOUNTED ones also count as unread for the receiver.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {

    int NONE = 0;
    int ISPERSISTED = 1;
    int ISCOUNTED = 2;

    String value();

    int flag() default NONE;
}
