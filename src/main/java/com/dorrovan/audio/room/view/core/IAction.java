package com.dorrovan.audio.room.view.core;

/**
 * What a view does with the item the user picked (a tapped seat).
 */
public interface IAction<T> {
    void action(T t);
}
