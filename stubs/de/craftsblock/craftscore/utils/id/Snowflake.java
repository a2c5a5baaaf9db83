// Stand-in for craftscore's Snowflake (not served by Maven Central): unique increasing ids of time and sequence.
package de.craftsblock.craftscore.utils.id;

public class Snowflake {

    private static long last = 0;

    /** Milliseconds since 2020 in the high bits, a sequence within the millisecond in the low 22 bits. */
    public static synchronized long generate() {
        last = Math.max(last + 1, (System.currentTimeMillis() - 1577836800000L) << 22);
        return last;
    }
}
