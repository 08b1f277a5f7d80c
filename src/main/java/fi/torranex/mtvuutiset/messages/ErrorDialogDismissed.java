/*
 * Marker message with no fields; receivers react to its type alone.
 */
package fi.torranex.mtvuutiset.messages;

public class ErrorDialogDismissed {
}
