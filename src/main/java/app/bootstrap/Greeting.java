/*
 * Returns a fixed greeting string through one static method.
 */
package app.bootstrap;

public class Greeting {

    public static String getGreeting() {
        return "Hello World!";
    }

}
