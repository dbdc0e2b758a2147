/*
 * Evaluates the ten configured searchers over 20 Dutch task pairs, with Dutch stemming and Dutch
 * label analysis. initExperiment assigns the inherited prefix, pairs and model range before
 * calling init(). runExperiment switches the static language settings, builds the searcher list
 * and passes it to doComputationForGroup. main runs the two steps in that order.
 */
package matching;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import matching.searchers.Searcher;
import matching.searchers.semantic.conf.BaselineActionBOAlignerSearcher;
import matching.searchers.semantic.conf.BaselineActionBOClustererSearcher;
import matching.searchers.semantic.conf.BaselineBOFirstSearcher;
import matching.searchers.semantic.conf.BaselineExpansionClustererSearcher;
import matching.searchers.semantic.conf.BaselineGDClustererSearcher;
import matching.searchers.semantic.conf.BaselineLCExclClustererSearcher;
import matching.searchers.semantic.conf.BaselineLCPhaseAlignClustererSearcher;
import matching.searchers.semantic.conf.BaselineLinSearcher;
import matching.searchers.semantic.conf.BaselineSearcher;
import matching.searchers.semantic.conf.BaselineTreeFragmentClustererSearcher;
import matching.virtualdoc.VirtualDocParams;

import nl.rennovo.tm.is.labelAnalyzer.interfaces.SemanticLanguage;

import norsaVan.AnnotationType;

/**
 * Class to evaluate search alternatives using the Dutch data set.
 */
public class SearchValidatorDutch extends AbstractSearchValidator {
    /**
     * Initializes the experiment.
     */
    @Override
    public void initExperiment() {
        // The prefix is the plain models folder, not one of the data set folders in parentheses
        // used by Admission and Birth Certificate. The pair names here start with an underscore
        // and carry no suffix.
        this.prefix = "./models/taskpairs/";
        // Twenty entries are added, _pair01 to _pair20, each zero-padded to two digits.
        this.pairs = new ArrayList<>();
        this.pairs.add("_pair01");
        this.pairs.add("_pair02");
        this.pairs.add("_pair03");
        this.pairs.add("_pair04");
        this.pairs.add("_pair05");
        this.pairs.add("_pair06");
        this.pairs.add("_pair07");
        this.pairs.add("_pair08");
        this.pairs.add("_pair09");
        this.pairs.add("_pair10");
        this.pairs.add("_pair11");
        this.pairs.add("_pair12");
        this.pairs.add("_pair13");
        this.pairs.add("_pair14");
        this.pairs.add("_pair15");
        this.pairs.add("_pair16");
        this.pairs.add("_pair17");
        this.pairs.add("_pair18");
        this.pairs.add("_pair19");
        this.pairs.add("_pair20");
        
        this.fromModel = 0;
        // toModel is 20, the size of the list, and fromModel is 0, so the range covers every pair.
        this.toModel = this.pairs.size();
        // init() is called after the fields are set, so it runs with the Dutch values in place.
        init();
    }
    
    /**
     * Runs the experiment.
     */
    public void runExperiment() {
        List<Searcher> searchers = new ArrayList<>();
        
        // Dutch stemming and Dutch label analysis, unlike the English data sets. The fields are
        // static, so the languages stay set for the rest of the process.
        VirtualDocParams.stemmingLanguage = "dutch";
        VirtualDocParams.useStemming = true;
        SemanticLanguage.setLanguage(SemanticLanguage.LanguageCode.NL);
                
        // The searcher set and its arguments are identical to those of the English data sets. Only
        // the languages differ.
        searchers.add(new BaselineSearcher(0.5, false));
        searchers.add(new BaselineLinSearcher(0.5, false));
        searchers.add(new BaselineBOFirstSearcher(0.5, false));
        searchers.add(new BaselineActionBOAlignerSearcher(0.5, false, 0.5, AnnotationType.BObject));
        searchers.add(new BaselineActionBOClustererSearcher(0.5, false, 0.5, AnnotationType.BObject));
        searchers.add(new BaselineExpansionClustererSearcher(0.5, false));
        searchers.add(new BaselineTreeFragmentClustererSearcher(0.5, false, 3));
        searchers.add(new BaselineGDClustererSearcher(0.5, false, 3));
        searchers.add(new BaselineLCExclClustererSearcher(0.5, false, 0.5));
        searchers.add(new BaselineLCPhaseAlignClustererSearcher(0.5, false, false));
        
        // The group arguments differ from those of the English sets: 4 and 20 instead of 1 and 36.
        // Here 20 equals the number of Dutch pairs.
        doComputationForGroup(4, 20, searchers);
    }
    
    /**
     * Main method of SearchValidatorDutch class instance.
     */
    public static void main(String[] args) throws IOException{
        // initExperiment fills the pair list and range before runExperiment starts the
        // computation, so this call order must be kept.
        SearchValidatorDutch eval = new SearchValidatorDutch();
        eval.initExperiment();
        eval.runExperiment();
    }
}
