// Stand-in: the short name the code gives PickVisualMedia.VideoOnly (a is the instance).
package g;

public final class e_2 {
    public static final e_2 a = new e_2();

    private e_2() {}
}
