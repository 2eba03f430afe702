/*
 * Shared regular expressions, compiled once at class load, for normalising title and name text.
 * They match runs of non-letter, non-digit characters, bracketed parts, leading years, featuring
 * credits, trailing separators, "Last, First" names, combining marks and disc suffixes.
 */
package app.media;

import u7.Regex;
import u7.RegexOption;

public abstract class TitlePatterns {
    public static final Regex nonAlphanumPattern = new Regex("[^\\p{L}\\p{N}]+");

    public static final Regex bracketedPattern = new Regex("\\s*[\\[(][^\\])]*[\\])]\\s*");

    /**
     * Matches a year from 1900 to 2099 followed by whitespace at the start, e.g. the "1999 " of
     * "1999 Song".
     */
    public static final Regex yearPrefixPattern = new Regex("^(19|20)\\d{2}\\s+");

    public static final Regex featuringSuffixPattern;

    public static final Regex trailingSeparatorPattern = new Regex("[\\s\\-\u2013\u2014,&(\\[]+$");
    /**
     * Group 1 takes the part before the comma, which may contain spaces; group 2 takes a single
     * word after it, since its class has no space.
     */
    public static final Regex lastFirstNamePattern = new Regex("^(\\p{L}[\\p{L}'\u2019. -]*),\\s*(\\p{L}[\\p{L}'\u2019.-]*)$");
    public static final Regex yearNumberPrefixPattern;
    public static final Regex featuringPattern;
    public static final Regex diacriticsPattern;
    public static final Regex discPattern;


    static {
        RegexOption ignoreCase = RegexOption.IGNORE_CASE;
        // Matches a leading slash, comma or ampersand, or a feat./ft./featuring/with word
        // optionally preceded by a hyphen and an opening parenthesis; the word must be followed by
        // whitespace or the end of input.
        featuringPattern = new Regex("^\\s*([/,&]|-?\\s*\\(?\\s*(feat\\.?|ft\\.|featuring|with)(\\s|$))", ignoreCase);
        diacriticsPattern = new Regex("\\p{M}+");
        featuringSuffixPattern = new Regex("\\s*[(\\[]?\\s*\\b(feat\\.?|ft\\.|featuring)\\s.*$", ignoreCase);
        // Unlike yearPrefixPattern, this needs at least one separator after the year, e.g. "2004 -
        // Title" matches "2004 - ".
        yearNumberPrefixPattern = new Regex("^(19|20)\\d{2}\\s*[\u00bb\u203a>\\-\u2013\u2014:.)\\]]+\\s*");
        // Case is ignored except in the Roman numeral group, which (?-i:...) makes case-sensitive,
        // so "Disc II" matches but "disc ii" does not. Extra numbers joined by & , / + or - are
        // allowed, e.g. " (CD 1 & 2)".
        discPattern = new Regex("\\s*[-\u2013\u2014]?\\s*[\\[(]?\\s*(cd|disc|disk|disco|disque)\\s*(\\d+|(?-i:[IVX]+))(\\s*[&,/+-]\\s*\\d+)*\\s*[\\])]?\\s*$", ignoreCase);
        new Regex("\\s+-\\s+(single|ep)$", ignoreCase);
        new Regex("^(\\d+|i{1,3}|iv|vi{0,3}|ix|xi{0,3}|xiv|xvi{0,3}|xix|xx)$");
    }

}
