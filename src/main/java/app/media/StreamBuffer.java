package app.media;

public final class StreamBuffer {
    public int count;
    public final int[] block = new int[64];
    public final int[] codes = new int[384];
    public final byte[] lengths = new byte[384];
    public final int[] state = new int[3];
    public final byte[] data;
    public final BitWriter writer;
    /** The same arrays under the names the row encoder uses: coefficient scratch, quantized levels, prediction pixels, DC predictors. */
    public final int[] coefficients = block;
    public final int[] residual = codes;
    public final int[] levels = codes;
    public final byte[] predicted = lengths;
    public final byte[] samples = lengths;
    public final int[] dcPrev = state;
    /** The row's length in bytes once written. */
    public int pos;

    /**
     * The writer is built over the same array as data, so its output lands in data, which holds i
     * bytes.
     */
    public StreamBuffer(int i) {
        byte[] bArr = new byte[i];
        this.data = bArr;
        this.writer = new BitWriter(bArr);
    }
}
