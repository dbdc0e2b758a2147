/*
 * Runs ten configured searchers over the Admission task pairs, using the evaluation loop inherited
 * from AbstractSearchValidator. initExperiment fills the inherited prefix, pairs, fromModel and
 * toModel fields and then calls init(). runExperiment sets English stemming in the static
 * VirtualDocParams fields, builds the searcher list and hands it to doComputationForGroup. main
 * calls the two methods in that order, so the pair list and range are set before any searcher is
 * handed over.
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
 * Class to evaluate search alternatives using the Admission data set.
 */
public class SearchValidatorAdmission extends AbstractSearchValidator {
    /**
     * Initializes the experiment.
     */
    @Override
    public void initExperiment(){
        prefix = "./models (admission)/taskpairs/";
        // Nine institutions are listed, and each is paired once with every institution listed
        // after it. That gives 8+7+6+5+4+3+2+1 = 36 entries, with no pair appearing in both
        // orders.
        this.pairs = new ArrayList<>();
        this.pairs.add("AdmissionCologne_AdmissionFrankfurt");
        this.pairs.add("AdmissionCologne_AdmissionFUBerlin");
        this.pairs.add("AdmissionCologne_AdmissionHohenheim");
        this.pairs.add("AdmissionCologne_AdmissionIISErlangen");
        this.pairs.add("AdmissionCologne_AdmissionMuenster");
        this.pairs.add("AdmissionCologne_AdmissionPotsdam");
        this.pairs.add("AdmissionCologne_AdmissionTUMunich");
        this.pairs.add("AdmissionCologne_AdmissionWuerzburg");
        this.pairs.add("AdmissionFrankfurt_AdmissionFUBerlin");
        this.pairs.add("AdmissionFrankfurt_AdmissionHohenheim");
        this.pairs.add("AdmissionFrankfurt_AdmissionIISErlangen");
        this.pairs.add("AdmissionFrankfurt_AdmissionMuenster");
        this.pairs.add("AdmissionFrankfurt_AdmissionPotsdam");
        this.pairs.add("AdmissionFrankfurt_AdmissionTUMunich");
        this.pairs.add("AdmissionFrankfurt_AdmissionWuerzburg");
        this.pairs.add("AdmissionFUBerlin_AdmissionHohenheim");
        this.pairs.add("AdmissionFUBerlin_AdmissionIISErlangen");
        this.pairs.add("AdmissionFUBerlin_AdmissionMuenster");
        this.pairs.add("AdmissionFUBerlin_AdmissionPotsdam");
        this.pairs.add("AdmissionFUBerlin_AdmissionTUMunich");
        this.pairs.add("AdmissionFUBerlin_AdmissionWuerzburg");
        this.pairs.add("AdmissionHohenheim_AdmissionIISErlangen");
        this.pairs.add("AdmissionHohenheim_AdmissionMuenster");
        this.pairs.add("AdmissionHohenheim_AdmissionPotsdam");
        this.pairs.add("AdmissionHohenheim_AdmissionTUMunich");
        this.pairs.add("AdmissionHohenheim_AdmissionWuerzburg");
        this.pairs.add("AdmissionIISErlangen_AdmissionMuenster");
        this.pairs.add("AdmissionIISErlangen_AdmissionPotsdam");
        this.pairs.add("AdmissionIISErlangen_AdmissionTUMunich");
        this.pairs.add("AdmissionIISErlangen_AdmissionWuerzburg");
        this.pairs.add("AdmissionMuenster_AdmissionPotsdam");
        this.pairs.add("AdmissionMuenster_AdmissionTUMunich");
        this.pairs.add("AdmissionMuenster_AdmissionWuerzburg");
        this.pairs.add("AdmissionPotsdam_AdmissionTUMunich");
        this.pairs.add("AdmissionPotsdam_AdmissionWuerzburg");
        this.pairs.add("AdmissionTUMunich_AdmissionWuerzburg");
        
        this.fromModel = 0;
        // toModel takes the list size, 36 here, and fromModel is 0, so the range spans every
        // listed pair. The literal 36 passed to doComputationForGroup in runExperiment matches
        // this count.
        this.toModel = this.pairs.size();
        // init() runs only after prefix, pairs and the range are assigned, so it runs with this
        // data set's values already in the fields.
        init();
    }
    
    /**
     * Runs the experiment.
     */
    public void runExperiment() {
        List<Searcher> searchers = new ArrayList<>();
        
        // These static fields are set before any searcher is constructed, so any constructor or
        // later search that reads them sees English stemming. They also stay set for the rest of
        // the process.
        VirtualDocParams.stemmingLanguage = "english";
        VirtualDocParams.useStemming = true;
                
        // Every searcher gets the same leading arguments, 0.5 and false. The extra arguments after
        // them (0.5 with AnnotationType.BObject, 3, 0.5, false) differ by searcher type. The same
        // list is built for the Birth Certificate and Dutch data sets.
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
        
        // All ten searchers go to the inherited doComputationForGroup in one call. The 36 equals
        // the number of pairs set in initExperiment.
        doComputationForGroup(1, 36, searchers);
    }
    
    /**
     * Main method of SearchValidatorAdmission class instance.
     */
    public static void main(String[] args) throws IOException{
        // initExperiment must run before runExperiment, because the pair list, prefix and range
        // are only assigned there.
        SearchValidatorAdmission eval = new SearchValidatorAdmission();
        eval.initExperiment();
        eval.runExperiment();
    }
}
