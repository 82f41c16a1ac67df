/*
 * Declares an empty package-private class with no members.
 */
package com.dradetor.app;

class EmptyPlaceholder { }
