/*
 * Declares an empty constants class with no members.
 */
package com.landetia.rcc;

public class RccConstants {}
