// Stand-in: the short name the code gives androidx.activity's PickVisualMediaRequest (a is the media type).
package f;

public final class j {
    public Object a;
}
