/*
 * Empty abstract base type, passed to the CodecContext constructor.
 */
package base64;

public abstract class CodecBase {

}
