package androidx.base;

/**
 * Type of the unused "pending" field of MainActivity's config callback; it holds nothing.
 */
public class gn {
}
