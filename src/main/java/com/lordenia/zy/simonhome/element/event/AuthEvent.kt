package com.lordenia.zy.simonhome.element.event

/**
 * The phone number was verified.
 */
class AuthEvent
