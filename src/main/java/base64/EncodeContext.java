/*
 * Turns Base64 flag bits into the encoder's settings: padding, line breaks, CR before each
 * newline, and which 64-character alphabet to use.
 */
package base64;

/**
 * Encoder settings and state, built from android.util.Base64's flag bits: NO_PADDING 1, NO_WRAP 2,
 * CRLF 4, URL_SAFE 8.
 */
public class EncodeContext extends CodecContext {

    public boolean doPadding;
    public boolean doNewline;
    public boolean doCr;
    public byte[] alphabet;

    /**
     * Groups left before the next line break; -1 when lines are not broken.
     */
    public int count;

    /**
     * Input bytes left over from a previous run, and how many of them are valid.
     */
    public byte[] tail = new byte[2];
    public int tailLen;

    public EncodeContext(int flags, CodecBase codec) {
        super(codec);
        doPadding = (flags & 1) == 0;
        doNewline = (flags & 2) == 0;
        doCr = (flags & 4) != 0;
        alphabet = ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
                + ((flags & 8) == 0 ? "+/" : "-_")).getBytes();
        // Each group is three input bytes written as four characters, so 19 groups give
        // 76-character lines.
        count = doNewline ? 19 : -1;
    }
}
