/*
 * Final public class that declares no members and carries no behaviour.
 */
package security.calligraphy.calligraphyname;

public final class Constants {
}
