// Stand-in: the short name the code gives androidx.activity's PickVisualMediaRequest; a is the media type (g.d_2.a images, g.e_2.a videos).
package f;

public final class j {
    public Object a;
}
