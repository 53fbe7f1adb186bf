/*
 * Builds a list of blocking entries from a filter list in the app's assets by reading it line by
 * line. Comment lines, section headers, exception rules, element-hiding rules, wildcard rules and
 * option-only or relative patterns are dropped. The remaining lines have their anchor and
 * separator marks turned into plain text.
 */
package com.selbenix.app.view.view;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the bundled ad filter list and turns its plain rules into entries for blocking.
 */
public class AdBlock {

    /**
     * Returns a new list on every call; if the asset cannot be opened or read, the entries
     * collected so far are returned, possibly none.
     */
    public static List<String> getAdBlocks(@NonNull Context c) {
        List<String> blocks = new ArrayList<>();
        try (InputStream is = c.getAssets().open("ad/adt-chinalist-easylist");
             BufferedReader br2 = new BufferedReader(new InputStreamReader(is))) {
            String line;
            while ((line = br2.readLine()) != null) {
                // Only truly empty lines are caught here; lines of just whitespace are caught
                // after trimming.
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                String originalLine = line.trim();
                // Skips comments (!), headers ([), exceptions (@@), element-hiding forms (##, #@#,
                // #?#) and lines that start with an option ($).
                if (TextUtils.isEmpty(originalLine) || originalLine.startsWith("!") || originalLine.startsWith("[") ||
                        originalLine.startsWith("@@") || originalLine.contains("##") || originalLine.contains("#@#") ||
                        originalLine.contains("#?#") || originalLine.startsWith("$")) {
                    continue;
                }
                // The "||" check must come first so a domain anchor loses both bars; e.g.
                // "||ads.example.com^" becomes "ads.example.com^".
                if (originalLine.startsWith("||")) {
                    originalLine = originalLine.substring(2);
                }
                if (originalLine.startsWith("|")) {
                    originalLine = originalLine.substring(1);
                }
                if (originalLine.endsWith("^")) {
                    // replace removes every ^, not just the last, so "ads.example.com^" becomes
                    // "ads.example.com/".
                    originalLine = originalLine.replace("^", "/");
                }
                if (originalLine.contains("^")) {
                    originalLine = originalLine.replace("^", "");
                }
                if (originalLine.contains("*")) {
                    originalLine.replace("*", "(.*)");
                    // Any rule containing * is not added.
                    continue;
                }
                // Relative patterns and rules still carrying options ($) or ">>>" are dropped.
                if (originalLine.startsWith(".") || originalLine.startsWith("/") || originalLine.contains("$") || originalLine.contains(">>>")) {
                    continue;
                }
                // Strips any remaining bars, such as a trailing end anchor.
                originalLine = originalLine.replace("|", "");
                blocks.add(originalLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return blocks;
    }
}
