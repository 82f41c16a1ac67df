/*
 * Empty package-private class with no members or behavior of its own.
 */
package app.session.component;

class SessionComponentMarker {
}
