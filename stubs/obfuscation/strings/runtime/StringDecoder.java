// Stand-in for the string obfuscator's runtime (outside code): decodes nothing, it returns a
// token made from the number.
package obfuscation.strings.runtime;

public final class StringDecoder {
    public static String decode(long id) {
        return "str" + Long.toHexString(id);
    }
}
