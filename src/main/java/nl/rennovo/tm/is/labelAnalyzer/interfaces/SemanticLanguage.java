/*
 * Chooses the language-specific label categorizer, label deriver and word relatedness calculator
 * from one static language setting, which defaults to English. Each getter creates its component
 * on the first call, picking the Dutch singleton for NL and the English one otherwise, and caches
 * it in a static field. The caches are never cleared, so setLanguage only affects getters that
 * have not been called yet. A component that was already fetched keeps the language that was in
 * effect when it was first created.
 */
package nl.rennovo.tm.is.labelAnalyzer.interfaces;

import nl.rennovo.tm.is.labelAnalyzer.dutch.DutchLabelCategorizer;
import nl.rennovo.tm.is.labelAnalyzer.dutch.DutchLabelDeriver;
import nl.rennovo.tm.is.labelAnalyzer.dutch.DutchWordRelatednessCalculator;
import nl.rennovo.tm.is.labelAnalyzer.english.EnglishLabelCategorizer;
import nl.rennovo.tm.is.labelAnalyzer.english.EnglishLabelDeriver;
import nl.rennovo.tm.is.labelAnalyzer.english.EnglishWordRelatednessCalculator;

public class SemanticLanguage {
    public enum LanguageCode {EN, NL}
    /**
     * This field is public and mutable, so assigning it directly has the same effect as calling
     * setLanguage.
     */
    public static LanguageCode language = LanguageCode.EN;
    
    private static LabelCategorizer lcat;
    private static LabelDeriver lder;
    private static WordRelatednessCalculator lwrc;
    
    public static LanguageCode getLanguage() {
        return language;
    }
    
    public static void setLanguage(LanguageCode language) {
        SemanticLanguage.language = language;
    }
    
    public static LabelCategorizer getLabelCategorizer() {
        if(lcat == null) {
            // Any value other than NL falls to the English default, including EN. A null language
            // makes this switch throw NullPointerException.
            switch(language) {
                case NL:
                    lcat = DutchLabelCategorizer.getInstance();
                    break;
                default:
                    lcat = EnglishLabelCategorizer.getInstance();
                    break;
            }
        }
        return lcat;
    }
    
    /**
     * Follows the same lazy, language-fixed-at-first-call rule as getLabelCategorizer.
     */
    public static LabelDeriver getLabelDeriver() {
        if(lder == null) {
            switch(language) {
                case NL:
                    lder = DutchLabelDeriver.getInstance();
                    break;
                default:
                    lder = EnglishLabelDeriver.getInstance();
                    break;
            }
        }
        return lder;
    }
    
    /**
     * Follows the same lazy, language-fixed-at-first-call rule as getLabelCategorizer.
     */
    public static WordRelatednessCalculator getWordRelatednessCalculator() {
        if(lwrc == null) {
            switch(language) {
                case NL:
                    lwrc = DutchWordRelatednessCalculator.getInstance();
                    break;
                default:
                    lwrc = EnglishWordRelatednessCalculator.getInstance();
                    break;
            }
        }
        return lwrc;
    }
    
}
