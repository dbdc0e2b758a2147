/*
 * Scores how related two English words are by passing them to the ws4j Lin calculator built over
 * the NictWordNet lexical database. One shared instance is handed out through a lazily created
 * singleton.
 */
package nl.rennovo.tm.is.labelAnalyzer.english;

import edu.cmu.lti.lexical_db.ILexicalDatabase;
import edu.cmu.lti.lexical_db.NictWordNet;
import edu.cmu.lti.ws4j.RelatednessCalculator;
import edu.cmu.lti.ws4j.impl.Lin;

import nl.rennovo.tm.is.labelAnalyzer.interfaces.WordRelatednessCalculator;

public class EnglishWordRelatednessCalculator implements WordRelatednessCalculator {
    private ILexicalDatabase db = new NictWordNet();
    private RelatednessCalculator rc = new Lin(db);

    private static EnglishWordRelatednessCalculator singleton;
    
    private EnglishWordRelatednessCalculator() {
    }

    public static WordRelatednessCalculator getInstance() {
        // The instance is created on the first call, and later calls return that same object along
        // with its database and calculator.
        if(singleton == null) {
            singleton = new EnglishWordRelatednessCalculator();
        }
        return singleton;
    }

    public double linRelatedness(String word1, String word2) {
        return rc.calcRelatednessOfWords(word1, word2);
    }
}
