package base64;

/**
 * Base64 encoder that writes padding and line breaks as set in its encode context.
 */
public abstract class Base64Encoder {

    /**
     * Returns the whole buffer sized below, and c.pos holds how many bytes were written.
     */
    public static byte[] encode(byte[] inArray, int flags) {

        int inLength = inArray.length;

        EncodeContext c = new EncodeContext(flags, null);

        // Four output bytes for every full group of three input bytes.
        int len = inLength / 3 * 4;

        if (c.doPadding) {
            // A partial group is padded up to four bytes.
            if (inLength % 3 > 0) {
                len += 4;
            }
        } else {
            // Without padding, a partial group needs only its significant bytes.
            switch (inLength % 3) {
                case 1:
                    len += 2;
                    break;
                case 2:

                    len += 3;
                    break;
            }
        }

        // One separator per started line of 57 input bytes, which is 19 groups or 76 characters.
        // For 10 bytes with padding, 3 full groups give 12, padding adds 4, and one separator
        // brings the total to 17 or 18.
        if (c.doNewline
                && inLength > 0) {

            // Determine number of lines required.
            len += ((inLength - 1) / 57 + 1)
                    // separator is "\r\n" or "\n"
                    * (c.doCr ? 2 : 1);
        }

        c.buffer = new byte[len];

        final byte[] alphabet = c.alphabet;

        int inLen = inLength;

        // Counts the groups left before the next line break.
        int eolPos = c.count;

        int p = 0;

        // -1 marks that no group was merged from the tail, since a real 24-bit value is never
        // negative.
        int accum = -1;

        // Bytes left over in the context are completed with the first input bytes.
        switch (c.tailLen) {
            case 2:
                if (1 <= inLen) {
                    // Tail bytes take the higher bits and new input bytes the lower ones.
                    accum = (c.tail[1] & 0xff) << 8 | (c.tail[0] & 0xff) << 16 | (inArray[p++] & 0xff);
                    c.tailLen = 0;
                }
                break;
            case 1:
                if (2 <= inLen) {
                    accum = (c.tail[0] & 0xff) << 16 | (inArray[p++] & 0xff) << 8 | (inArray[p++] & 0xff);
                    c.tailLen = 0;
                }
                break;
        }

        byte[] buf = c.buffer;

        int bufPos = 0;

        if (accum != -1) {
            buf[bufPos++] = alphabet[(accum >> 18) & 0x3f];
            buf[bufPos++] = alphabet[(accum >> 12) & 0x3f];
            buf[bufPos++] = alphabet[(accum >> 6) & 0x3f];
            buf[bufPos++] = alphabet[accum & 0x3f];

            if (--eolPos == 0) {
                // Line break after every 19 groups of four characters.
                if (c.doCr) {
                    buf[bufPos++] = '\r';
                }

                buf[bufPos++] = '\n';

                eolPos = 19;
            }
        }

        // Stop when we have less than 3 bytes left to fill a full 24 bit triplet.
        while (p + 2 < inLen) {
            // Accumulate 24 bits.
            accum = (inArray[p++] & 0xff) << 16 | (inArray[p++] & 0xff) << 8 | (inArray[p++] & 0xff);
            // Place 6 bits at a time.
            buf[bufPos++] = alphabet[(accum >> 18) & 0x3f];
            buf[bufPos++] = alphabet[(accum >> 12) & 0x3f];
            buf[bufPos++] = alphabet[(accum >> 6) & 0x3f];
            buf[bufPos++] = alphabet[accum & 0x3f];

            if (--eolPos == 0) {
                // Line break after every 19 groups of four characters.
                if (c.doCr) {
                    buf[bufPos++] = '\r';
                }

                buf[bufPos++] = '\n';

                eolPos = 19;
            }
        }

        int tailLen = c.tailLen;

        // Counting tail bytes as still pending, exactly one byte remains. Its 8 bits are shifted
        // left by 4 to give two characters. For 0xFF, accum is 0xFF0, giving indices 63 and 48.
        if (p - tailLen == inLen - 1) {
            int t = 0;

            byte b;
            if (tailLen > 0) b = c.tail[t++];
            else b = inArray[p++];

            accum = (b & 0xff) << 4;
            c.tailLen = tailLen - t;

            buf[bufPos++] = alphabet[(accum >> 6) & 0x3f];
            buf[bufPos++] = alphabet[accum & 0x3f];

            if (c.doPadding) {
                buf[bufPos++] = '=';
                buf[bufPos++] = '=';
            }

            // When line breaks are on, a partial group always ends the output with a separator.
            if (c.doNewline) {
                if (c.doCr) {
                    buf[bufPos++] = '\r';
                }

                buf[bufPos++] = '\n';
            }
        } else if (p - tailLen == inLen - 2) {
            int t = 0;

            byte b;
            if (tailLen > 1) b = c.tail[t++];
            else b = inArray[p++];

            byte b1;
            if (tailLen > 0) b1 = c.tail[t++];
            else b1 = inArray[p++];

            // Two bytes give 16 bits, and shifting them left by 2 makes 18 bits, or three
            // characters.
            accum = (b & 0xff) << 10 | (b1 & 0xff) << 2;
            c.tailLen = tailLen - t;

            buf[bufPos++] = alphabet[(accum >> 12) & 0x3f];
            buf[bufPos++] = alphabet[(accum >> 6) & 0x3f];
            buf[bufPos++] = alphabet[accum & 0x3f];

            if (c.doPadding) {
                buf[bufPos++] = '=';
            }

            if (c.doNewline) {
                if (c.doCr) {
                    buf[bufPos++] = '\r';
                }

                buf[bufPos++] = '\n';
            }
        } else {
            // No extra line separator if one was just written.
            if (c.doNewline && bufPos > 0 && eolPos != 19) {
                if (c.doCr) {
                    buf[bufPos++] = '\r';
                }
                buf[bufPos++] = '\n';
            }
        }

        c.pos = bufPos;
        // Stores the groups left before the next break back into the context.
        c.count = eolPos;

        return c.buffer;
    }
}
