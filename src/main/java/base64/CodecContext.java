package base64;

/**
 * Output buffer and write position of a codec run.
 */
public abstract class CodecContext {

    /**
     * Output bytes.
     */
    public byte[] buffer;

    /**
     * Buffer current position.
     */
    public int pos;

    /**
     * The codec is not stored. buffer starts null and pos starts at zero.
     */
    public CodecContext(CodecBase codec) {
    }

}
