package com.lordenia.zy.simonhome.element.adapter;

/**
 * Declares no fields or methods.
 */
public class CommentAdapter {}
