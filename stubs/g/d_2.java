// Stand-in: the short name the code gives PickVisualMedia.ImageOnly (a is the instance).
package g;

public final class d_2 {
    public static final d_2 a = new d_2();

    private d_2() {}
}
