// Stand-in for the short-named reporter holding one pending action (e) that runs once.
package c;

public class j {
    public Runnable e;
}
