package androidx.base;

/**
 * Told the keyword to search, e.g. by the search history list when a saved or hot keyword is tapped.
 */
public interface i60 {
    void a(String keyword);
}
