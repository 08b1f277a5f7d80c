/*
 * Checked exception built from a message, optionally with an underlying cause kept for chaining.
 */
package fi.torranex.mtvuutiset.models;

public class XmlParseException extends Exception {
    public XmlParseException(String message) {
        super(message);
    }
    public XmlParseException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
