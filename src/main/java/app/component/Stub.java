/*
 * Declares an empty package-private class with no declared members.
 */
package app.component;

class Stub {
}
