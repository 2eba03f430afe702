// Stand-in for the short-named view holding a pending index (n; -1 clears it).
package h4;

public class j {
    public int n = -1;
}
