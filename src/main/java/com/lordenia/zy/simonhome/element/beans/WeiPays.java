/*
 * Holds only a message string behind a getter and setter.
 */
package com.lordenia.zy.simonhome.element.beans;

public class WeiPays {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
