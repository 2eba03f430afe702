/*
 * Builds three int lookup tables once, when the class is loaded, from the vlcTables, quantMatrix
 * and levelCodes arrays in Strings.
 */
package app.media;

public abstract class CodecTables {
    public static final int[] fastTable;
    public static final int[] scaleTable;
    public static final int[] windowTable;

    static {
        fastTable = new int[2048];
        scaleTable = new int[2048];
        int[] window = new int[512];
        int[][] codeTables = Strings.vlcTables;
        // Each table holds (high, low) byte pairs; entry n lands at slot n + 1 of a 64-wide row
        for (int table = 0; table < 32; table++) {
            int[] pairs = codeTables[table];
            for (int pair = 0; pair < pairs.length / 2; pair++) {
                // Each table must hold at most 63 pairs to stay within its row, and slot 0 of each
                // row is not written by that row's table.
                fastTable[(table << 6) | (pair + 1)] = (pairs[pair * 2] << 8) | pairs[(pair * 2) + 1];
            }
        }
        for (int scale = 0; scale < 32; scale++) {
            for (int position = 0; position < 64; position++) {
                // Scale 0 is treated as 1. For example, a matrix value of 16 at scale 2 gives
                // 524288 / 32 = 16384.
                scaleTable[(scale * 64) + position] = 524288 / (Strings.quantMatrix[position] * Math.max(scale, 1));
            }
        }
        for (int index = 0; index < 512; index++) {
            int distance = Math.abs(index - 256);
            // Level is half the distance from 256 rounded up, capped at 16. Index 261 has distance
            // 5 and level ((5 - 1) >> 1) + 1 = 3, so it stores levelCodes[7] + 2; index 256 stores
            // levelCodes[1].
            int level = distance == 0 ? 0 : Math.min(((distance - 1) >> 1) + 1, 16);
            window[index] = Strings.levelCodes[(level * 2) + 1] + (distance == 0 ? 0 : 2);
        }
        windowTable = window;
    }
}
