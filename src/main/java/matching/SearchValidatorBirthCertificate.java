/*
 * Evaluates the same ten searchers as the Admission validator, but over 36 numbered pair files of
 * the Birth Certificate data set. initExperiment assigns the inherited prefix, pairs and model
 * range and then calls init(). runExperiment turns on English stemming through static
 * VirtualDocParams fields, builds the searcher list and passes it to doComputationForGroup. main
 * calls them in that order.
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

import norsaVan.AnnotationType;

/**
 * Class to evaluate search alternatives using the Birth Certificate data set.
 */
public class SearchValidatorBirthCertificate extends AbstractSearchValidator {
    /**
     * Initializes the experiment.
     */
    @Override
    public void initExperiment() {
        // Unlike the Admission and Dutch sets, the entries here carry a .txt suffix. The prefix
        // also ends at the data set folder rather than at a taskpairs subfolder.
        prefix = "./models (birth)/";
        // Entries run from pair01.txt to pair36.txt in order, zero-padded to two digits, giving 36
        // entries.
        this.pairs = new ArrayList<>();
        this.pairs.add("pair01.txt");
        this.pairs.add("pair02.txt");
        this.pairs.add("pair03.txt");
        this.pairs.add("pair04.txt");
        this.pairs.add("pair05.txt");
        this.pairs.add("pair06.txt");
        this.pairs.add("pair07.txt");
        this.pairs.add("pair08.txt");
        this.pairs.add("pair09.txt");
        this.pairs.add("pair10.txt");
        this.pairs.add("pair11.txt");
        this.pairs.add("pair12.txt");
        this.pairs.add("pair13.txt");
        this.pairs.add("pair14.txt");
        this.pairs.add("pair15.txt");
        this.pairs.add("pair16.txt");
        this.pairs.add("pair17.txt");
        this.pairs.add("pair18.txt");
        this.pairs.add("pair19.txt");
        this.pairs.add("pair20.txt");
        this.pairs.add("pair21.txt");
        this.pairs.add("pair22.txt");
        this.pairs.add("pair23.txt");
        this.pairs.add("pair24.txt");
        this.pairs.add("pair25.txt");
        this.pairs.add("pair26.txt");
        this.pairs.add("pair27.txt");
        this.pairs.add("pair28.txt");
        this.pairs.add("pair29.txt");
        this.pairs.add("pair30.txt");
        this.pairs.add("pair31.txt");
        this.pairs.add("pair32.txt");
        this.pairs.add("pair33.txt");
        this.pairs.add("pair34.txt");
        this.pairs.add("pair35.txt");
        this.pairs.add("pair36.txt");
        
        this.fromModel = 0;
        // With fromModel at 0 and toModel taken from pairs.size(), the range is 0 to 36 and covers
        // the whole list.
        this.toModel = this.pairs.size();
        // init() is called last, so every field above is already assigned when it runs.
        init();
    }
    
    /**
     * Runs the experiment.
     */
    public void runExperiment() {
        List<Searcher> searchers = new ArrayList<>();
        
        // Assigning these static settings here, before the searchers are constructed, leaves
        // English stemming in force for each searcher built below and for the rest of the process.
        VirtualDocParams.stemmingLanguage = "english";
        VirtualDocParams.useStemming = true;
                
        // The ten searchers and their arguments match those of the other search validators; only
        // the data set differs in this class.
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
        
        // The arguments 1 and 36 are the same as for Admission, and 36 again equals the pair
        // count.
        doComputationForGroup(1, 36, searchers);
    }
    
    /**
     * Main method of SearchValidatorBirthCertificate class instance.
     */
    public static void main(String[] args) throws IOException {
        // initExperiment must come before runExperiment, so the pairs and range are assigned
        // before the computation starts.
        SearchValidatorBirthCertificate eval = new SearchValidatorBirthCertificate();
        eval.initExperiment();
        eval.runExperiment();
    }
}
